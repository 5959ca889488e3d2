/*
 * Uploads filePath with the supplied OssParam; TextWatermarkUploadCallback then requests the text
 * watermark, and result gets the reply or null.
 */
package com.ql.recovery.cutout.controller

import android.app.Activity

import com.ql.recovery.cutout.bean.OssParam

internal class TextWatermarkUploadAction(private val activity: Activity,private val filePath: String,private val text: String, private val result: (String?)->Unit): (OssParam)->Unit {

    override fun invoke(ossParam: OssParam) {
        OSSManager.get().uploadFileToFix(activity, ossParam, filePath, TextWatermarkUploadCallback(text,result))
    }
}
