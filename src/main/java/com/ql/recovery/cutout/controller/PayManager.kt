package com.ql.recovery.cutout.controller

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.PayTask
import com.ql.recovery.cutout.callback.PayCallback
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider
import com.tencent.mmkv.MMKV
import kotlin.concurrent.thread

/**
 * Membership, Pro points and Alipay payments. Every callback runs on the main thread.
 */
class PayManager private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * True when the account is a paying member, i.e. GET user/vip answers an AccountStatus. No
     * login, no status or a failed request all answer false.
     */
    fun checkPay(context: Context, result: (Boolean) -> Unit) {
        if (!hasToken()) {
            mainHandler.post { result(false) }
            return
        }
        DataManager.get().getAccountStatus { result(it != null) }
    }

    /**
     * The Pro points of the account (GET user, field points). No login or a failed request
     * answers 0.
     */
    fun getPoint(context: Context, result: (Int) -> Unit) {
        if (!hasToken()) {
            mainHandler.post { result(0) }
            return
        }
        BaseLoader.getUserInfo()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ result(it.points) }, { result(0) })
    }

    /** One-off payment: order/create, then order/pay/ali, then Alipay. */
    fun doAliPay(activity: Activity, productId: Int, callback: PayCallback) {
        pay(activity, productId, false, callback)
    }

    /** Subscription signing: order/create, then order/pay/aliSign, then Alipay. */
    fun doAliPaySign(activity: Activity, productId: Int, callback: PayCallback) {
        pay(activity, productId, true, callback)
    }

    /**
     * Creates the order, fetches its order string and hands that to PayTask.payV2 on a background
     * thread. resultStatus "9000" reports success with the order number, which PayActivity then
     * polls with order/pay/status; anything else reports failed with a message.
     */
    private fun pay(activity: Activity, productId: Int, sign: Boolean, callback: PayCallback) {
        if (!hasToken()) {
            mainHandler.post { callback.failed("请先登录") }
            return
        }
        BaseLoader.createOrder(productId)
            .compose(ResponseTransformer.handleResult())
            .flatMap { order ->
                val orderString = if (sign) BaseLoader.aliPaySign(order.order_no) else BaseLoader.aliPay(order.order_no)
                orderString.compose(ResponseTransformer.handleResult())
                    .map { Pair(order.order_no, it) }
            }
            .compose(SchedulerProvider.getInstance().applySchedulers<Pair<String, String>>())
            .subscribe({ (orderNo, orderString) ->
                thread(name = "alipay") {
                    val answer: Map<String, String>? = try {
                        PayTask(activity).payV2(orderString, true)
                    } catch (e: RuntimeException) {
                        mapOf("resultStatus" to "4000", "memo" to (e.message ?: ""))
                    }
                    val status = answer?.get("resultStatus")
                    activity.runOnUiThread {
                        if (status == "9000") {
                            callback.success(orderNo)
                        } else {
                            val memo = answer?.get("memo")
                            callback.failed(if (!memo.isNullOrBlank()) memo else message(status))
                        }
                    }
                }
            }, { callback.failed(it.message ?: "网络异常") })
    }

    private fun message(status: String?): String = when (status) {
        "8000" -> "支付结果确认中"
        "4000" -> "订单支付失败"
        "5000" -> "重复请求"
        "6001" -> "支付已取消"
        "6002" -> "网络连接出错"
        "6004" -> "支付结果未知"
        else -> "支付失败"
    }

    /** Loads the token from MMKV "client_token" when Config holds none yet. */
    private fun hasToken(): Boolean {
        if (Config.CLIENT_TOKEN.isNullOrEmpty()) {
            Config.CLIENT_TOKEN = MMKV.defaultMMKV()?.decodeString("client_token") ?: ""
        }
        return !Config.CLIENT_TOKEN.isNullOrEmpty()
    }

    companion object {
        @Volatile
        private var instance: PayManager? = null

        fun get(): PayManager {
            return instance ?: synchronized(PayManager::class) {
                instance ?: PayManager().also { instance = it }
            }
        }
    }
}
