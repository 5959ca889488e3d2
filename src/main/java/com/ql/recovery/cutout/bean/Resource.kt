package com.ql.recovery.cutout.bean

/**
 * An entry of a local menu: type is the key callers branch on (for some lists a URL or a
 * subtitle), icon a drawable resource, name the label shown.
 */
data class Resource(
    var type: String,
    var icon: Int,
    var name: String
)
