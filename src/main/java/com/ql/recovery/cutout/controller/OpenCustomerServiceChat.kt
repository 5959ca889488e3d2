/*
 * Logs a report and asks the WeChat SDK to open a customer service chat for the first entry; later
 * entries are not used.
 */
package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.CustomerService
import com.ql.recovery.cutout.config.Config
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat

/**
 * Opens the WeChat customer service chat of the first entry, if any.
 */
internal val openCustomerServiceChat = { services: List<CustomerService> ->
    if (services.isNotEmpty()) {
        LogReportManager.logReport("人工修图", LogReportManager.LogType.CUSTOMER_SERVICE)
        // Skipped when the WeChat API level is below the SDK constant, after the report has
        // already been logged.
        if (Config.api.wxAppSupportAPI >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            val req = WXOpenCustomerServiceChat.Req()
            req.corpId = services[0].code
            req.url = services[0].url
            Config.api.sendReq(req)
        }
    }
}
