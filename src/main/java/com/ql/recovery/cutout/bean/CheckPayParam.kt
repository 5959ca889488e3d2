package com.ql.recovery.cutout.bean

/**
 * Pairs a status string with a message text.
 */
data class CheckPayParam(
    var status: String,
    var msg: String,
)
