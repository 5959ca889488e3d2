package com.ql.recovery.cutout.utils

import android.util.Log

/**
 * Debug log to logcat. Called from Kotlin and Java alike, hence @JvmStatic.
 */
object JLog {
    private const val TAG = "JLog"

    @JvmStatic
    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
