/*
 * Passes fairLevel, faceInfo and srcBitmap to Beauty.beauty, then on the UI thread either shows
 * the non-null result and keeps it as desBitmap, or shows a short failure toast.
 */
package com.ql.recovery.cutout.view.activity

import com.braviro.Beauty
import com.ql.recovery.cutout.utils.ToastUtil

suspend fun ImageActivity.applyBeauty() {
    val bitmap = Beauty.beauty(fairLevel, faceInfo, srcBitmap)
    val runnable = if (bitmap != null) {
        Runnable {
            image.setImageBitmap(bitmap)
            desBitmap = bitmap
        }
    } else {
        Runnable {
            ToastUtil.showShort(this, "美颜失败，请重试")
        }
    }
    runOnUiThread(runnable)
}
