package com.ql.recovery.cutout.bean

/**
 * Holds an entry's id, name, URL and code.
 */
data class CustomerService(
    var id: Int,
    var name: String,
    var url: String,
    var code: String
)
