package com.ql.recovery.cutout.view.base

import android.app.Activity
import android.app.Dialog
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.controller.DataManager
import com.tencent.mmkv.MMKV

abstract class BaseDialog(private val activity: Activity) : Dialog(activity, R.style.app_dialog_2) {
    private val mk = MMKV.defaultMMKV()

    /**
     * Calls res at most once. The stored user_info wins; without it and without a client_token,
     * res is never called.
     */
    protected fun getUserInfo(res: (UserInfo) -> Unit) {
        // 首先从本地存储 decode user_info
        val info = mk.decodeParcelable("user_info", UserInfo::class.java)
        if (info != null) {
            res(info)
            return
        }
        // 其次获取client_token
        localStorage.decodeString("client_token")?:return
        DataManager.get().getUserInfo {
            res(it)
        }
    }

    protected val localStorage get() = mk
}
