package com.ql.recovery.cutout.bean

/**
 * A product on sale. product_type 1 is a membership, 2 a Pro card of points; price is the amount
 * in yuan as text, e.g. "19.9". first_buy_discount 1.0 means no discount, give_ratio 0.0 no bonus
 * points.
 */
data class Server(
    var id: Int,
    var name: String,
    var price: String,
    var period_type: Int,
    var first_buy_discount: Float,
    var point: Int,
    var give_ratio: Float,
    var product_type: Int
)
