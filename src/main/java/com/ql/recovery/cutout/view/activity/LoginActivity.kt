/*
 * Login screen that starts WeChat authorization only after the user ticks the agreement checkbox,
 * and shows a toast otherwise. initView wires the back button, the login button and the two
 * agreement links. initData installs a main-thread handler into Config.mHandler. openWechat sends
 * a SendAuth request through the shared Config.api, creating that instance first if it is null.
 * The screen closes itself when any holder of Config.mHandler sends message 4096, and onDestroy
 * clears that shared slot.
 */
package com.ql.recovery.cutout.view.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseSecondActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class LoginActivity : BaseSecondActivity() {

    private lateinit var back: ImageView
    private lateinit var userAgreement: TextView
    private lateinit var privacyAgreement: TextView
    private lateinit var login: FrameLayout
    private lateinit var agree: AppCompatCheckBox
    /**
     * Created in initHandler and published through Config.mHandler; kept here so onDestroy can
     * tell whether the shared slot still points at this screen's handler.
     */
    private var handler: Handler? = null

    override fun setLayout(): Int {
        return R.layout.a_login
    }

    override fun initView() {
        back = findViewById(R.id.iv_back)
        userAgreement = findViewById(R.id.user_agreement)
        privacyAgreement = findViewById(R.id.privacy_agreement)
        login = findViewById(R.id.login)
        agree = findViewById(R.id.agreement_check)


        back.setOnClickListener {
            finish()
        }

        login.setOnClickListener{
            login()
        }
        // Both agreement links open the same AgreementActivity.
        userAgreement.setOnClickListener {
            toAgreementPage()
        }

        privacyAgreement.setOnClickListener {
            toAgreementPage()
        }
    }

    override fun initData() {
        initHandler()
    }

    private fun initHandler(){
        handler = object : Handler(Looper.getMainLooper()){
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when(msg.what){
                    // Only what 4096 is handled; any other message is ignored.
                    4096 -> finish()
                }
            }
        }
        Config.mHandler = handler
    }

    private fun login(){
        if (agree.isChecked){
            openWechat()
        }else{
            ToastUtil.showShort(this, "请阅读并勾选协议")
        }

    }

    private fun openWechat(){
        if (AppUtil.checkPackageInfo(this, Config.WX_PACK_NAME)){
            // Built only when AppUtil.checkPackageInfo finds the WeChat package; scope and state
            // are fixed strings.
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_login"
            if (Config.api != null){
                Config.api.sendReq(req)
            }else{
                Config.api = WXAPIFactory.createWXAPI(this,Config.TENCENT_APP_ID, false)
                // Retries after the shared instance has been created, so the request is sent from
                // the non-null branch.
                openWechat()
            }
        }else{
            ToastUtil.showShort(this, "请安装微信")
        }
    }

    private fun toAgreementPage(){
        startActivity(Intent(this, AgreementActivity::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the handler this screen set, unless a later login screen has replaced it.
        if (Config.mHandler === handler) {
            Config.mHandler = null
        }
    }
}
