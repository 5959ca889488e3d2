/*
 * Paged list of in-app messages with pull-to-refresh and load-more. page and size are sent to
 * DataManager.getMessages; refresh resets page to 0 and load-more increments it before fetching.
 * The shared callback clears mList on page 0, appends results, and steps page back when a page
 * comes back empty. initNotification must run before the first fetch because the callback
 * dereferences the adapter with !!.
 */
package com.ql.recovery.cutout.view.activity

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.bean.Notification
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.databinding.ItemNotificationsBinding
import com.ql.recovery.cutout.view.base.BaseActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class NotificationActivity : BaseActivity() {
    override fun setLayout(): Int {
        return R.layout.activity_notification
    }

    private lateinit var back: ImageView
    private lateinit var title: TextView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var notification: RecyclerView

    private var adapter: DataAdapter<Notification>? = null

    private var mList = arrayListOf<Notification>()

    /**
     * Zero-based page index; each request asks for size items, 20 here.
     */
    private var page = 0
    private var size = 20

    override fun initView() {
        setStatusBarLight()

        back = findViewById(R.id.iv_back)
        title = findViewById(R.id.title_name)
        refreshLayout = findViewById(R.id.refreshLayout)
        notification = findViewById(R.id.rc_notification)

        back.setOnClickListener {
            onBackPressed()
        }
    }

    override fun initData() {
        title.text = "站内消息"
        initNotification()
        getNotificationList()

        refreshLayout.setOnRefreshListener {
            page = 0
            getNotificationList()
        }
        refreshLayout.setOnLoadMoreListener {
            page++
            getNotificationList()
        }
    }

    private fun initNotification(){
        adapter = DataAdapter.Builder<Notification>()
            .setData(mList)
            .setLayoutId(R.layout.item_notifications)
            .addBindView { itemView, itemData ->
                val bind = ItemNotificationsBinding.bind(itemView)
                bind.tvTitle.text = itemData.title
                bind.tvContent.text = itemData.content
                bind.tvTime.text = itemData.created_at
            }
            .create()
        notification.adapter = adapter
        notification.layoutManager = LinearLayoutManager(this)
    }

    private fun getNotificationList(){
        DataManager.get().getMessages(page, size){
            // Both indicators are stopped on every result, whichever gesture started the request.
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()

            if (page == 0){
                mList.clear()
            }
            // 没有更多数据时回退页码
            if (it.isNullOrEmpty()){
                // Example: with pages 0 and 1 loaded, load-more asks for page 2; an empty reply
                // returns page to 1, so the next load-more asks for 2 again. An empty refresh goes
                // to -1 and is floored at 0.
                page--
                if (page < 0){
                    page = 0
                }
                // A page-0 clear above must reach the list too.
                adapter!!.notifyDataSetChanged()
                return@getMessages
            }

            // Results are appended after whatever earlier pages are already in mList, in the order
            // the callback delivers them.
            mList.addAll(it)

            adapter!!.notifyDataSetChanged()
        }
    }
}
