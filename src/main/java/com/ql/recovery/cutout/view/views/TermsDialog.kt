package com.ql.recovery.cutout.view.views

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.databinding.PopTermsBinding
import com.ql.recovery.cutout.utils.AppUtil

/**
 * A bottom sheet with the terms selected by index: 1 the subscription agreement, 2 how to cancel a
 * subscription, 3 the auto-renewal terms shown before signing. Building it also shows it. Continue
 * closes it and then runs res.
 */
class TermsDialog(
    private val activity: Activity,
    private val index: Int,
    private val res: () -> Unit
) : Dialog(activity, R.style.app_dialog_2) {
    private lateinit var binding: PopTermsBinding

    init {
        initVew()
    }

    private fun initVew() {
        binding = PopTermsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)

        when (index) {
            1 -> {
                binding.popupTitle.text = "订阅协议"
                binding.agreement.text = "《会员订阅协议》"
                binding.webview.loadUrl("https://app.example/subscriptionAgreement")
            }
            2 -> {
                binding.popupTitle.text = "取消订阅"
                binding.agreement.text = "《取消订阅说明》"
                binding.webview.loadUrl("https://app.example/subscriptionCancel")
            }
            else -> {
                binding.popupTitle.text = "自动续费服务"
                binding.agreement.text = "《自动续费服务协议》"
                binding.webview.loadUrl("https://app.example/autoRenewAgreement")
            }
        }

        binding.tvContinue.setOnClickListener {
            cancel()
            res()
        }

        show()
    }

    override fun show() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // 60 % of the screen height, so the web page has room before it has loaded.
        lp.height = AppUtil.getScreenHeight(activity) * 6 / 10
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp.dimAmount = 0.5f
        window!!.attributes = lp
        super.show()
    }
}
