/*
 * Wraps the clothes category request as a no-argument function. Invoking it starts the request,
 * and result receives the list of Categories on success. result is not called if the stream fails,
 * so a caller waiting on it sees nothing.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.Categories
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

internal class ClothesListAction(private val result: ((List<Categories>) -> Unit)) : (() -> Unit) {

    override fun invoke() {
        BaseLoader.getClothesList()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({ result.invoke(it) }, { })
    }
}
