/*
 * Immutable data holder for a file's name, path, size text and date.
 */
package com.ql.recovery.cutout.bean

data class FileBean(val name: String, val path: String, val size: String, val date: Long)
