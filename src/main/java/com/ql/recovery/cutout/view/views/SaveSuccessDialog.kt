/*
 * Shows a confirmation dialog whose single button reports success to the supplied Callback and
 * then closes it. show() sizes and centres the window before displaying it.
 */
package com.ql.recovery.cutout.view.views

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.utils.AppUtil

class SaveSuccessDialog(val mContext: Context, val mCallback: Callback) :
    Dialog(mContext, R.style.app_dialog) {
    private lateinit var submit: Button

    init {
        initVew()
    }

    private fun initVew() {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.d_save_image, null)

        setContentView(view)
        setCancelable(false)

        submit = view.findViewById(R.id.dialog_ok)

        // The callback runs before cancel(). Because setCancelable(false) stops the back key, this
        // button is the dialog's own way to close.
        submit.setOnClickListener {
            mCallback.onSuccess()
            cancel()
        }
    }

    override fun show() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        // The width is three quarters of the screen, e.g. 1080 px gives 810 px.
        lp.width = AppUtil.getScreenWidth(context) * 3 / 4
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
        super.show()
    }
}
