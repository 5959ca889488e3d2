/*
 * Builds a centred confirmation dialog for deleting the account. The hint layout gets its title,
 * warning text and button labels in code. Each button closes the dialog before reporting to the
 * caller's Callback. show() sizes and dims the window just before it opens.
 */
package com.ql.recovery.cutout.view.views

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.databinding.DialogHintBinding
import com.ql.recovery.cutout.utils.AppUtil

/**
 * Confirms the account deletion. Confirm reports onSuccess, cancel onCancel; both close the
 * dialog first.
 */
class AccountDeleteDialog(private val activity: Activity, private val callback: Callback) :
    Dialog(activity, R.style.app_dialog_2) {
    /**
     * Set in initVew, which init runs, so it is ready before any click or show().
     */
    private lateinit var binding: DialogHintBinding

    init {
        initVew()
    }

    private fun initVew() {
        binding = DialogHintBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back press can close the dialog too. That path only calls cancel(), so neither callback
        // hears about it.
        setCancelable(true)

        binding.tvTitle.text = "注销账号"
        binding.tvContent.text = "注销后账号的全部数据将被删除且无法恢复，确定要注销吗？"
        binding.btnCancel.text = "取消"
        binding.btnTask.text = "确定注销"
        binding.btnCancel.setOnClickListener {
            cancel()
            callback.onCancel()
        }
        binding.btnTask.setOnClickListener {
            cancel()
            callback.onSuccess()
        }
    }

    override fun show() {
        val screenWidth = AppUtil.getScreenWidth(activity)
        // Clearing the decor view's padding makes the width set below the dialog's visible width.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        // 80 % of the screen width, e.g. 1080 px gives 864 px.
        lp.width = screenWidth * 8 / 10
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning flags replaces every window flag with FLAG_DIM_BEHIND alone, and dimAmount 0.5
        // darkens what is behind by half.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp.dimAmount = 0.5f
        window!!.attributes = lp
        // The attributes are written before super.show(), so the window opens already sized and
        // dimmed.
        super.show()
    }
}
