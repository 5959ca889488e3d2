package com.ql.recovery.cutout.bean

/**
 * One usage event for the log endpoint: what was used (name), of which kind (type), and when
 * (time in milliseconds).
 */
data class VLog(
    var name: String?,
    var type: String,
    var time: Long
)
