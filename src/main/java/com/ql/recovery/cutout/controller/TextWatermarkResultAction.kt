package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

import io.reactivex.functions.Consumer

/**
 * Asks the server to draw text onto the uploaded image at path. Result gets the reply, or null on
 * error.
 */
internal class TextWatermarkResultAction(private val path: String,private val text: String,  private val result: (String?)->Unit): ()->Unit {

    override fun invoke() {
        BaseLoader.addTextWatermark(path,text)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(
                Consumer { result.invoke(it) },
                Consumer {
                    result.invoke(null)
                }
            )
    }
}
