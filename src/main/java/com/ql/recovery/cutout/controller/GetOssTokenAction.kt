/*
 * Requests OSS upload parameters from BaseLoader when invoked and passes the unwrapped OssParam to
 * result on the threads chosen by applySchedulers.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.OssParam
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider
import io.reactivex.functions.Consumer

internal class GetOssTokenAction(private val result: ((OssParam) -> Unit)) : () -> Unit {
    override fun invoke() {
        // The error consumer is empty, so on failure result is never called.
        BaseLoader.getOssToken()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(Consumer { result(it) }, Consumer { })
    }
}
