/*
 * Posts one VLog entry through BaseLoader.addLog, runs the reply through handleResult and
 * applySchedulers, and delivers the unwrapped Boolean to result; being a ()->Unit, nothing happens
 * until invoke is called.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.VLog
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

import io.reactivex.functions.Consumer

internal class AddLogAction(private val log: VLog, private val result: (Boolean)->Unit): ()->Unit {

    override fun invoke() {
        BaseLoader.addLog(log)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(
                Consumer { result(it)},
                Consumer {  }
            )
    }
}
