/*
 * Wraps a paged request for the clothes in one category as a no-argument function. categoryId,
 * page and size go to the loader unchanged. Unlike the list actions that pass on only it.list,
 * result receives the whole BaseParam wrapper. It is not called when the stream fails.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.BaseParam
import com.ql.recovery.cutout.bean.Clothes
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

internal class ClothesDetailListAction(private val categoryId: Int, private val page: Int, private val size: Int, private val result: ((BaseParam<Clothes>) -> Unit)) : (() -> Unit) {

    override fun invoke() {
        BaseLoader.getClothesDetailList(categoryId, page, size)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({ result.invoke(it) }, { })
    }
}
