/*
 * Shows the user's current membership subscription and lets them cancel automatic renewal.
 * initView binds the views and click handlers, and initData sets the title and calls
 * loadSubscribeInfo. loadSubscribeInfo requests the account status from DataManager and fills the
 * panel in its callback. unregister asks for confirmation in a HintDialog, calls alipayUnregister,
 * and reloads the panel on success. The views are lateinit fields, so initView must run before
 * initData or any callback touches them.
 */
package com.ql.recovery.cutout.view.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.HintDialog

class SubscriptionActivity : BaseActivity() {

    /**
     * Each view field is assigned only in initView, and reading one earlier throws.
     */
    private lateinit var back: ImageView
    private lateinit var title: TextView
    private lateinit var flSubscribe: LinearLayout
    private lateinit var tvSubscribeDate: TextView
    private lateinit var tvUnregister: TextView
    private lateinit var tvNextDate: TextView
    private lateinit var tvNextPrice: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvSubscribeName: TextView
    private lateinit var tvQdName: TextView
    private lateinit var ivQd: ImageView

    override fun setLayout(): Int {
        return R.layout.a_subscription
    }

    override fun initView() {
        // Initialize views
        back = findViewById(R.id.iv_back)
        back.setOnClickListener { finish() }
        title = findViewById(R.id.title_name)
        flSubscribe = findViewById(R.id.fl_subscribe)
        tvSubscribeDate = findViewById(R.id.tv_subscribe_date)
        tvUnregister = findViewById(R.id.tv_unregister)
        tvUnregister.setOnClickListener { unregister() }
        tvNextDate = findViewById(R.id.tv_next_date)
        tvNextPrice = findViewById(R.id.tv_next_price)
        tvStatus = findViewById(R.id.tv_status)
        tvSubscribeName = findViewById(R.id.tv_subscribe_name)
        tvQdName = findViewById(R.id.tv_qd_name)
        ivQd = findViewById(R.id.iv_qd)
    }

    override fun initData() {
        title.text = getString(R.string.setting_subcription_cancel)
        loadSubscribeInfo()
    }

    /**
     * Fills the panel asynchronously from the DataManager callback. It is not private, and
     * unregister calls it again to refresh after a successful cancellation.
     */
    fun loadSubscribeInfo() {
        DataManager.get().getAccountStatus { status ->
            if (status == null) {
                // A null status means no subscription, so the whole panel is hidden and nothing
                // else is filled.
                ToastUtil.show(this, "还未订阅")
                flSubscribe.visibility = View.GONE
                return@getAccountStatus
            } else {
                flSubscribe.visibility = View.VISIBLE
                tvSubscribeDate.text = AppUtil.timeStamp2Date(status.expires_date, "")
                // Only status 1 shows the cancel button, the renewal date and the price. For
                // example, status 3 hides the button and shows the placeholder text in both
                // fields.
                if (status.status == 1) {
                    tvUnregister.visibility = View.VISIBLE
                    tvNextDate.text = AppUtil.timeStamp2Date(status.renewal_date, "")
                    tvNextPrice.text = "¥" + status.price
                } else {
                    tvUnregister.visibility = View.GONE
                    tvNextDate.text = "无"
                    tvNextPrice.text = "无"
                }
                // 订阅状态 1 订阅中 2 已暂停 3已取消 4已过期 5 已退款
                when (status.status) {
                    // None of these when blocks has an else branch, so an unlisted code leaves
                    // that view's text or icon unchanged.
                    1 -> tvStatus.text = "订阅中"
                    2 -> tvStatus.text = "已暂停"
                    3 -> tvStatus.text = "已取消"
                    4 -> tvStatus.text = "已过期"
                    5 -> tvStatus.text = "已退款"
                }
                // 会员类型 2 连续月包 3 连续季包 4 连续年包
                when (status.type) {
                    2 -> tvSubscribeName.text = "连续包月管理"
                    3 -> tvSubscribeName.text = "连续包季管理"
                    4 -> tvSubscribeName.text = "连续包年管理"
                }
                // 2支付宝 3 苹果支付
                when (status.pay_type) {
                    // Only pay types 2 and 3 set the payment channel's icon and name.
                    2 -> {
                        ivQd.setImageResource(R.drawable.alipay)
                        tvQdName.text = "支付宝"
                    }
                    3 -> {
                        ivQd.setImageResource(R.drawable.apple)
                        tvQdName.text = "苹果"
                    }
                }
            }
        }
    }

    private fun unregister() {
        // The confirmation dialog is built only inside checkLogin's block.
        checkLogin {
            HintDialog(
                this, "提示", "解约后您的高级会员权限将会在会员到期后取消", false,
                "确认放弃", "我再想想"
            ) { dialog: HintDialog, type: HintDialog.Type ->
                dialog.cancel()
                when (type) {
                    // Only the Left choice starts the cancellation. Every other choice just closes
                    // the dialog, which the preceding cancel call has already done.
                    HintDialog.Type.Left ->
                        DataManager.get().alipayUnregister { success ->
                            if (success) {
                                ToastUtil.show(this, "解约成功")
                                // Re-fetches the status so the panel and the cancel button match
                                // the state after cancellation. A failed call shows nothing.
                                loadSubscribeInfo()
                            }
                        }
                    else -> {}
                }
            }
        }
    }
}
