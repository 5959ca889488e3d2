package com.ql.recovery.cutout.controller

import android.app.Activity
import com.ql.recovery.cutout.bean.OssParam
import com.ql.recovery.cutout.callback.UploadCallback
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider
import io.reactivex.functions.Consumer
import kotlin.concurrent.thread

internal class SuperResolutionUploadAction(
    private val activity: Activity,
    private val filePath: String,
    private val result: ((String?) -> Unit)
) : (OssParam) -> Unit {
    /**
     * Uploads filePath with the given OssParam, then requests the enlarged image of the uploaded
     * path.
     */
    override fun invoke(ossParam: OssParam) {
        OSSManager.get().uploadFileToFix(activity, ossParam, filePath, object : UploadCallback {
            override fun onSuccess(path: String) {
                // Errors of the enlarge request reach result as null.
                thread {
                    BaseLoader.superResolution(path)
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(Consumer { result(it) }, Consumer { result(null) })
                }
            }

            override fun onFailed(msg: String) {
                // A failed upload reaches result as null, like a failed enlarge request.
                result(null)
            }
        })
    }
}
