/*
 * Fetches the usage list from BaseLoader, passes it through the shared result transformer and
 * schedulers, then hands it to the callback.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.Usage
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

/**
 * Loads the usage list and passes it to [result]; errors are ignored.
 */
internal class GetUsagesAction(
    private val result: (List<Usage>) -> Unit
) : () -> Unit {

    /**
     * Each call opens a new subscription whose Disposable is dropped, so it cannot be cancelled
     * from here.
     */
    override fun invoke() {
        BaseLoader.getUsages()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({
                result(it)
            }, {

            })
    }
}
