/*
 * Wraps a paged request for category entries as a no-argument function. page and size go to the
 * loader unchanged. result receives only the list field of the response, not the whole response,
 * and is not called when the stream fails.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.CategoriesD
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

internal class CategoriesSpecListAction(private val page: Int, private val size: Int, private val result: ((List<CategoriesD>) -> Unit)) : (() -> Unit) {

    override fun invoke() {
        BaseLoader.getCategoriesSpecList(page, size)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({ result.invoke(it.list) }, { })
    }
}
