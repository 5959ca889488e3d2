/*
 * Pairs a numeric code with an error message string as a data class.
 */
package com.ql.recovery.cutout.bean

data class ImageBodyErrorResult (val code: Int,
                                 val error: String)
