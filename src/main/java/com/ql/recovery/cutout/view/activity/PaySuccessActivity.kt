/*
 * Displays the details of a completed payment, read from a PayStatus passed in the launching
 * intent under the key "server". initView binds the views and sets both the top back icon and the
 * bottom button to close the screen. initData must run after initView, because it writes into the
 * views that initView binds.
 */
package com.ql.recovery.cutout.view.activity

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.bean.PayStatus
import com.ql.recovery.cutout.view.base.BaseActivity

class PaySuccessActivity : BaseActivity() {

    private var mStatus: PayStatus? = null
    private lateinit var back: ImageView
    private lateinit var orderPrice: TextView
    private lateinit var orderName: TextView
    private lateinit var orderDate: TextView
    private lateinit var orderPayway: TextView
    private lateinit var finish: Button

    override fun setLayout(): Int {
        return R.layout.a_pay_success
    }

    override fun initView() {
        back = findViewById(R.id.iv_back)
        orderName = findViewById(R.id.order_name)
        orderPrice = findViewById(R.id.order_price)
        orderDate = findViewById(R.id.order_date)
        orderPayway = findViewById(R.id.order_payway)
        finish = findViewById(R.id.back)

        back.setOnClickListener { finish() }
        finish.setOnClickListener { finish() }
    }

    override fun initData() {
        // 获取传递过来的结果信息
        mStatus = intent.getParcelableExtra<PayStatus>("server")
        // If the extra is missing, the labels keep their layout text. The price gets a yuan sign
        // in front, so a price of 30 shows as ￥30.
        mStatus?.let {
            orderPrice.text = "￥" + mStatus!!.price
            orderName.text = "购买套餐：" + mStatus!!.period_type
            orderDate.text = "支付时间：" + mStatus!!.time
            orderPayway.text = "支付方式：" + mStatus!!.pay_way
        }
    }

}
