/*
 * Fetches the list of orders from BaseLoader when invoked and hands the unwrapped list to result
 * after applySchedulers.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.Order
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider
import io.reactivex.functions.Consumer

internal class GetTradesAction(private val result: ((List<Order>) -> Unit)) : () -> Unit {
    override fun invoke() {
        // The error consumer is empty, so a failed request never reaches result.
        BaseLoader.getTrades()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(Consumer {
                result(it)
            }, Consumer {})
    }
}
