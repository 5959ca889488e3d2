/*
 * Bottom rating dialog offering three choices. Each choice closes the dialog first and then passes
 * one fixed string, "satisfied", "good" or "dissatisfied", to the callback's onSuccess.
 */
package com.ql.recovery.cutout.view.views

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.callback.DialogCallback

class FixResultDialog(
    private val activity: Activity,
    val callback: DialogCallback
) : Dialog(activity, R.style.app_dialog_2) {

    init {
        initVew()
    }

    private fun initVew() {
        val view = LayoutInflater.from(activity).inflate(R.layout.pop_fix_result, null)
        setContentView(view)
        setCancelable(true)

        val flSatisfied = view.findViewById<FrameLayout>(R.id.fl_satisfied)
        val flGood = view.findViewById<FrameLayout>(R.id.fl_good)
        val flDissatisfied = view.findViewById<FrameLayout>(R.id.fl_dissatisfied)
        flSatisfied.setOnClickListener {
            // cancel() also runs an OnCancelListener if one is set. The other two choices use
            // dismiss(), which does not.
            this.cancel()
            callback.onSuccess("satisfied")
        }
        flGood.setOnClickListener {
            this.dismiss()
            callback.onSuccess("good")
        }
        flDissatisfied.setOnClickListener {
            this.dismiss()
            callback.onSuccess("dissatisfied")
        }
    }

    override fun show() {
        // 去掉上下左右的间距
        this.window!!.decorView.setPadding(0, 0, 0, 0)
        // 设置对话框的大小
        val layoutParams = this.window!!.attributes
        // Anchored to the bottom edge, full width, with height following the content. The decor
        // padding is cleared first so the width really reaches both edges.
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = LayoutParams.MATCH_PARENT
        layoutParams.height = LayoutParams.WRAP_CONTENT
        window!!.attributes = layoutParams
        super.show()
    }
}
