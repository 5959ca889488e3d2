/*
 * Shows a cancelable bottom sheet with caller-supplied text and one confirm button. Pressing the
 * button cancels the dialog and then calls onSuccess.
 */
package com.ql.recovery.cutout.view.views

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.callback.Callback

class ProCardDialog(
    val mContext: Context, private val mText: String,
    val mCallback: Callback
) : Dialog(mContext, R.style.app_dialog_2) {
    private lateinit var comfirm: Button
    private lateinit var description: TextView

    init {
        initVew()
    }

    private fun initVew() {
        val inflater = LayoutInflater.from(mContext)
        setContentView(inflater.inflate(R.layout.d_pro_card, null))
        // Cancelable, so a back press closes it without the callback. onSuccess therefore fires
        // only when the button was pressed.
        setCancelable(true)

        comfirm = findViewById(R.id.btn_task)
        description = findViewById(R.id.tv_pro_card)
        // mText is read once at construction. A new message needs a new dialog.
        description.text = mText
        comfirm.setOnClickListener {
            cancel()
            mCallback.onSuccess()
        }
    }


    override fun show() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        val dialogWindow = window
        //设置Dialog从窗体底部弹出
        val lp = window!!.attributes
        // Bottom gravity plus MATCH_PARENT width pins the sheet to the lower edge of the screen.
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow!!.attributes = lp
        super.show()
    }

}
