/*
 * Mutable order record, with money and time kept as Strings rather than parsed values.
 */
package com.ql.recovery.cutout.bean

data class Order(var money: String, var name: String, var type: Int, var time: String)
