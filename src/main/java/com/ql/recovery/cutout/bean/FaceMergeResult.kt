/*
 * Data holder carrying a single merged-image string from a face merge.
 */
package com.ql.recovery.cutout.bean

data class FaceMergeResult(
    var merge_image: String
)
