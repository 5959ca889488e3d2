/*
 * Calls BaseLoader.aliPayUnregister with no arguments and, after handleResult and applySchedulers,
 * passes the Boolean reply to result.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

import io.reactivex.functions.Consumer

internal class AliPayUnregisterAction(private val result: (Boolean)->Unit): ()->Unit {
    override fun invoke() {
        BaseLoader.aliPayUnregister()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(
                Consumer { result(it)},
                Consumer {

                }
            )
    }
}
