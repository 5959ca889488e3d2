package com.ql.recovery.cutout.callback

/**
 * Touch events of a dragged and scaled view.
 */
interface MoveCallback {
    fun onDown()
    fun onUp()
    fun onMove(scale: Float)
}
