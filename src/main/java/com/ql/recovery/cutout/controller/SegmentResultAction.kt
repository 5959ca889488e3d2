/*
 * Second stage of segmentation, started by SegmentUploadCallback once the upload succeeds; runs
 * the shared transformer and scheduler chain on BaseLoader.segment.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

/**
 * Requests segmentation of an uploaded image; passes the result, or null on error, to [result].
 */
internal class SegmentResultAction(
    private val path: String,
    private val segmentType: String,
    private val result: (List<String>?) -> Unit
) : () -> Unit {

    override fun invoke() {
            BaseLoader.segment(path, segmentType)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({
                    result(it)
                }, {
                    // Null lets callers tell a failed request apart from an empty list of results.
                    result(null)
                })
    }
}
