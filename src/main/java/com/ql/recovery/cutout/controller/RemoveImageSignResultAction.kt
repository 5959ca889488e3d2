package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

/**
 * Requests sign removal for an uploaded image and passes the result, or null on error, to [result].
 */
internal class RemoveImageSignResultAction(
    private val path: String,
    private val result: (String?) -> Unit
) : () -> Unit {

    override fun invoke() {
            // Runs on whatever thread calls invoke. From the upload callback that is a new thread;
            // delivery follows applySchedulers.
            BaseLoader.removeImageSign(path)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({
                    result(it)
                }, {
                    result(null)
                })
    }
}
