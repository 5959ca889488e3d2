/*
 * Wraps the request for one category's detail, keyed by categoryId, as a no-argument function.
 * Invoking it starts the request. result receives the detail on success and is not called when the
 * stream fails, so a failure leaves the caller with no callback at all.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.CategoriesDetail
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

internal class CategoriesSpecAction(private val categoryId: Int, private val result: ((CategoriesDetail) -> Unit)) : (() -> Unit) {

    override fun invoke() {
        BaseLoader.getCategoriesSpec(categoryId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({ result.invoke(it) }, { })
    }
}
