package com.ql.recovery.cutout.bean

/**
 * One line of the usage history: when, which function, how many times.
 */
data class Usage(
    var time: String,
    var name: String,
    var count: Int
)
