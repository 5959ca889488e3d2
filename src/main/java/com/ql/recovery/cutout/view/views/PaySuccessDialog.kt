/*
 * Displays a centered, full-width payment-result dialog that the back key cannot close. Its OK
 * button calls cancel(), and cancel() forwards onSuccess to the stored callback.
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

class PaySuccessDialog(val mContext: Context, callback: Callback) : Dialog(mContext, R.style.app_dialog){
    private lateinit var ok: Button
    private var mCallback: Callback = callback

    init {
        initVew()
    }

    private fun initVew() {
        val inflater = LayoutInflater.from(mContext)
        setContentView(inflater.inflate(R.layout.d_pay, null))
        // Not cancelable, so the back key leaves the dialog up until the button or other code
        // cancels it.
        setCancelable(false)


        ok=findViewById(R.id.dialog_ok)


        ok.setOnClickListener{
            cancel()
        }

    }


    /**
     * The callback runs after the base cancel on every cancel() call, while dismiss() bypasses it.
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
        // MATCH_PARENT width with WRAP_CONTENT height keeps the dialog only as tall as its layout.
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow!!.attributes = lp

        super.show()
    }
}
