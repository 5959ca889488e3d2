package com.ql.recovery.cutout.view.views

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.databinding.DWaitingBinding

/**
 * A progress spinner shown while a task runs. Only cancel() closes it; back press and outside
 * taps do not.
 */
class WaitingDialog(activity: Activity) : Dialog(activity, R.style.app_dialog) {
    private lateinit var binding: DWaitingBinding

    init {
        initVew()
    }

    private fun initVew() {
        binding = DWaitingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
    }

    override fun show() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
        super.show()
    }
}
