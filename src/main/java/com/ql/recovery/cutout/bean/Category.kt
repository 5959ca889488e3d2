package com.ql.recovery.cutout.bean

/**
 * Holds a category's name, type, source and URL; des defaults to empty.
 */
data class Category (
    val name: String,
    val des: String = "",
    val type: String,
    val from_src: Int,
    val from_url: String
)
