/*
 * Shows a non-cancelable centered confirmation dialog whose only control is an OK button. The
 * button goes through cancel(), which reports onSuccess to the stored callback.
 */
package com.ql.recovery.cutout.view.views

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button

import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.callback.Callback

class MutipleMattingDialog(val mContext: Context, callback: Callback) : Dialog(mContext, R.style.app_dialog){
    private lateinit var ok: Button
    private var mCallback: Callback = callback

    init {
        initVew()
    }

    private fun initVew() {
        val inflater = LayoutInflater.from(mContext)
        setContentView(inflater.inflate(R.layout.d_mutiple_matting, null))
        // The back key can't close it, which leaves the button as the user's way to reach
        // cancel().
        setCancelable(false)

        ok=findViewById(R.id.dialog_ok)

        ok.setOnClickListener{
            cancel()
        }
    }

    /**
     * Any call to cancel(), from the button or elsewhere, notifies onSuccess after the base
     * cancel. dismiss() does not pass through here.
     */
    override fun cancel() {
        super.cancel()
        mCallback.onSuccess()
    }

    override fun show() {
        window?.decorView?.setPadding(0, 0, 0, 0)
        val dialogWindow = window
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        // Full width with content height, centered on screen.
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow!!.attributes = lp

        super.show()
    }

}
