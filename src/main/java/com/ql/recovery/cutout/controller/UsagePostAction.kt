package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

/**
 * Reports one use of the function called name. result gets the server's Boolean only on success.
 */
internal class UsagePostAction(private val name: String, private val result: ((Boolean) -> Unit)) : (() -> Unit) {

    override fun invoke() {
        BaseLoader.usagePost(name)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({ result.invoke(it) }, { })
    }
}
