/*
 * Generic wrapper holding one mutable list whose elements are of type T.
 */
package com.ql.recovery.cutout.bean

data class BaseParam<T>(
        var list:List<T>
)
