/*
 * Centered notice dialog that back presses and outside taps cannot close. Only tapping the ok view
 * closes it.
 */
package com.ql.recovery.cutout.view.views

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.utils.AppUtil

/**
 * 在活动中显示的提示对话框
 *
 */
class FreeDialog(
    private val activity: Activity
) : Dialog(activity, R.style.app_dialog) {


    private lateinit var ok: TextView


    init {
        initVew()
    }

    private fun initVew() {
        val inflater = LayoutInflater.from(activity)
        setContentView(inflater.inflate(R.layout.d_activity_second, null))
        // Non-cancelable here only blocks user gestures. The programmatic cancel() in the ok
        // listener still closes the dialog.
        setCancelable(false)
        ok = findViewById(R.id.ok)
        ok.setOnClickListener {
            this.cancel()
        }


    }


    override fun show() {
        // 去掉上下左右的间距
        this.window!!.decorView.setPadding(0, 0, 0, 0)
        // 设置对话框的大小
        val layoutParams = this.window!!.attributes
        layoutParams.gravity = Gravity.CENTER
        // Width is the screen width minus 50 px, so a 1080 px screen gives 1030.
        layoutParams.width = AppUtil.getScreenWidth(context) - 50
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = layoutParams
        super.show()
    }
}
