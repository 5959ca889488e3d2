/*
 * A shared singleton action that does nothing when invoked.
 */
package com.ql.recovery.cutout.view.activity

internal object InitIdPhotoDataCallback : (() -> Unit) {
    override fun invoke() {
        // 无需处理
    }
}
