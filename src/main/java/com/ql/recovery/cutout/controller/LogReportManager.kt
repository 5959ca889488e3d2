package com.ql.recovery.cutout.controller

import com.ql.recovery.cutout.bean.VLog

/**
 * Sends usage events to the log endpoint. Fire and forget: the answer is not used.
 */
object LogReportManager {

    enum class LogType {
        TASK, CUSTOMER_SERVICE, CLICK, MEMBER, PURCHASE, PURCHASED
    }

    /**
     * name is what was used, e.g. "隐形水印"; type is sent as its lower-case name, e.g. "click".
     */
    fun logReport(name: String?, type: LogType) {
        val log = VLog(name, type.name.lowercase(), System.currentTimeMillis())
        DataManager.get().addLog(log) { }
    }
}
