/*
 * Requests server pricing from BaseLoader when invoked and hands the unwrapped ServerPrice to
 * result after applySchedulers.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.ServerPrice
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider
import io.reactivex.functions.Consumer

internal class GetServerPriceAction(private val result: ((ServerPrice) -> Unit)) : () -> Unit {

    override fun invoke() {
        // Errors are dropped by the empty consumer, so result is called only when the request
        // succeeds.
        BaseLoader.getServerPrice()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(Consumer {
                result(it)
            }, Consumer {})
    }
}
