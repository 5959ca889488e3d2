/*
 * Hands over a finished bitmap; there is no method for failure.
 */
package com.ql.recovery.cutout.callback

import android.graphics.Bitmap

interface PicCallback {
    fun onSuccess(bitmap: Bitmap)
}
