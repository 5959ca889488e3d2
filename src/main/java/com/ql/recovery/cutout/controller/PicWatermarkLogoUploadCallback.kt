package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.callback.UploadCallback

import kotlin.concurrent.thread

/**
 * After the logo upload, requests the watermark on a new thread. A failed upload passes null to
 * result.
 */
class PicWatermarkLogoUploadCallback(private val imagePath: String, private val result: (String?)->Unit): UploadCallback {
    override fun onSuccess(path: String) {
        thread {
            PicWatermarkResultAction(imagePath,path,result).invoke()
        }
    }

    override fun onFailed(msg: String) {
        result(null)
    }
}
