package com.ql.recovery.cutout.callback

/**
 * Outcome of a payment: the order number to query the status with, or a message.
 */
interface PayCallback {
    fun success(orderId: String)
    fun failed(error: String)
}
