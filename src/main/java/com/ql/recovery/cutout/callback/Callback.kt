package com.ql.recovery.cutout.callback

/**
 * Answer of a dialog or a step that carries no value: confirmed or dismissed.
 */
interface Callback {
    fun onSuccess()
    fun onCancel()
}
