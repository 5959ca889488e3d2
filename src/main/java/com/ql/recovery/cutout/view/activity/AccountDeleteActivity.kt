/*
 * Lets a signed-in user delete their account. Tapping submit first checks MMKV for a stored
 * user_info; if there is none, the login screen opens instead. Otherwise an AccountDeleteDialog
 * asks for confirmation. On its success callback, DataManager performs the deletion. A true result
 * shows a toast, clears the stored session keys and closes the screen.
 */
package com.ql.recovery.cutout.view.activity

import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.AccountDeleteDialog
import com.tencent.mmkv.MMKV

class AccountDeleteActivity : BaseActivity() {
    private lateinit var back: ImageView
    private lateinit var title: TextView
    private lateinit var submit: Button
    private lateinit var refuse: Button
    /**
     * Both this field and the local in accountDelete come from defaultMMKV, so they read and clear
     * the same store.
     */
    var kv: MMKV? = MMKV.defaultMMKV()


    override fun setLayout(): Int {
        return R.layout.a_account_delete
    }

    override fun initView() {
        back = findViewById(R.id.iv_back)
        title = findViewById(R.id.title_name)
        submit = findViewById(R.id.submit)
        refuse = findViewById(R.id.refuse)
        back.setOnClickListener { finish() }
        refuse.setOnClickListener { finish() }
        submit.setOnClickListener {
            accountDelete()
        }
    }

    override fun initData() {
        title.text = getString(R.string.setting_account_delete)
    }

    private fun accountDelete() {
        val mmkv = MMKV.defaultMMKV()
        // Only whether a stored user exists matters here; none of its fields are read.
        var userInfo: UserInfo? = mmkv?.decodeParcelable("user_info", UserInfo::class.java)
        if (userInfo == null){
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        val accountDeleteDialog = AccountDeleteDialog(this, object : Callback {
            override fun onSuccess() {
                // On a false result the callback does nothing, so the screen stays open with no
                // message.
                DataManager.get().accountDelete(this@AccountDeleteActivity) {
                    if (it){
                        ToastUtil.showShort(this@AccountDeleteActivity,"删除成功")
                        var token:String? = kv?.decodeString("client_token")
                        // Both keys are removed only when a token is stored; if user_info exists
                        // without a client_token, user_info is left in place.
                        if (token != null){
                            kv?.remove("user_info")
                            kv?.remove("client_token")
                        }
                        finish()
                    }
                }
            }


            override fun onCancel() {

            }
        })
        accountDeleteDialog.show()
    }
}
