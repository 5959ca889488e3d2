/*
 * Builds a settings screen: initView wires the back and logout buttons, initData sets the title
 * and fills the RecyclerView with a fixed list of entries, and onResume shows the logout button
 * only while a UserInfo is stored in the default MMKV under "user_info". Tapping an entry
 * dispatches on its type string to a method that opens another activity or shows a toast. Logging
 * out clears the session fields in Config, removes the stored user info and client token, and may
 * notify Config.mSecondHandler before closing.
 */
package com.ql.recovery.cutout.view.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.bean.Resource
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.databinding.ItemFunctionBinding
import com.ql.recovery.cutout.utils.FileUtil
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.TermsDialog
import com.tencent.mmkv.MMKV
import kotlin.concurrent.thread

class SettingActivity : BaseActivity() {
    /**
     * These views are assigned only in initView, and reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var back: ImageView
    private lateinit var title: TextView
    private lateinit var function: RecyclerView
    private lateinit var logout: Button

    override fun setLayout(): Int {
        return R.layout.a_setting
    }

    override fun initView() {
        back = findViewById(R.id.iv_back)
        title = findViewById(R.id.title_name)
        function = findViewById(R.id.recyclerview)
        logout = findViewById(R.id.logout)

        back.setOnClickListener { finish() }
        logout.setOnClickListener { logOut() }
    }

    override fun initData() {
        title.text = getString(R.string.setting_more_setting)
        loadFunction()
    }

    /**
     * Rechecked on each resume, so the button follows stored user info that changed while another
     * activity was in front.
     */
    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    private fun loadFunction() {
        // Each Resource carries a type key, an icon and a label, and only the type key picks the
        // click action, so a new entry needs a matching branch below or its taps do nothing.
        val list = arrayListOf<Resource>()
        var name = getString(R.string.setting_subcription_agreement)
        list.add(Resource("subscription_agreement", R.drawable.my_sz, name))
        list.add(Resource("agreement_service", R.drawable.my_ysxy, getString(R.string.agreement_service)))
        list.add(Resource("agreement_privacy", R.drawable.my_fyxy, getString(R.string.agreement_privacy)))
        name = getString(R.string.setting_check_update)
        list.add(Resource("check_update", R.drawable.my_wtfk, name))
        name = getString(R.string.setting_clear_cache)
        list.add(Resource("clear_cache", R.drawable.my_wtfk, name))
        name = getString(R.string.setting_about_us)
        list.add(Resource("about_us", R.drawable.my_fxhy, name))
        name = getString(R.string.setting_account_delete)
        list.add(Resource("account_delete", R.drawable.my_sz, name))
        val adapter = DataAdapter.Builder<Resource>()
            .setData(list)
            .setLayoutId(R.layout.item_function)
            .addBindView { v, itemData ->
                val binding = ItemFunctionBinding.bind(v)
                // The icon in each Resource is not displayed, because this view is hidden on every
                // row.
                binding.functionIcon.visibility = View.GONE
                binding.functionName.text = itemData.name
                v.setOnClickListener {
                    // For example, tapping the row built with type "clear_cache" runs clearCache.
                    when (itemData.type) {
                        "agreement_service" -> openUserAgreement()
                        "agreement_privacy" -> openPrivacyAgreement()
                        "about_us" -> aboutUs()
                        "clear_cache" -> clearCache()
                        "check_update" -> checkUpdate()
                        "account_delete" -> accountDelete()
                        "subscription_agreement" -> openSubscriptionCancelPage()
                    }
                }
            }
            .create()
        function.layoutManager = LinearLayoutManager(this)
        function.adapter = adapter
        adapter.notifyItemRangeChanged(0, list.size)
    }

    private fun getUserInfo() {
        val kv = MMKV.defaultMMKV()
        // If defaultMMKV returns null, the safe call yields null and the button is hidden, the
        // same as when no user is stored.
        if (kv?.decodeParcelable(
                "user_info",
                UserInfo::class.java
            ) != null
        ) {
            logout.visibility = View.VISIBLE
        } else {
            logout.visibility = View.GONE
        }
    }

    private fun openUserAgreement() {
        val intent = Intent(this, AgreementActivity::class.java)
        // This "index" extra is the only difference from openPrivacyAgreement, which passes 1.
        intent.putExtra("index", 0)
        startActivity(intent)
    }

    private fun openPrivacyAgreement() {
        val intent = Intent(this, AgreementActivity::class.java)
        intent.putExtra("index", 1)
        startActivity(intent)
    }

    private fun clearCache() {
        ToastUtil.showShort(this, "清除成功")
        // The cache is cleared on a new thread rather than the main thread.
        thread { FileUtil.clearAllCache(this) }
    }

    private fun checkUpdate() {
        ToastUtil.showShort(this, "已经是最新版本")
    }

    private fun accountDelete() {
        val kv = MMKV.defaultMMKV()
        // Without stored user info the user is sent to LoginActivity instead of the deletion
        // screen.
        if (kv?.decodeParcelable(
                "user_info",
                UserInfo::class.java
            ) == null
        ) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        val intent = Intent(this, AccountDeleteActivity::class.java)
        startActivity(intent)
    }

    private fun openSubscriptionDialog() {
        TermsDialog(this, 1) {
            startActivity(Intent(this, AgreementActivity::class.java))
        }
    }

    private fun openSubscriptionCancelPage() {
        val intent = Intent(this, SubscriptionActivity::class.java)
        startActivity(intent)
    }

    private fun aboutUs() {
        startActivity(Intent(this, AboutUsActivity::class.java))
    }

    private fun logOut() {
        // The in-memory session values are cleared even if MMKV is unavailable, so later Config
        // reads see an empty session.
        Config.USER_ID = ""
        Config.USER_NAME = ""
        Config.CLIENT_TOKEN = ""
        val kv = MMKV.defaultMMKV()
        if (kv?.decodeParcelable(
                "user_info",
                UserInfo::class.java
            ) != null
        ) {
            kv.remove("user_info")
        }
        // When kv is null, both existence checks fail and nothing persisted is removed.
        if (kv?.decodeString("client_token") != null) {
            kv.remove("client_token")
        }
        logout.visibility = View.GONE
        // The screen closes only when Config.mSecondHandler is set, and otherwise it stays open
        // with the logout button hidden.
        if (Config.mSecondHandler != null) {
            Config.mSecondHandler?.sendEmptyMessage(4096)
            finish()
        }
    }
}
