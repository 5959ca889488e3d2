/*
 * Wraps the hot word request as a no-argument function. Invoking it starts the request, and result
 * receives the list of Categories on success. result is not called if the stream fails, so errors
 * produce no callback.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.Categories
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

internal class HotWordListAction(private val result: ((List<Categories>) -> Unit)) : (() -> Unit) {

    override fun invoke() {
        BaseLoader.getHotWordList()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({ result.invoke(it) }, { })
    }
}
