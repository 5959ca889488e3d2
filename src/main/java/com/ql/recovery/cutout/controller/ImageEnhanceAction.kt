/*
 * Sends the enhancement parameters through BaseLoader, unwraps the reply with the shared result
 * transformer, applies the shared schedulers and gives the resulting string to the callback.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.EnhanceParam
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

/**
 * Requests an image enhancement and passes the returned string to [result]; errors are ignored.
 */
internal class ImageEnhanceAction(
    private val param: EnhanceParam,
    private val result: (String) -> Unit
) : () -> Unit {

    /**
     * The param is fixed at construction, so repeated calls resend the same request.
     */
    override fun invoke() {
        BaseLoader.imageEnhance(param)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({
                result(it)
            }, {

            })
    }
}
