/*
 * Shows the cached user's profile header and one history list, either purchases or usages, chosen
 * by the "type" intent extra. initView binds the lateinit views, and initData plus the DataManager
 * callbacks later write to them, so binding must happen first or any access throws
 * UninitializedPropertyAccessException. initData fills the header from the MMKV "user_info" entry.
 * It then reveals the matching header layout and requests trades or usages. Each non-empty result
 * gets its own DataAdapter, attached to the shared RecyclerView.
 */
package com.ql.recovery.cutout.view.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.bean.Order
import com.ql.recovery.cutout.bean.Usage
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.databinding.ItemHistoryPurchaseBinding
import com.ql.recovery.cutout.databinding.ItemHistoryUsageBinding
import com.ql.recovery.cutout.view.base.BaseActivity
import com.tencent.mmkv.MMKV
import com.ql.recovery.cutout.bean.UserInfo

class HistoryActivity : BaseActivity() {
    private lateinit var back: ImageView
    private lateinit var title: TextView
    private lateinit var historyList: RecyclerView
    private lateinit var purchaseLayout: LinearLayout
    private lateinit var usageLayout: LinearLayout
    private lateinit var avatar: ImageView
    private lateinit var userName: TextView
    private lateinit var userId: TextView
    /**
     * Badge whose visibility follows the account status returned by DataManager.
     */
    private lateinit var level: ImageView

    override fun setLayout(): Int {
        // Sets the light status bar as a side effect before the layout id is handed back.
        setStatusBarLight()
        return R.layout.a_history
    }

    override fun initView() {
        back = findViewById(R.id.iv_back)
        title = findViewById(R.id.title_name)
        historyList = findViewById(R.id.recyclerview_list)
        purchaseLayout = findViewById(R.id.layout_history_purchase)
        usageLayout = findViewById(R.id.layout_history_usage)
        avatar = findViewById(R.id.avatar)
        userName = findViewById(R.id.tv_user_name)
        userId = findViewById(R.id.tv_user_id)
        level = findViewById(R.id.iv_user_vip)
        back.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        getUserInfo()
        // The when has no else branch, so a missing or unknown type leaves the title, both header
        // layouts and the list as the layout defines them.
        when(intent.getStringExtra("type")){
            "purchase" -> {
                title.text = "购买记录"
                purchaseLayout.visibility = View.VISIBLE
                getPurchaseHistoryList()
            }
            "usage" -> {
                title.text = "使用记录"
                usageLayout.visibility = View.VISIBLE
                getUsageHistoryList()
            }
        }

    }

    private fun getUserInfo(){
        // When MMKV returns null or holds no "user_info" entry, the header stays unfilled and the
        // account status is never requested.
        MMKV.defaultMMKV()?.decodeParcelable("user_info", UserInfo::class.java)?.let { user ->
            userId.text = "ID: ${user.id}"
            userName.text = user.nickname
            Glide.with(this)
                .load(user.avatar)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(avatar)
            // The badge is shown only when the callback delivers a non-null status; null hides it
            // entirely.
            DataManager.get().getAccountStatus {
                if (it == null) {
                    level.visibility = View.GONE
                } else {
                    level.visibility = View.VISIBLE
                }
            }
        }

    }

    private fun getPurchaseHistoryList() {
        DataManager.get().getTrades(this){
            // An empty result returns before any adapter or layout manager is attached, so the
            // list shows nothing.
            if(it.isEmpty()) return@getTrades
            val dataAdapter = DataAdapter.Builder<Order>()
                .setData(it)
                .setLayoutId(R.layout.item_history_purchase)
                .addBindView { v, itemData ->
                    val binding = ItemHistoryPurchaseBinding.bind(v)
                    binding.purchaseDate.text = itemData.time
                    binding.purchaseName.text = itemData.name
                    binding.purchasePrice.text = itemData.money
                    // Maps the order type to a validity label, for example type 3 gives 60 days.
                    // Values outside 1 to 4 set no validity text.
                    when (itemData.type) {
                        1 -> binding.purchaseValidity.text = "不限时"
                        2 -> binding.purchaseValidity.text = "30天"
                        3 -> binding.purchaseValidity.text = "60天"
                        4 -> binding.purchaseValidity.text = "90天"
                    }
                }.create()
            // Each successful callback installs a fresh layout manager and adapter rather than
            // updating an existing one.
            historyList.layoutManager = LinearLayoutManager(this)
            historyList.adapter = dataAdapter
            // Announces positions 0 to size minus 1 as inserted; with 5 orders that is range (0,
            // 5).
            dataAdapter.notifyItemRangeInserted(0, it.size)
        }
    }

    private fun getUsageHistoryList() {
        DataManager.get().getUsages(this){
            // Same empty-result rule as the purchase list: nothing is attached when no usages
            // arrive.
            if(it.isEmpty()) return@getUsages
            val dataAdapter = DataAdapter.Builder<Usage>()
                .setData(it)
                .setLayoutId(R.layout.item_history_usage)
                .addBindView { v, itemData ->
                    val binding = ItemHistoryUsageBinding.bind(v)
                    binding.purchaseDate.text = itemData.time
                    binding.purchaseName.text = itemData.name
                    // Appends the count unit directly to the number, so a count of 3 renders as
                    // "3次".
                    binding.purchaseTimes.text = "${itemData.count}次"
                }.create()
            historyList.layoutManager = LinearLayoutManager(this)
            historyList.adapter = dataAdapter
            dataAdapter.notifyItemRangeInserted(0, it.size)
        }
    }

}
