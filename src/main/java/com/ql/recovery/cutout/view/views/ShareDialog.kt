/*
 * Shows a cancelable bottom sheet with two share choices and a cancel item. Each share choice
 * closes the sheet and passes its own fixed string to the DialogCallback; cancel only closes it.
 */
package com.ql.recovery.cutout.view.views

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.callback.DialogCallback

class ShareDialog constructor(
    private val activity: Activity,
    val callback: DialogCallback
) :
    Dialog(activity, R.style.app_dialog_2) {

    init {
        initVew()
    }

    private fun initVew() {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.pop_share, null)
        setContentView(view)
        setCancelable(true)
        val wechat = view.findViewById<LinearLayout>(R.id.fl_wechat_share)
        val pyq = view.findViewById<LinearLayout>(R.id.fl_pyq)
        val cancel = view.findViewById<TextView>(R.id.cancel)

        // Each share listener cancels the sheet first and then passes a key string that the
        // receiving DialogCallback must match exactly.
        wechat.setOnClickListener {
            cancel()
            callback.onSuccess("wechat_share")
        }

        pyq.setOnClickListener {
            cancel()
            callback.onSuccess("whchat_pyq_share")
        }

        cancel.setOnClickListener {
            cancel()
        }
    }

    override fun show() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        // The sheet is pinned to the bottom at full width with zero decor padding, so it spans
        // edge to edge.
        lp.gravity = Gravity.BOTTOM
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
        super.show()
    }
}
