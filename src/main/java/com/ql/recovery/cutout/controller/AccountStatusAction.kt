/*
 * Wraps the account status request as a no-argument function. Invoking it starts the request
 * through ResponseTransformer.handleResult and then SchedulerProvider's schedulers. result later
 * receives the status on success, or null when the stream fails, so callers must handle null.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.AccountStatus
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

internal class AccountStatusAction(private val result: ((AccountStatus?) -> Unit)) : (() -> Unit) {

    override fun invoke() {
        BaseLoader.getAccountStatus()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({ result.invoke(it) }, { result.invoke(null) })
    }
}
