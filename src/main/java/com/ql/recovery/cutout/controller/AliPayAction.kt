/*
 * Requests payment data for orderSn through BaseLoader.aliPay, runs it through handleResult and
 * applySchedulers, and passes the resulting String to result.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

import io.reactivex.functions.Consumer

internal class AliPayAction(private val orderSn: String, private val result: (String)->Unit): ()->Unit {

    override fun invoke() {
        BaseLoader.aliPay(orderSn)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(
                Consumer { result(it)},
                Consumer {  }  )
    }
}
