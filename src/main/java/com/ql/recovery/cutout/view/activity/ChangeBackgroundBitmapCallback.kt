/*
 * Shows a background-changed bitmap in the image view and leaves srcBitmap and desBitmap as they
 * are.
 */
package com.ql.recovery.cutout.view.activity

import android.graphics.Bitmap

/**
 * 替换背景回调
 * @param activity
 */
internal class ChangeBackgroundBitmapCallback(private val activity: ImageActivity) :
    ((Bitmap) -> Unit) {

    override fun invoke(bitmap: Bitmap) {
        activity.image.setImageBitmap(bitmap)
    }

}
