package com.ql.recovery.cutout.bean

/**
 * Pairs a uid with a username.
 */
data class Complaint(
    var uid: String,
    var username: String
)
