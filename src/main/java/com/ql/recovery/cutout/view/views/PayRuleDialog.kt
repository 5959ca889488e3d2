/*
 * Builds and immediately shows a bottom sheet that explains a subscription's first-period discount
 * and renewal price for the given Server, plus three dates counted from now. Constructing it is
 * enough to display it, because the init path ends in initData(), which calls show(). The task
 * button cancels the dialog and then runs res.
 */
package com.ql.recovery.cutout.view.views

import android.app.Activity
import android.view.Gravity
import android.view.WindowManager

import com.ql.recovery.cutout.bean.Server
import com.ql.recovery.cutout.databinding.DialogPayRuleBinding
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.view.base.BaseDialog

class PayRuleDialog(
    val activity: Activity,
    private val server: Server,
    private val res: () -> Unit
) : BaseDialog(activity!!) {
    private lateinit var binding: DialogPayRuleBinding

    init {
        initVew()
    }

    private fun initVew() {
        binding = DialogPayRuleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)

        // The discounted price is price times first_buy_discount, formatted to two decimals: a
        // price of 30 with a discount of 0.8 gives "24.00".
        val price_dis = (server.price.toFloat()) * server.first_buy_discount
        val price_dis_format = String.format("%.2f", price_dis)
        // period_type values 1, 2 and 3 pick month, quarter and year wording. Any other value
        // leaves both text views as the layout sets them.
        when (server.period_type) {
            1 -> {
                binding.tvFirstDes.setText("${price_dis_format}元/首月优惠套餐")
                binding.tvNextDateDes.setText("${server.price}/月自动续费，畅享月度会员")
            }

            2 -> {
                binding.tvFirstDes.setText("${price_dis_format}元/首季优惠套餐")
                binding.tvNextDateDes.setText("${server.price}/季自动续费，畅享季度会员")
            }

            3 -> {
                binding.tvFirstDes.setText("${price_dis_format}元/首年优惠套餐")
                binding.tvNextDateDes.setText("${server.price}/年自动续费，畅享年度会员")
            }
        }

        binding.tvTask.setOnClickListener {
            cancel()
            res()
        }

        initData()
    }

    private fun initData() {
        val dateOne = AppUtil.getTodayDate()
        // The offsets are in milliseconds: 2505600000 is 29 days and 2592000000 is 30 days ahead
        // of the current time.
        val dateTwo = AppUtil.timeStamp2Date(System.currentTimeMillis() + 2505600000, "yyyy-MM-dd")
        val dateThree =
            AppUtil.timeStamp2Date(System.currentTimeMillis() + 2592000000, "yyyy-MM-dd")

        binding.tvDateOne.text = dateOne
        binding.tvDateTwo.text = dateTwo
        binding.tvDateThree.text = dateThree

        // Shown here, so callers get a visible dialog from the constructor without calling show()
        // themselves.
        show()
    }

    override fun show() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        val dialogWindow = window
        //设置Dialog从窗体底部弹出
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Plain assignment replaces every existing window flag with dim-behind alone. dimAmount
        // 0.5 darkens the content behind the dialog halfway.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp.dimAmount = 0.5f
        dialogWindow!!.attributes = lp

        super.show()
    }
}
