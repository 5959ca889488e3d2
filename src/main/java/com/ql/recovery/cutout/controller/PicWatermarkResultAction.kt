package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

import io.reactivex.functions.Consumer

/**
 * Asks the server to apply the logo at path to the image at parentPath. Result gets the returned
 * string, or null on error.
 */
internal class PicWatermarkResultAction(private val parentPath: String, private val path: String, private val result: (String?)->Unit): ()->Unit {

    override fun invoke() {
        BaseLoader.addPicWatermark(parentPath,path)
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
