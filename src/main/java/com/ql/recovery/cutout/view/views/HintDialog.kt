/*
 * Centered two-button hint dialog whose title, content and button labels come from the
 * constructor. Each button tap calls func with the dialog itself and Left or Right, leaving
 * closing to func. The dialog shows itself at the end of construction, so creating it is enough to
 * display it.
 */
package com.ql.recovery.cutout.view.views

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.ql.recovery.cutout.databinding.DialogHintBinding
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.view.base.BaseDialog

/**
 * 在活动中显示的提示对话框
 *
 */
class HintDialog(
    private val activity: Activity,
    private val title: String,
    private val content: String,
    private val isHide: Boolean,
    private val firstBtnName: String,
    private val secondBtnName: String,
    private val func: (dialog: HintDialog, type: Type) -> Unit
) : BaseDialog(activity) {
    /**
     * Left belongs to btnCancel and Right to btnTask. This holds even when isHide removes the left
     * button.
     */
    enum class Type {
        Left,
        Right,
    }

    private lateinit var binding: DialogHintBinding


    init {
        initVew()
    }

    private fun initVew() {
        binding = DialogHintBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)

        binding.btnCancel.setOnClickListener {
            this.func(this, Type.Left)
        }
        binding.btnTask.setOnClickListener {
            this.func(this, Type.Right)
        }
        initData()
        // Runs after initData, so the texts and button visibility are in place before the dialog
        // first appears.
        show()
    }

    private fun initData() {
        binding.tvTitle.text = title
        binding.tvContent.text = content
        binding.btnCancel.text = firstBtnName
        binding.btnTask.text = secondBtnName
        // GONE rather than INVISIBLE, so the hidden left button also gives up its space.
        if (isHide) {
            binding.btnCancel.visibility = View.GONE
        }
    }


    override fun show() {
        val screenWidth = AppUtil.getScreenWidth(activity)
        // 去掉上下左右的间距
        this.window!!.decorView.setPadding(0, 0, 0, 0)
        // 设置对话框的大小
        val layoutParams = this.window!!.attributes
        layoutParams.gravity = Gravity.CENTER
        // Width is 80% of the screen width, so a 1080 px screen gives 864.
        layoutParams.width = screenWidth * 8 / 10
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        // Plain assignment replaces every window flag with FLAG_DIM_BEHIND alone. A dimAmount of
        // 0.5 then darkens the content behind by half.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        layoutParams.dimAmount = 0.5f
        window!!.attributes = layoutParams
        super.show()
    }
}
