/*
 * Holds an integer error code and its message string, both mutable.
 */
package com.ql.recovery.cutout.bean

data class BaiduImageErrorResult (
        var error_code :Int,
        var error_msg :String
)
