package com.ql.recovery.cutout.bean

/**
 * A local before/after example: type is the key, icon_before and icon_after drawable resources,
 * name the text shown.
 */
data class PicResource(
    var type: String,
    var icon_before: Int,
    var icon_after: Int,
    var name: String
)
