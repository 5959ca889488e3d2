/*
 * Holds three Int point values, with no data-class or parcel support.
 */
package com.ql.recovery.cutout.bean

class IDPhoto(val add_color_point: Int,
                   val clothes_point: Int,
                   val point: Int)
