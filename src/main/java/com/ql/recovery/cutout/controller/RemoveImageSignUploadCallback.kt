package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.callback.UploadCallback
import kotlin.concurrent.thread

/**
 * Starts sign removal once the upload has finished; on failure passes null to [result].
 */
internal class RemoveImageSignUploadCallback(
    private val result: (String?) -> Unit
) : UploadCallback {

    override fun onSuccess(path: String) {
        thread { RemoveImageSignResultAction(path, result).invoke() }
    }

    override fun onFailed(msg: String) {
        result(null)
    }
}
