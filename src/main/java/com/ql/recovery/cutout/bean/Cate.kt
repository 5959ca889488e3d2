/*
 * Holds a category with a string id and a title; both are mutable.
 */
package com.ql.recovery.cutout.bean

data class Cate(
        var id:String,
        var title:String
)
