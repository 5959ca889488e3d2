/*
 * A centred confirmation dialog that shows a title supplied by the caller and has confirm and
 * cancel buttons, each of which dismisses it and then reports the choice through Callback.
 */
package com.ql.recovery.cutout.view.views

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.utils.AppUtil

class FaceCheckDialog(//上下文
    context: Context,//标题
    titleName: String, callback: Callback
) :
    Dialog(context, R.style.app_dialog) {

    private lateinit var title: TextView
    private lateinit var submit: Button
    private lateinit var cancel: Button
    private val mContext: Context = context
    private val mCallback: Callback = callback
    private val mTitleName: String = titleName

    //创建View-初始化部分数据
    init {
        initVew()
    }

    //初始化View
    private fun initVew() {
        // 获取布局
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.d_face_check, null)
        //加载布局
        setContentView(view)
        //点击空白处Dialog是否消失
        setCancelable(true)

        //控件的点击响应事件
        title = view.findViewById(R.id.export_title)
        submit = view.findViewById(R.id.dialog_ok)
        cancel = view.findViewById(R.id.dialog_cancel)

        // The dialog is cancelled before the callback runs; a back press also cancels it, because
        // setCancelable(true), but calls neither callback method.
        submit.setOnClickListener {
            cancel()
            mCallback.onSuccess()
        }
        cancel.setOnClickListener {
            cancel()
            mCallback.onCancel()
        }

        // The title is applied once here, from the value fixed at construction.
        title.text = mTitleName
    }

    /**
     * 显示Dialog
     */
    @SuppressLint("PrivateResource")
    override fun show() {
        //设置使dialog的时候整个界面都能包含进去状态栏
        window!!.decorView.setPadding(0, 0, 0, 0)
        //设置弹出来的dialog位置
        val window: Window = this.window!!
        val windowParams = window.attributes
        windowParams.gravity = Gravity.CENTER
        // Width is three quarters of the screen, multiplied before dividing; for example, 1080 px
        // gives 3240 / 4 = 810 px.
        windowParams.width = AppUtil.getScreenWidth(context) * 3 / 4
        window.attributes = windowParams
        super.show()
    }
}
