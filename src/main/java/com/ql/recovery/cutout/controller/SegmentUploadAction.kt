/*
 * First stage of segmentation: takes OSS parameters, uploads the file, and hands the segment type
 * and callback to SegmentUploadCallback, which starts SegmentResultAction on a new thread after
 * success.
 */
package com.ql.recovery.cutout.controller

import android.app.Activity

import com.ql.recovery.cutout.bean.OssParam

/**
 * Uploads the file to OSS before the segmentation request.
 */
internal class SegmentUploadAction(
    private val activity: Activity,
    private val filePath: String,
    private val segmentType: String,
    private val result: (List<String>?) -> Unit
) : (OssParam) -> Unit {

    override operator fun invoke(ossParam: OssParam) {
        OSSManager.get().uploadFileToFix(
            activity,
            ossParam,
            filePath,
            SegmentUploadCallback(segmentType, result)
        )
    }

}
