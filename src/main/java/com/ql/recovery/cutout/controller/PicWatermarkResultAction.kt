package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

import io.reactivex.functions.Consumer

/**
 * Asks the server to apply the logo at logoPath to the image at imagePath. Result gets the returned
 * string, or null on error.
 */
internal class PicWatermarkResultAction(private val imagePath: String, private val logoPath: String, private val result: (String?)->Unit): ()->Unit {

    override fun invoke() {
        BaseLoader.addPicWatermark(imagePath,logoPath)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(
                Consumer {
                    result.invoke(it)
                }, Consumer {
                    result.invoke(null)
                }
            )
    }
}
