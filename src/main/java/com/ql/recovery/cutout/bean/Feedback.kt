/*
 * Data holder grouping feedback text, contact email, image strings and OS text.
 */
package com.ql.recovery.cutout.bean

data class Feedback(
    var description: String,
    var email: String,
    var images: List<String>,
    var os: String
)
