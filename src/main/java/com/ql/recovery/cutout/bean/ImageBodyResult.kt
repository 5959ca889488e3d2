/*
 * Pairs a numeric code with an ImageResult payload as a data class.
 */
package com.ql.recovery.cutout.bean

data class ImageBodyResult (val code: Int,
                       val result: ImageResult)
