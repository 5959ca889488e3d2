package com.ql.recovery.cutout.bean

/**
 * Answer of a login. token is what later requests send as Authorization (Config.CLIENT_TOKEN).
 */
data class Token(
    var token: String
)
