/*
 * Fetches one page of notifications through BaseLoader using page and size. The response is
 * unwrapped by ResponseTransformer and delivered on the threads chosen by applySchedulers, and
 * result receives the notification list.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.Notification
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider
import io.reactivex.functions.Consumer

internal class GetMessagesAction(
    private val page: Int,
    private val size: Int,
    private val result: ((List<Notification>?) -> Unit)
) : () -> Unit {
    override fun invoke() {
        BaseLoader.getMessages(page, size)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(Consumer {
                result(it.list)
            }, Consumer {
                // Any error reaches result as null rather than a list.
                result(null)
            })
    }
}
