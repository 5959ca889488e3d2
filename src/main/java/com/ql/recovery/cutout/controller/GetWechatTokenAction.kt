package com.ql.recovery.cutout.controller

import android.app.Activity

import com.ql.recovery.cutout.bean.Token
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

/**
 * Exchanges a WeChat auth code for a token and passes it to [result]; errors are ignored.
 */
internal class GetWechatTokenAction(
    private val activity: Activity,
    private val authCode: String,
    private val result: (Token) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Each invoke sends another exchange for the same auth code. A failed exchange gives no
        // callback at all.
        BaseLoader.wechatAuth(activity, authCode)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({
                result(it)
            }, {

            })
    }
}
