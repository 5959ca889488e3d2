/*
 * Uploads filePath with the given OssParam; PicWatermarkUploadCallback then uploads logoPath with
 * it too, and result ends with the watermark reply or null.
 */
package com.ql.recovery.cutout.controller

import android.app.Activity

import com.ql.recovery.cutout.bean.OssParam

internal class PicWatermarkUploadAction(private val activity: Activity,private val filePath: String,private val logoPath: String, private val result: (String?)->Unit): (OssParam)->Unit {
    override fun invoke(ossParam: OssParam) {
        OSSManager.get().uploadFileToFix(activity, ossParam, filePath, PicWatermarkUploadCallback(activity,ossParam,logoPath,result))
    }
}
