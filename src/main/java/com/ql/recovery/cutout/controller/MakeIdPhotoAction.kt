package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

/**
 * Requests ID photos for the given files and passes the results to [result]; an error passes an
 * empty list.
 */
internal class MakeIdPhotoAction(
    private val clothesId: Int?,
    private val fileNames: List<String>,
    private val result: (List<String>) -> Unit
) : () -> Unit {

    override fun invoke() {
        // clothesId may be null and is passed on unchanged. fileNames is held by reference until
        // invoke runs.
        BaseLoader.makeIDPhoto(clothesId, fileNames)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({
                result(it)
            }, {
                result(emptyList())
            })
    }
}
