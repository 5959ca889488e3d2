package com.ql.recovery.cutout.callback

/**
 * Outcome of one upload: the object path on the storage, or a message.
 */
interface UploadCallback {
    fun onSuccess(path: String)
    fun onFailed(msg: String)
}
