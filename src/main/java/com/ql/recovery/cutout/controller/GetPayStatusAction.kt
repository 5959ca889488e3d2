/*
 * Asks BaseLoader for the payment status of orderSn and passes the unwrapped Boolean to result.
 * Scheduling is shared with the other actions through applySchedulers.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider
import io.reactivex.functions.Consumer

internal class GetPayStatusAction(
    private val orderSn: String,
    private val result: ((Boolean) -> Unit)
) : () -> Unit {
    override fun invoke() {
        BaseLoader.getPayStatus(orderSn)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(Consumer {
                result(it)
            }, Consumer {
                // An error is reported as false, so callers cannot tell it apart from a false
                // status.
                result(false)
            })
    }
}
