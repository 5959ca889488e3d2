/*
 * Runs the visit authorization request for activity through BaseLoader when invoked and passes the
 * unwrapped Token to result.
 */
package com.ql.recovery.cutout.controller

import android.app.Activity
import com.ql.recovery.cutout.bean.Token
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider
import io.reactivex.functions.Consumer

internal class GetTokenAction(private var activity: Activity, private val result: ((token: Token) -> Unit)) :
    () -> Unit {

    override fun invoke() {
        // Failures go to the empty error consumer, so result is not called and the caller gets
        // neither a token nor an error.
        BaseLoader.visitAuth(activity)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(Consumer {
                result(it)
            }, Consumer {})

    }

}
