package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.callback.UploadCallback
import com.ql.recovery.cutout.utils.JLog
import kotlin.concurrent.thread

/**
 * Starts segmentation once the upload has finished; on failure passes null to [result].
 */
internal class SegmentUploadCallback(
    private val segmentType: String,
    private val result: (List<String>?) -> Unit
) : UploadCallback {

    override fun onSuccess(path: String) {
        JLog.i("oss path = $path")
        thread { SegmentResultAction(path, segmentType, result).invoke() }
    }

    override fun onFailed(msg: String) {
        // The upload message is dropped, so null here looks the same as a failed segmentation
        // request.
        result(null)
    }
}
