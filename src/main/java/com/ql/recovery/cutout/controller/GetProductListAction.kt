/*
 * Fetches the product list from BaseLoader and passes the unwrapped list of Server entries to
 * result after applySchedulers.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.Server
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider
import io.reactivex.functions.Consumer

internal class GetProductListAction(private val result: ((List<Server>) -> Unit)) : () -> Unit {
    override fun invoke() {
        // The argument is fixed at 2 on every call. Failures go to an empty consumer, so result
        // runs only on success.
        BaseLoader.getProductList(2)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(Consumer {
                result(it)
            }, Consumer { })
    }
}
