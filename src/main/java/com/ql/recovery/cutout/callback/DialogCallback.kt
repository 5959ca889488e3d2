package com.ql.recovery.cutout.callback

/**
 * Answer of a dialog that hands back one chosen value, e.g. a filter or share type.
 */
interface DialogCallback {
    fun onSuccess(result: String)
    fun onCancel()
}
