package com.ql.recovery.cutout.callback

/**
 * Outcome of a job that yields no value, e.g. saving an image to the album.
 */
interface HttpCallback {
    fun onSuccess()
    fun onFailed(msg: String)
}
