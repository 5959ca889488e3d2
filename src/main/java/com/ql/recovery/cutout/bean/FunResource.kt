/*
 * Immutable data holder pairing name, description and list text with four Int fields.
 */
package com.ql.recovery.cutout.bean

data class FunResource(val name: String, val icon_before: Int, val icon_after: Int, val background: Int, val tag_background: Int, val des: String, val list: String) {

}
