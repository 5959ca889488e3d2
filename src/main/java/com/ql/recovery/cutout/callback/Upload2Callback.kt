package com.ql.recovery.cutout.callback

/**
 * Outcome of several uploads: the object paths in the order of the files, or a message.
 */
interface Upload2Callback {
    fun onSuccess(pathList: MutableList<String>)
    fun onFailed(msg: String)
}
