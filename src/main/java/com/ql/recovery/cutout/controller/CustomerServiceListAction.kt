/*
 * Wraps the customer service list request as a no-argument function. Invoking it starts the
 * request, and result receives the list of CustomerService on success. result is not called if the
 * stream fails, so errors produce no callback.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.CustomerService
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider

internal class CustomerServiceListAction(private val result: ((List<CustomerService>) -> Unit)) : (() -> Unit) {

    override fun invoke() {
        BaseLoader.getCustomerServiceList()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({ result.invoke(it) }, { })
    }
}
