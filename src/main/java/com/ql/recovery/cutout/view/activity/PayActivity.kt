/*
 * Lets the user pick and pay for either a membership subscription or a Pro point pack, then polls
 * the server until the order is confirmed. Products come from DataManager.getProductList and are
 * split into two lists by product_type. Each list feeds a RecyclerView, and tapping an item stores
 * it in currentServer. The pay button runs checkPay(Activity), which starts either a one-off
 * payment (doAliPay) or a signed subscription (doAliPaySign) through PayManager. Both paths record
 * orderId, and a CountDownTimer then polls getPayStatus through checkPayResult. The one-off path
 * starts the timer in its success callback; the subscription path starts it in onResume, gated by
 * startPay.
 */
package com.ql.recovery.cutout.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.bean.PayStatus
import com.ql.recovery.cutout.bean.Resource
import com.ql.recovery.cutout.bean.Server
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.callback.PayCallback
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.LogReportManager
import com.ql.recovery.cutout.controller.PayManager
import com.ql.recovery.cutout.databinding.ItemPayFuncBinding
import com.ql.recovery.cutout.databinding.ItemPayListBinding
import com.ql.recovery.cutout.databinding.ItemPayProListBinding
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.utils.JLog
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.PayRuleDialog
import com.ql.recovery.cutout.view.views.PaySuccessDialog
import com.ql.recovery.cutout.view.views.QuitDialog
import com.ql.recovery.cutout.view.views.TermsDialog
import com.ql.recovery.cutout.view.views.WaitingDialog
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PayActivity : BaseActivity() {

    private lateinit var back: ImageView
    private lateinit var pay: Button
    private lateinit var subAgreement: TextView
    private lateinit var subCancel: TextView
    private lateinit var privacyAgreement: TextView

    private lateinit var avatar: ImageView
    private lateinit var userName: TextView
    /**
     * Created once in initTimer and shared by both payment paths; checkPay(Activity),
     * checkPayResult and onDestroy cancel it.
     */
    private lateinit var timer: CountDownTimer

    private lateinit var memberLayout: LinearLayout
    private lateinit var memberCard: TextView
    private lateinit var memberDes: TextView

    private lateinit var menuBox: RecyclerView
    private lateinit var funcRV: RecyclerView

    private lateinit var proCardLayout: LinearLayout
    private lateinit var proCard: TextView
    private lateinit var proDes: TextView

    private lateinit var proMenuBox: RecyclerView
    private lateinit var proFuncRV: RecyclerView

    /**
     * Set by checkPay() from the account status; it switches the UI to the Pro tab and doubles the
     * Pro point amounts shown at bind time.
     */
    private var isPay = false
    private var waitingDialog: WaitingDialog? = null

    private var mList = ArrayList<Server>()
    private var mProList = ArrayList<Server>()

    internal lateinit var mAdapter: DataAdapter<Server>

    private var mFuncList = ArrayList<Resource>()
    private lateinit var mFuncAdapter: DataAdapter<Resource>

    private var mProFuncList = ArrayList<Resource>()
    private lateinit var mProFuncAdapter: DataAdapter<Resource>

    private lateinit var mProAdapter: DataAdapter<Server>
    /**
     * The product the next payment is for. Item clicks, changeTap and getServicePrice all
     * overwrite it, so it always follows the most recent of those actions.
     */
    internal var currentServer: Server? = null
    /**
     * Price captured when payment starts, so the success screen shows the price that was actually
     * charged even if the selection changes later.
     */
    private var mPrice: String? = null
    /**
     * Time of the last accepted pay tap, in milliseconds; 0 means no tap yet. It drives the
     * 2-second debounce in checkPay(Activity).
     */
    private var lastClickTime = 0L
    /**
     * Order id returned by PayManager; an empty value makes checkPayResult skip the status
     * request.
     */
    private var orderId = ""

    /**
     * Written only in checkPay(Activity) and read in onResume to decide whether to show the
     * waiting dialog and start polling.
     */
    internal var startPay = false

    override fun setLayout(): Int {
        return R.layout.a_pay
    }

    override fun initView() {

        setStatusBarLight()
        setStateBarHeightOpen()

        back = findViewById(R.id.iv_back)
        pay = findViewById(R.id.do_pay)
        subCancel = findViewById(R.id.tv_cancel_agreement)
        subAgreement = findViewById(R.id.tv_sub_agreement)
        privacyAgreement = findViewById(R.id.tv_agreement)
        avatar = findViewById(R.id.iv_avatar)
        userName = findViewById(R.id.tv_user_name)
        memberLayout = findViewById(R.id.ll_member)
        memberCard = findViewById(R.id.tv_member)
        memberDes = findViewById(R.id.tv_member_des)
        menuBox = findViewById(R.id.recyclerview_list)
        funcRV = findViewById(R.id.recyclerview_func_list)

        proCardLayout = findViewById(R.id.ll_pro_card)
        proCard = findViewById(R.id.tv_pro_card)
        proDes = findViewById(R.id.tv_pro_des)
        proMenuBox = findViewById(R.id.recyclerview_pro_list)
        proFuncRV = findViewById(R.id.recyclerview_pro_func_list)

        back.setOnClickListener {
            onBackPressed()
        }
        // Passes the activity so that dialogs and toasts in the payment path have an Activity
        // context.
        pay.setOnClickListener {
            checkPay(this)
        }
        subAgreement.setOnClickListener {
            toSubAgreementPage(1)
        }
        subCancel.setOnClickListener {
            toSubAgreementPage(2)
        }
        privacyAgreement.setOnClickListener {
            toAgreementPage()
        }
        // The two tab labels switch between the membership list and the Pro point list.
        memberCard.setOnClickListener {
            changeTap("member")
        }

        proCard.setOnClickListener {
            changeTap("pro")
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the account status on every resume, so a membership bought while away hides the
        // membership tab right away.
        checkPay()
        // startPay is true only for the subscription path (doPay with index 2). Coming back to
        // this screen from the payment flow then starts polling. One-off purchases start polling
        // when Alipay reports success (doPay with index 1).
        if (startPay && currentServer != null) {
            waitingDialog?.show()
            timer.start()
        }
    }

    /**
     * Both adapters are created by loadMenuBox and loadProCardMenuBox, which getServicePrice's
     * callback needs before it can call notifyDataSetChanged. changeTap("member") then sets the
     * initial tab and selection.
     */
    override fun initData() {
        LogReportManager.logReport("支付", LogReportManager.LogType.MEMBER)
        waitingDialog = WaitingDialog(this);
        loadUserInfo()
        initTimer()
        getServicePrice()

        loadMenuBox()
        loadProCardMenuBox()
        loadFuncView()
        loadProFuncView()

        changeTap("member")
    }

    /**
     * Account-status check, separate from the checkPay(Activity) overload that starts a purchase.
     * A non-null status counts as paid.
     */
    private fun checkPay() {
        DataManager.get().getAccountStatus { that ->
            isPay = that != null
            if (isPay) {
                memberLayout.visibility = View.GONE
                memberCard.visibility = View.GONE
                // Paid accounts see only the Pro tab; changeTap also reselects the first Pro
                // product when that list is loaded.
                changeTap("pro")
                proCard.background = ResourcesCompat.getDrawable(
                    this.resources,
                    R.drawable.ccjl_prodka_c,
                    null
                )
            }
        }
    }


    /**
     * Fills the header from the cached "user_info" parcelable; with no cached user, the avatar and
     * name stay as laid out.
     */
    private fun loadUserInfo() {
        val mmkv = MMKV.defaultMMKV()
        val userInfo = mmkv?.decodeParcelable("user_info", UserInfo::class.java)
        if (userInfo != null) {
            Glide.with(this).load(userInfo.avatar).apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(avatar)
            userName.text = userInfo.nickname
        }
    }

    /**
     * Runs for 60 s with a tick every 5 s, giving roughly a dozen status polls. When it finishes
     * without a confirmed payment, only the waiting dialog is dismissed.
     */
    private fun initTimer() {
        timer = object : CountDownTimer(60 * 1000, 5000) {
            override fun onTick(millisUntilFinished: Long) {
                checkPayResult()
            }

            override fun onFinish() {
                waitingDialog?.cancel()
            }

        }
    }


    /**
     * Horizontal list of membership products. Items are highlighted by comparing them with
     * currentServer.
     */
    private fun loadMenuBox() {
        val screenWidth: Int = AppUtil.getScreenWidth(this)
        mAdapter = DataAdapter.Builder<Server>().setData(mList)
            .setLayoutId(R.layout.item_pay_list)
            .addBindView { itemView, itemData ->
                val layoutParams = itemView.layoutParams
                // Integer arithmetic: on a 1080 px wide screen each item is 1080*2/7 = 308 px, so
                // about three and a half items fit.
                layoutParams.width = screenWidth * 2 / 7
                itemView.layoutParams = layoutParams

                val mBinding = ItemPayListBinding.bind(itemView)
                mBinding.price.typeface =
                    Typeface.createFromAsset(assets, "fonts/D-DIN-Bold.otf")
                // The per-day label divides the full price by a day count chosen by period_type.
                // For example, price "90.00" with period_type 2 gives 90/90 = "￥1.00/天".
                when (itemData.period_type) {
                    1 -> {
                        mBinding.title.text = itemData.name
                        mBinding.per.text =
                            "￥${
                                String.format(
                                    "%.2f",
                                    itemData.price.toFloat() / 30
                                )
                            }/天"
                        mBinding.price.text =
                            String.format("%.2f", itemData.price.toFloat())
                    }
                    2 -> {
                        mBinding.title.text = itemData.name
                        mBinding.per.text =
                            "￥${String.format("%.2f", itemData.price.toFloat() / 90)}/天"
                        mBinding.price.text =
                            String.format("%.2f", itemData.price.toFloat())
                    }
                    3 -> {
                        mBinding.title.text = itemData.name
                        mBinding.per.text =
                            "￥${String.format("%.2f", itemData.price.toFloat() / 360)}/天"
                        mBinding.price.text =
                            String.format("%.2f", itemData.price.toFloat())
                    }
                    4 -> {
                        mBinding.title.text = itemData.name
                        mBinding.per.text =
                            "￥${String.format("%.2f", itemData.price.toFloat() / 360)}/天"
                        mBinding.price.text =
                            String.format("%.2f", itemData.price.toFloat())
                    }
                    else -> {
                        // Any other period_type shows a fixed per-day text, while the price field
                        // still shows the full price.
                        mBinding.title.text = itemData.name
                        mBinding.per.text =
                            "￥0.01/天"
                        mBinding.price.text =
                            String.format("%.2f", itemData.price.toFloat())
                    }
                }
                // A discount other than 1.0 replaces the shown price. For example, price 30 with
                // first_buy_discount 0.5 shows "首月5折", a price of 15.00 and "次月￥30.0".
                if (itemData.first_buy_discount != 1.0f) {
                    mBinding.isHot.visibility = View.VISIBLE
                    mBinding.isHot.text =
                        "首月" + (itemData.first_buy_discount * 10).toInt() + "折"
                    mBinding.price.text = String.format(
                        "%.2f",
                        itemData.price.toFloat() * itemData.first_buy_discount
                    )
                    mBinding.tvNextPrice.visibility = View.VISIBLE
                    mBinding.tvNextPrice.text = "次月￥" + itemData.price.toFloat()
                } else {
                    mBinding.isHot.visibility = View.GONE
                }

                // == uses equals, so the highlighted item is whichever entry equals currentServer.
                if (currentServer == itemData) {
                    itemView.background = ResourcesCompat.getDrawable(
                        this.resources,
                        R.drawable.hy_bg_m_c,
                        null
                    )
                } else {
                    itemView.background = ResourcesCompat.getDrawable(
                        this.resources,
                        R.drawable.hy_bg_m_n,
                        null
                    )
                }

                // Rebinding the whole list clears the old highlight and draws the new one.
                itemView.setOnClickListener {
                    currentServer = itemData
                    mAdapter.notifyDataSetChanged()
                }
            }.create()
        menuBox.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        menuBox.adapter = mAdapter
    }


    /**
     * Grid of Pro point packs. The point total, the struck-through base points and the bonus label
     * are all computed here at bind time.
     */
    private fun loadProCardMenuBox() {
        mProAdapter = DataAdapter.Builder<Server>().setData(mProList)
            .setLayoutId(R.layout.item_pay_pro_list)
            .addBindView { itemView, itemData ->
                val mBinding = ItemPayProListBinding.bind(itemView)

                // Paid accounts get double the base points before the bonus ratio is applied
                val point: Int =
                    if (isPay) {
                        (itemData.point * 2) + ((itemData.point * 2) * itemData.give_ratio).toInt()
                    } else {
                        // Example: point 100 with give_ratio 0.2 gives 100 + 20 = 120; for a paid
                        // account it gives 200 + 40 = 240. The bonus is truncated by toInt().
                        itemData.point + (itemData.point * itemData.give_ratio).toInt()
                    }

                mBinding.tvPoint.text = point.toString() + "点"

                mBinding.tvPointAdd.text = itemData.point.toString() + "点"
                mBinding.tvPointAdd.paintFlags = mBinding.tvPointAdd.paintFlags or
                        Paint.STRIKE_THRU_TEXT_FLAG

                // The struck-through base amount appears only for paid accounts, next to the
                // doubled total.
                if (!isPay) {
                    mBinding.tvPointAdd.visibility = View.GONE
                }

                mBinding.tvPrice.text = itemData.price.toString() + "元"
                // Example: give_ratio 0.15 shows "赠送15%"; a ratio of 0 hides the label.
                if (itemData.give_ratio != 0.0f) {
                    mBinding.tvDiscount.visibility = View.VISIBLE
                    mBinding.tvDiscount.text =
                        "赠送" + (itemData.give_ratio * 100).toInt() + "%"
                } else {
                    mBinding.tvDiscount.visibility = View.GONE
                }
                if (currentServer == itemData) {
                    itemView.background = ResourcesCompat.getDrawable(
                        this.resources,
                        R.drawable.hydl_bg_n,
                        null
                    )
                } else {
                    itemView.background = ResourcesCompat.getDrawable(
                        this.resources,
                        R.drawable.hy_bg_c,
                        null
                    )
                }

                itemView.setOnClickListener {
                    currentServer = itemData
                    mProAdapter.notifyDataSetChanged()
                }
            }.create()
        // Three columns of point packs.
        proMenuBox.layoutManager = GridLayoutManager(this, 3)
        proMenuBox.adapter = mProAdapter
    }


    /**
     * Feature grid for the membership tab. The list is filled asynchronously and refreshed when
     * getFuncList returns.
     */
    private fun loadFuncView() {
        mFuncAdapter = DataAdapter.Builder<Resource>().setData(mFuncList)
            .setLayoutId(R.layout.item_pay_func)
            .addBindView { itemView, itemData ->
                val binding = ItemPayFuncBinding.bind(itemView)
                binding.ivIcon.setImageResource(itemData.icon)
                binding.tvName.text = itemData.name
                binding.tvDes.text = itemData.type
            }.create()
        funcRV.layoutManager = GridLayoutManager(this, 2)
        funcRV.adapter = mFuncAdapter

        // The list is cleared before adding, so a repeated callback replaces the items instead of
        // appending duplicates.
        DataManager.get().getFuncList("member") { funcList ->
            mFuncList.clear()
            mFuncList.addAll(funcList)
            mFuncAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Same as loadFuncView, but for the Pro tab's feature grid, using the "pro" key.
     */
    private fun loadProFuncView() {
        mProFuncAdapter = DataAdapter.Builder<Resource>().setData(mProFuncList)
            .setLayoutId(R.layout.item_pay_func)
            .addBindView { itemView, itemData ->
                val binding = ItemPayFuncBinding.bind(itemView)
                binding.ivIcon.setImageResource(itemData.icon)
                binding.tvName.text = itemData.name
                binding.tvDes.text = itemData.type
            }.create()
        proFuncRV.layoutManager = GridLayoutManager(this, 2)
        proFuncRV.adapter = mProFuncAdapter

        DataManager.get().getFuncList("pro") { funcList ->
            mProFuncList.clear()
            mProFuncList.addAll(funcList)
            mProFuncAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Switches which panel is visible and restyles both tab labels. Any value other than "member"
     * or "pro" changes nothing.
     */
    private fun changeTap(type: String) {
        if (type == "member") {
            memberLayout.visibility = View.VISIBLE
            proCardLayout.visibility = View.GONE

            memberCard.background = ResourcesCompat.getDrawable(
                this.resources,
                R.drawable.ccjl_hyzc_c,
                null
            )
            proCard.background = ResourcesCompat.getDrawable(
                this.resources,
                R.color.transparent,
                null
            )

            memberCard.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            proCard.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

            memberCard.setTextColor(
                ResourcesCompat.getColor(
                    this.resources,
                    R.color.color_brown,
                    null
                )
            )
            proCard.setTextColor(
                ResourcesCompat.getColor(
                    this.resources,
                    R.color.color_orange,
                    null
                )
            )

            // Switching tabs moves the selection to the first item of that tab's list; if that
            // list is still empty, currentServer keeps its previous value.
            if (mList.size > 0) {
                currentServer = mList[0]
            }
            memberDes.text =
                Html.fromHtml(
                    "注：会员订阅<font color='#ffffff'><strong>不包含Pro卡功能</strong></font>，若需使用Pro功能，请单独进行Pro卡的购买"
                )
        } else if (type == "pro") {
            memberLayout.visibility = View.GONE
            proCardLayout.visibility = View.VISIBLE

            memberCard.background = ResourcesCompat.getDrawable(
                this.resources,
                R.color.transparent,
                null
            )
            proCard.background = ResourcesCompat.getDrawable(
                this.resources,
                R.drawable.ccjl_proka_c,
                null
            )

            memberCard.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            proCard.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

            memberCard.setTextColor(
                ResourcesCompat.getColor(
                    this.resources,
                    R.color.color_orange,
                    null
                )
            )
            proCard.setTextColor(
                ResourcesCompat.getColor(
                    this.resources,
                    R.color.color_brown,
                    null
                )
            )
            // Same selection rule for the Pro list.
            if (mProList.size > 0) {
                currentServer = mProList[0]
            }
            proDes.text =
                Html.fromHtml("注：Pro卡是点卡类型储值，仅适用本软件<font color='#ffffff'><strong>带Pro功能</strong></font>的使用消耗。如果使用非Pro功能，请购买会员后使用")
        }
    }

    /**
     * The index is passed through to TermsDialog, and its callback opens AgreementActivity.
     */
    private fun toSubAgreementPage(index: Int) {
        TermsDialog(this, index) {
            startActivity(Intent(this, AgreementActivity::class.java))
        }
    }

    private fun toAgreementPage() {
        startActivity(Intent(this, AgreementActivity::class.java))
    }

    /**
     * Splits the product list by product_type: 1 goes to the membership list, 2 to the Pro list,
     * and any other type is dropped.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun getServicePrice() {
        DataManager.get().getProductList(this) { that ->
            mList.clear()
            for (server in that) {
                if (server.product_type == 1) {
                    mList.add(server)
                } else if (server.product_type == 2) {
                    mProList.add(server)
                }
            }
            // Both grids are refreshed from the single product response.
            mAdapter.notifyDataSetChanged()
            mProAdapter.notifyDataSetChanged()
            // The first membership product becomes selected once data arrives, whichever tab is
            // showing.
            if (mList.size > 0) {
                currentServer = mList[0]
            }
        }
    }

    /**
     * Purchase entry point. It requires a cached user, throttles taps, requires a selection, then
     * chooses the payment path from period_type.
     */
    private fun checkPay(c: Activity) {
        val mmkv = MMKV.defaultMMKV()
        val mUserInfo = mmkv?.decodeParcelable("user_info", UserInfo::class.java)
        if (mUserInfo == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        // The first tap only records the time. A later tap within 2000 ms is rejected without
        // updating lastClickTime, so the window is measured from the last accepted tap.
        if (lastClickTime == 0L) {
            lastClickTime = System.currentTimeMillis()
        } else if (System.currentTimeMillis() - lastClickTime < 2000) {
            ToastUtil.showShort(c, "请不要频繁发起支付")
            return
        }
        lastClickTime = System.currentTimeMillis()
        if (currentServer == null) {
            ToastUtil.showShort(c, "请选择套餐")
            return
        }

        // Reports the purchase step, matching the MEMBER report in initData and the PURCHASED
        // report after the status is confirmed.
        LogReportManager.logReport("支付", LogReportManager.LogType.PURCHASE)
        // currentServer is known to be non-null here because of the check just above.
        mPrice = currentServer!!.price
        // Stops polling left over from an earlier attempt before a new order replaces orderId.
        timer.cancel()

        val periodType = currentServer?.period_type
        // Period types 5 and 6 go straight to the one-off payment. Every other type must pass
        // TermsDialog(3) and then PayRuleDialog before the signed subscription starts.
        if (periodType == 5 || periodType == 6) {
            startPay = false
            doPay(c, 1)
        } else {
            TermsDialog(c, 3) {
                PayRuleDialog(c, currentServer!!) {
                    // startPay is set before the subscription flow opens, so onResume begins
                    // polling when the user returns.
                    startPay = true
                    doPay(c, 2)
                }
            }
        }
    }

    /**
     * Index 2 starts the signed subscription and index 1 the one-off payment; any other index does
     * nothing.
     */
    internal fun doPay(c: Activity, index: Int) {

        if (index == 2) {
            PayManager.get()
                .doAliPaySign(c, currentServer!!.id, object : PayCallback {
                    // Only the order id is stored here; polling for this path is started by
                    // onResume.
                    override fun success(_orderId: String) {
                        JLog.i("orderId = $_orderId")
                        orderId = _orderId
                    }

                    // Subscription failures are ignored, so orderId keeps its previous value.
                    override fun failed(error: String) {}
                })
        } else if (index == 1) {
            // On success, the waiting dialog appears and the 5-second status polling starts
            // immediately.
            PayManager.get().doAliPay(c, currentServer!!.id, object : PayCallback {
                override fun success(_orderId: String) {
                    JLog.i("orderId = $_orderId")
                    orderId = _orderId
                    waitingDialog?.show()
                    timer.start()
                }

                // The error toast is posted on the main dispatcher.
                override fun failed(error: String) {
                    launch(Dispatchers.Main) {
                        ToastUtil.showShort(c, error)
                    }
                }
            })
        }
    }


    /**
     * Called on each timer tick. A confirmed order ends polling and opens the success dialog, then
     * PaySuccessActivity.
     */
    private fun checkPayResult() {
        // Ticks before any order id exists make no request.
        if (orderId == "") {
            return
        }
        // The callback receives true once the server reports the order as paid; false leaves the
        // timer running until the next tick.
        DataManager.get().getPayStatus(this, orderId) { that ->
            if (that) {
                waitingDialog?.cancel()
                timer.cancel()
                openPaySuccessDialog()
                // Built from the price captured in checkPay(Activity) and the current selection,
                // with the current time formatted as yyyy-MM-dd HH:mm:ss; null values become empty
                // strings.
                val status = PayStatus(
                    mPrice ?: "", currentServer?.name ?: "",
                    AppUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), "支付宝"
                )
                startActivity(Intent(this, PaySuccessActivity::class.java).putExtra("server", status))
                LogReportManager.logReport("支付", LogReportManager.LogType.PURCHASED)
                // Sends message 4096 to Config.mSecondHandler if that handler is set.
                Config.mSecondHandler?.sendEmptyMessage(4096)
            }
        }
    }

    /**
     * Confirming the success dialog closes this screen; cancelling leaves it open.
     */
    private fun openPaySuccessDialog() {
        PaySuccessDialog(this, object : Callback {
            override fun onCancel() {

            }

            override fun onSuccess() {
                finish()
            }
        }).show()
    }

    /**
     * Back and the back arrow both show QuitDialog. Its cancel action finishes the activity, while
     * its success action keeps the user here.
     */
    override fun onBackPressed() {
        QuitDialog(this, object : Callback {
            override fun onCancel() {
                finish()
            }

            override fun onSuccess() {

            }
        }).show()
    }

    /**
     * Stops the timer so no further ticks call checkPayResult after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }
}
