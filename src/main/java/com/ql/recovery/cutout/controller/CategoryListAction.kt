package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.HomePagePic
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

/**
 * id, page and size go to the request unchanged. result gets only the list inside the response,
 * and an empty list on failure.
 */
internal class CategoryListAction(private val id: String, private val page: Int, private val size: Int, private val result: ((List<HomePagePic>) -> Unit)) : (() -> Unit) {

    override fun invoke() {
        BaseLoader.getCategoryList(id, page, size)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({ result.invoke(it.list) }, { result.invoke(emptyList()) })
    }
}
