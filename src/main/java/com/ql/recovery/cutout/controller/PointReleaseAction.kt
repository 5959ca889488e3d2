package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

/**
 * Releases points for the given action type and passes the outcome to [result]; errors are ignored.
 */
internal class PointReleaseAction(
    private val actionType: String,
    private val result: (Boolean) -> Unit
) : () -> Unit {

    override fun invoke() {
        // The server's Boolean is passed on as is. A failed request gives no callback, which is
        // not the same as false.
        BaseLoader.pointRelease(actionType)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({
                result(it)
            }, {

            })
    }
}
