package com.ql.recovery.cutout.bean

/**
 * A named group: a clothes category of ID photos, or a hot search word.
 */
data class Categories(
    var id: Int,
    var name: String
)
