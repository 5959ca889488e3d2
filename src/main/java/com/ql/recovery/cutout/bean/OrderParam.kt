package com.ql.recovery.cutout.bean

/**
 * A created order. order_no is what the pay and pay-status requests send.
 */
data class OrderParam(
    var order_no: String
)
