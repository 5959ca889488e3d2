/*
 * Runs the same load chain as the other actions for the user info: request, result transformer,
 * schedulers, then the callback with the UserInfo.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

/**
 * Loads the user info and passes it to [result]; errors are ignored.
 */
internal class GetUserInfoAction(
    private val result: (UserInfo) -> Unit
) : () -> Unit {

    /**
     * Invoking it twice sends two independent requests; nothing here caches or merges them.
     */
    override fun invoke() {
        BaseLoader.getUserInfo()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({
                result(it)
            }, {

            })
    }
}
