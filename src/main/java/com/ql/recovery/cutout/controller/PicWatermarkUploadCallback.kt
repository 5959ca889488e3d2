/*
 * After the image upload succeeds, uploads the logo with the same OssParam, carrying the uploaded
 * image path forward.
 */
package com.ql.recovery.cutout.controller

import android.app.Activity

import com.ql.recovery.cutout.bean.OssParam
import com.ql.recovery.cutout.callback.UploadCallback

class PicWatermarkUploadCallback(private val activity: Activity,private val ossParam: OssParam,private val logoPath: String, private val result: (String?)->Unit): UploadCallback {

    override fun onSuccess(imagePath: String) {
        // imagePath, as the upload reported it, later reaches the watermark request together with
        // the logo's path.
        OSSManager.get().uploadFileToFix(activity, ossParam, logoPath,PicWatermarkLogoUploadCallback(imagePath, result))
    }

    /**
     * A failed upload reaches result as null.
     */
    override fun onFailed(msg: String) {
        result.invoke(null)
    }
}
