/*
 * Fetches the String that BaseLoader.aliPaySign returns for orderSn and hands it to result once
 * handleResult and applySchedulers are composed onto the stream.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

import io.reactivex.functions.Consumer

internal class AliPaySignAction(private val orderSn: String, private val result: (String)->Unit): ()->Unit {

    override fun invoke() {
        BaseLoader.aliPaySign(orderSn)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(
            Consumer { result(it)},
            Consumer {  }
        )
    }
}
