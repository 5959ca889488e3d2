package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.callback.UploadCallback

import kotlin.concurrent.thread

class TextWatermarkUploadCallback(private val text: String, private val result: (String?)->Unit): UploadCallback {

    /**
     * Runs the request on a new thread. Upload failures pass null to result.
     */
    override fun onSuccess(path: String) {
        thread {
            TextWatermarkResultAction(path,text,result).invoke()
        }
    }

    override fun onFailed(msg: String) {
        result.invoke(null)
    }


}
