package com.ql.recovery.cutout.callback

/**
 * Outcome of a job that writes a file: its absolute path, or a message.
 */
interface FileCallback {
    fun onSuccess(path: String)
    fun onFailed(message: String)
}
