/*
 * Pairs a Long log id with an image string; both fields are mutable.
 */
package com.ql.recovery.cutout.bean

data class BaiduImageResult(
        var log_id:Long,
        var image:String
)
