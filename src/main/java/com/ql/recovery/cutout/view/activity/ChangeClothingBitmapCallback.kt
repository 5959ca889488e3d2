/*
 * isNext, fixed at construction, chooses the action: go to the next step and ignore the bitmap, or
 * show the bitmap.
 */
package com.ql.recovery.cutout.view.activity

import android.graphics.Bitmap

/**
 * 替换服饰回调
 * true:下一步，
 * false:显示换装后的图片
 */
internal class ChangeClothingBitmapCallback(
    private val isNext: Boolean,
    private val activity: ImageActivity
) : ((Bitmap) -> Unit) {

    override fun invoke(bitmap: Bitmap) {
        if (isNext) {
            // 下一步
            activity.nextStep(true)
        } else {
            activity.image.setImageBitmap(bitmap)
            // Only srcBitmap changes, so desBitmap still holds the image without clothes, which
            // removing clothes restores.
            activity.srcBitmap = bitmap
        }
    }
}
