/*
 * A one-button acknowledgement dialog that can't be dismissed by back press and reports through
 * Callback.onSuccess when OK is tapped.
 */
package com.ql.recovery.cutout.view.views

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.utils.AppUtil

class FeedbackDialog(//上下文
    val mContext: Context, val mCallback: Callback
) : Dialog(mContext, R.style.app_dialog) {

    /**
     * It is looked up with the dialog's own findViewById, which finds it only after setContentView
     * has run in initVew.
     */
    private lateinit var ok : Button

    //创建View-初始化部分数据
    init {
        initVew()
    }

    //初始化View
    private fun initVew() {
        // 获取布局
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.d_feedback, null)
        //加载布局
        setContentView(view)
        //点击空白处Dialog是否消失
        setCancelable(false)

        //控件的点击响应事件
        ok = findViewById(R.id.dialog_ok)

        // OK is the only way out, since the dialog is not cancelable; it closes first and then
        // notifies the callback.
        ok.setOnClickListener {
            cancel()
            mCallback.onSuccess()
        }

    }

    /**
     * 显示Dialog
     */
    @SuppressLint("PrivateResource")
    override fun show() {
        //获取屏幕的宽度
        val widthPixels: Int = AppUtil.getScreenWidth(mContext)
        //设置使dialog的时候整个界面都能包含进去状态栏
        window!!.decorView.setPadding(0, 0, 0, 0)
        //设置弹出来的dialog位置
        val window: Window = this.window!!
        val windowParams = window.attributes
        windowParams.gravity = Gravity.CENTER
        // Width fills the parent and height follows the layout's content, while gravity keeps the
        // dialog centred.
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = windowParams
        super.show()
    }
}
