/*
 * Shows a centered two-button choice dialog that back press can't dismiss. The OK button reports
 * onSuccess and the quit button reports onCancel, each after cancelling the dialog.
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

class QuitDialog(val mContext: Context, val mCallback: Callback) : Dialog(mContext, R.style.app_dialog){
    private lateinit var ok: Button
    private lateinit var quit: Button


    init {
        initVew()
    }

    private fun initVew() {
        val inflater = LayoutInflater.from(mContext)
        setContentView(inflater.inflate(R.layout.d_quit, null))
        // Not cancelable, so a user closes it through a button, and each button picks exactly one
        // callback.
        setCancelable(false)


        ok=findViewById(R.id.dialog_ok)
        quit=findViewById(R.id.dialog_quit)


        // cancel() comes before the callback, so the dialog is already closing when the caller
        // reacts.
        ok.setOnClickListener{
            cancel()
            mCallback.onSuccess()
        }
        // The callbacks live in the listeners rather than in an overridden cancel(), so a cancel()
        // from elsewhere notifies nothing.
        quit.setOnClickListener{
            cancel()
            mCallback.onCancel()
        }
    }



    override fun show() {
        window?.decorView?.setPadding(0, 0, 0, 0)
        val dialogWindow = window
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow!!.attributes = lp

        super.show()
    }
}
