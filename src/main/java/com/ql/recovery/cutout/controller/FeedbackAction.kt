/*
 * Sends one Feedback through a no-argument function. result receives the Boolean that the
 * transformed stream emits on success. When the request fails, the empty error handler runs and
 * result is not called, so callers never get false from a failure.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.Feedback
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

internal class FeedbackAction(private val feedback: Feedback, private val result: ((Boolean) -> Unit)) : (() -> Unit) {

    override fun invoke() {
        BaseLoader.feedback(feedback)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({
                    result.invoke(it)
                }, {

                })
    }
}
