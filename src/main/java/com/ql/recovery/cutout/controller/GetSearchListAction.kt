/*
 * Looks up category entries matching key through BaseLoader when invoked and passes the unwrapped
 * list to result on the threads chosen by applySchedulers.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.CategoriesD
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider
import io.reactivex.functions.Consumer

internal class GetSearchListAction(private val key: String, private val result: ((List<CategoriesD>) -> Unit)) : () -> Unit {
    override fun invoke() {
        // The error consumer is empty, so a failed search never calls result. Callers must not
        // rely on a reply.
        BaseLoader.getSearchCategoriesSpecList(key)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(Consumer {
                result(it)
            }, Consumer { })
    }
}
