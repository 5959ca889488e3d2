/*
 * Shows a centered before/after demo dialog for the given from key. It loads the first entry of
 * DataManager's picture list for that key, fills in the description and images, and hands both
 * image views plus a decoded bitmap to the pointer view. Every cancel path stops the pointer's
 * animation, but only the import button also runs the callback.
 */
package com.ql.recovery.cutout.view.views

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.utils.AppUtil

class MattingDialog(private val mContext: Context,private val from:String ,private val mCallback: () -> Unit) :
    Dialog(mContext, R.style.app_dialog_2) {
    private lateinit var importButton: Button
    private lateinit var pointer: MoveViewByViewDragHelper2
    private lateinit var picBefore: ImageView
    private lateinit var picAfter: ImageView
    private lateinit var description: TextView

    init {
        initVew()
    }

    private fun initVew() {
        val inflater = LayoutInflater.from(mContext)
        setContentView(inflater.inflate(R.layout.d_matting, null))
        setCancelable(true)

        importButton = findViewById(R.id.btn_upload)
        pointer = findViewById(R.id.point_move)
        picBefore = findViewById(R.id.pic_before)
        picAfter = findViewById(R.id.pic_after)
        description =findViewById(R.id.tv_description)
        if(from== "id_photo"){
            importButton.text = "马上制作"
        }
        // cancel() runs first, so the pointer animation is already removed when the caller's
        // callback starts.
        importButton.setOnClickListener {
            cancel()
            mCallback()
        }

        // With an empty list, the layout's own text and images stay as they are. If the bitmap
        // can't be decoded, the pointer is never given its layout.
        DataManager.get().getPicsList(from){
            if(it.isNotEmpty()){
                description.text=it[0].name
                picAfter.setImageResource(it[0].icon_before)
                val icon = BitmapFactory.decodeResource(mContext.resources, it[0].icon_after)
                if(icon!=null){
                    pointer.setLayout(picBefore,picAfter,icon)
                }
            }
        }

    }

    /**
     * A back press also ends up here because the dialog is cancelable, so the animation is stopped
     * whether or not the button was used.
     */
    override fun cancel() {
        super.cancel()
        pointer.removeAnimation()
    }

    override fun show() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        val dialogWindow = window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        // The multiplication happens before the integer division: a 1080 px screen gives 810 px.
        lp.width = AppUtil.getScreenWidth(mContext)*3/4
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow!!.attributes = lp
        super.show()
    }

}
