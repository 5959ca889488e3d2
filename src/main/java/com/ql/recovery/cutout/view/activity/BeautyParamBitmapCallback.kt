/*
 * Takes the bitmap returned with the beauty parameters and stores it as both srcBitmap and
 * desBitmap. Then it runs the success action and paints the image background with the spec's first
 * color.
 */
package com.ql.recovery.cutout.view.activity

import android.graphics.Bitmap
import android.graphics.Color

import com.ql.recovery.cutout.utils.ArithmeticUtil

/**
 * 美颜参数回调
 */
internal class BeautyParamBitmapCallback(
    private val activity: ImageActivity,
    private val success: () -> Unit
) : ((Bitmap) -> Unit) {
    override fun invoke(bitmap: Bitmap) {
        activity.srcBitmap = bitmap
        activity.desBitmap = bitmap
        success()
        // 使用规格的第一个背景色作为图片背景
        val hexColor = ArithmeticUtil.decimalToHex(activity.spec!!.background_color[0].start_color)
        activity.image.setBackgroundColor(Color.parseColor("#$hexColor"))
    }
}
