package com.ql.recovery.cutout.callback

/**
 * Tells whether the undo (last) and redo (next) steps of a drawing are unavailable.
 */
interface DrawCallback {
    fun lastStep(isUnable: Boolean)
    fun nextStep(isUnable: Boolean)
}
