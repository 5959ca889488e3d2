/*
 * Wraps a paged home page picture request as a no-argument function. page and size go to the
 * loader unchanged. result receives only the list field of the response, and it is not called when
 * the stream fails, so no empty list is substituted.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.HomePagePic
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

internal class HomePagePicListAction(private val page: Int, private val size: Int, private val result: ((List<HomePagePic>) -> Unit)) : (() -> Unit) {

    override fun invoke() {
        BaseLoader.getHomePagePicList(page, size)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({ result.invoke(it.list) }, { })
    }
}
