package com.ql.recovery.cutout

import android.app.Application
import com.ql.recovery.cutout.config.Config
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV

/**
 * Initialises MMKV before any activity reads MMKV.defaultMMKV(), and creates the one WeChat API
 * object that the rest of the app reads from Config.api.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        // 通过WXAPIFactory工厂获取IWXApI的实例，并将应用的appId注册到微信
        Config.api = WXAPIFactory.createWXAPI(this, Config.TENCENT_APP_ID, true)
        Config.api.registerApp(Config.TENCENT_APP_ID)
    }
}
