package com.ql.recovery.cutout.bean

/**
 * Points that the Pro functions cost.
 */
data class ServerPrice(
    var id_photo: IDPhoto
)
