/*
 * Read-only notification record, with created_at kept as a String rather than a parsed time.
 */
package com.ql.recovery.cutout.bean

data class Notification(
    val title: String,
    val content: String,
    val created_at: String,
    val event: String,
    val is_read: Boolean,
    val id: Int
)
