/*
 * Shows short or long toasts with a message string; only showShort takes a nullable context and
 * returns without a toast when it is null, while the other two need a context.
 */
package com.ql.recovery.cutout.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {

    fun show(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * A null context (e.g. a detached fragment's) shows nothing.
     */
    fun showShort(context: Context?, msg: String) {
        if (context == null) return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLong(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }
}
