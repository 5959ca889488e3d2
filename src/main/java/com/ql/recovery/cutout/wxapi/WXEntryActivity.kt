package com.ql.recovery.cutout.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.controller.DataManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mmkv.MMKV

/**
 * WeChat's answer to LoginActivity's SendAuth.Req arrives here. An auth code is exchanged for the
 * client token, the user is loaded, both are stored, and LoginActivity (Config.mHandler) and the
 * tabs (Config.mSecondHandler) get 4096. A refused or cancelled answer just closes this screen.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        if (!Config.api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        val code = (resp as? SendAuth.Resp)?.code
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || code.isNullOrEmpty()) {
            finish()
            return
        }
        DataManager.get().getWechatToken(this, code) { token ->
            val mmkv = MMKV.defaultMMKV()
            Config.CLIENT_TOKEN = token.token
            mmkv?.encode("client_token", token.token)
            DataManager.get().getUserInfo { user ->
                mmkv?.encode("user_info", user)
                Config.mHandler?.sendEmptyMessage(4096)
                Config.mSecondHandler?.sendEmptyMessage(4096)
                finish()
            }
        }
    }
}
