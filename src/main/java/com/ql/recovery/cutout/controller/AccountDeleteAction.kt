/*
 * Sends the account-deletion request through BaseLoader, passes it through
 * ResponseTransformer.handleResult and SchedulerProvider's schedulers, and hands the unwrapped
 * Boolean to result.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

import io.reactivex.functions.Consumer

internal class AccountDeleteAction (private val result: (Boolean)->Unit): ()->Unit {

    override fun invoke() {
        BaseLoader.accountDelete()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(
                Consumer { result(it)},
                Consumer {  }
            )
    }
}
