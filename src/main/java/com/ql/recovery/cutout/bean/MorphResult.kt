/*
 * Pairs a request id with an optional Url that callers must null-check.
 */
package com.ql.recovery.cutout.bean

data class MorphResult(
    var RequestId: String,
    var Url: String?
)
