package com.ql.recovery.cutout.callback

/**
 * Outcome of a job whose value type depends on the job; the receiver casts it.
 */
interface Http2Callback {
    fun onSuccess(any: Any)
    fun onFailed(msg: String)
}
