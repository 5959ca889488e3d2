/*
 * Creates an order for productId through BaseLoader.createOrder and, after handleResult and
 * applySchedulers, delivers the returned OrderParam to result; the class is a ()->Unit, so the
 * request starts only on invoke.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.OrderParam
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

import io.reactivex.functions.Consumer

internal class CreateOrderAction(private val productId: Int, private val result: (OrderParam)->Unit): ()->Unit {

    override fun invoke() {
        BaseLoader.createOrder(productId)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(
                Consumer { result(it)},
                Consumer {  }
            )
    }
}
