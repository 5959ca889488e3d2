package com.ql.recovery.cutout.bean

/**
 * Holds a clothes entry's ids, name, code and image URL.
 */
data class Clothes(
    var id: Int,
    var cid: String,
    var name: String,
    var code: String,
    var image_url: String,
)
