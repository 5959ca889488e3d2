/*
 * Holds a Long log id, three string maps and an integer person count.
 */
package com.ql.recovery.cutout.bean

data class BodyResult(
        var log_id:Long,
        var labelmap:String,
        var scoremap:String,
        var foreground:String,
        var person_num:Int
    )
