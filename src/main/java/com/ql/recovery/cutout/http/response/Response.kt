/*
 * This generic envelope for every API reply holds a numeric code, an optional message and a
 * nullable payload.
 */
package com.ql.recovery.cutout.http.response

data class Response<T>(
    var code: Int = 0,
    var message: String? = null,
    var data :T? =null
)
