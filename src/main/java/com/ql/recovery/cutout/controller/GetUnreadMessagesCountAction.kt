package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

/**
 * Loads the number of unread messages and passes it to [result]; errors are ignored.
 */
internal class GetUnreadMessagesCountAction(
    private val result: (Int) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Each call starts a new request. The subscription is not kept, so it cannot be cancelled
        // here.
        BaseLoader.getUnreadMessagesCount()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({
                // Only reached on success. On any error [result] is never called, so callers must
                // not wait on it.
                result(it)
            }, {

            })
    }
}
