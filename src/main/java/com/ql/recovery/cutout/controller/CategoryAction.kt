/*
 * Wraps the category request as a no-argument function. Invoking it starts the request, and result
 * receives the list of Cate on success. result is not called if the stream fails, so callers get
 * no signal for errors.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.Cate
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

internal class CategoryAction(private val result: ((List<Cate>) -> Unit)) : (() -> Unit) {

    override fun invoke() {
        BaseLoader.getCategory()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({ result.invoke(it) }, { })
    }
}
