/*
 * Wraps the request for an image enhance result, keyed by taskId, as a no-argument function.
 * result receives the String that the stream emits on success. It is not called if the stream
 * fails.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

internal class ImageEnhanceResultAction(private val taskId: String, private val result: ((String) -> Unit)) : (() -> Unit) {

    override fun invoke() {
        BaseLoader.getEnhanceResult(taskId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({ result.invoke(it) }, { })
    }
}
