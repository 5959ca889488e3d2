/*
 * First stage of sign removal: given OSS upload parameters, uploads the file and lets
 * RemoveImageSignUploadCallback start the removal request or pass null on failure.
 */
package com.ql.recovery.cutout.controller

import android.app.Activity

import com.ql.recovery.cutout.bean.OssParam

/**
 * Uploads the file to OSS before the sign removal request.
 */
internal class RemoveImageSignUploadAction(
    private val activity: Activity,
    private val filePath: String,
    private val result: (String?) -> Unit
) : (OssParam) -> Unit {

    override operator fun invoke(ossParam: OssParam) {
        OSSManager.get().uploadFileToFix(
            activity,
            ossParam,
            filePath,
            RemoveImageSignUploadCallback(result)
        )
    }
}
