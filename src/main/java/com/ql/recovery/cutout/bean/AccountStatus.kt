package com.ql.recovery.cutout.bean

/**
 * The membership of the user. The dates are times in milliseconds. status: 1 subscribed, 2 paused,
 * 3 cancelled, 4 expired, 5 refunded; pay_type: 2 Alipay, 3 Apple. type is the kind of
 * membership, read differently by its two readers (FMine, SubscriptionActivity).
 */
data class AccountStatus(
    var expires_date: Long,
    var renewal_date: Long,
    var status: Int,
    var type: Int,
    var pay_type: Int,
    var price: String
)
