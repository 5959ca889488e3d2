/*
 * Runs in two stages: it uploads filePath with the OssParam it is invoked with, then sends the
 * uploaded path to the text-watermark request. The unwrapped string from that request goes to
 * result. An upload failure and a request error both reach result as null. Its (OssParam) -> Unit
 * shape matches the result callback of GetOssTokenAction, so it can be passed there directly.
 */
package com.ql.recovery.cutout.controller

import android.app.Activity
import com.ql.recovery.cutout.bean.OssParam
import com.ql.recovery.cutout.callback.UploadCallback
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider
import io.reactivex.functions.Consumer
import kotlin.concurrent.thread

internal class GetTextWatermarkUploadAction(
    private val activity: Activity,
    private val filePath: String,
    private val result: ((String?) -> Unit)
) : (OssParam) -> Unit {
    override fun invoke(ossParam: OssParam) {
        // The watermark request receives the path passed to onSuccess, not filePath.
        OSSManager.get().uploadFileToFix(activity, ossParam, filePath, object : UploadCallback {
            override fun onFailed(msg: String) {
                // A failed upload reaches result as null, like a failed watermark request.
                result(null)
            }

            override fun onSuccess(path: String) {
                // Starting a thread does not fix where result runs; applySchedulers decides that.
                thread {
                    BaseLoader.getTextWatermark(path)
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(Consumer {
                            result(it)
                        }, Consumer { result(null) })
                }
            }
        })
    }

}
