/*
 * Shows a bottom strip of filter previews for one bitmap and reports the chosen filter's type
 * string through the callback. Each item is drawn by looking up a GPUImage filter by the
 * resource's type and applying it to the bitmap, except the "original" type, which shows the
 * bitmap unfiltered. The item list starts empty. It is filled when DataManager's getFilterList
 * hands back its list, and the adapter is then refreshed. One GPUImage instance is shared by every
 * bind.
 */
package com.ql.recovery.cutout.view.views

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.bean.Resource
import com.ql.recovery.cutout.callback.DialogCallback
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.databinding.ItemOtherBinding
import com.ql.recovery.cutout.utils.AppUtil
import jp.co.cyberagent.android.gpuimage.GPUImage

/**
 * 滤镜选择
 */
class FilterDialog(
    val mContext: Context,
    private val mBitmap: Bitmap,
    private val mCallback: DialogCallback,
) : Dialog(mContext, R.style.app_dialog_2) {

    /**
     * Passed to the adapter through setData. The getFilterList callback clears and refills this
     * same instance, then notifies the adapter.
     */
    private var mList = arrayListOf<Resource>()
    private var gpuImage: GPUImage
    private lateinit var mAdapter: DataAdapter<Resource>

    init {
        // Assigned before initVew, so the bind lambda built there finds it already set.
        gpuImage = GPUImage(mContext)
        initVew()
    }

    private fun initVew() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.d_filter, null)
        setContentView(view)
        setCancelable(true)

        val closeDialog = view.findViewById<ImageView>(R.id.iv_close_dialog)
        val submitResult = view.findViewById<ImageView>(R.id.iv_sumbit_result)
        val backgroundView = view.findViewById<RecyclerView>(R.id.recyclerview_background)

        closeDialog.setOnClickListener {
            cancel()
        }
        submitResult.setOnClickListener {
            cancel()
        }
        initBackgroundView(backgroundView)
    }

    private fun initBackgroundView(backgroundRV: RecyclerView) {
        val screenWidth = AppUtil.getScreenWidth(mContext)
        mAdapter = DataAdapter.Builder<Resource>()
            .setLayoutId(R.layout.item_other)
            .setData(mList)
            .addBindView { itemView, itemData ->
                val binding = ItemOtherBinding.bind(itemView)
                // The resource icon is a fallback. It stays when the type has no filter or the
                // filtered bitmap comes back null.
                binding.ivOtherIcon.setImageResource(itemData.icon)
                binding.tvOtherName.text = itemData.name
                binding.tvOtherName.visibility = View.VISIBLE
                if (itemData.type == "original") {
                    binding.ivOtherIcon.setImageBitmap(mBitmap)
                } else {
                    val filter = DataManager.get().getGPUImageFilter(itemData.type)
                    if (filter != null) {
                        // Image and filter are set again on every bind because the shared instance
                        // still holds whatever the previous item left. Setting the filter last
                        // ensures the bitmap read next matches this item.
                        gpuImage.setImage(mBitmap)
                        gpuImage.setFilter(filter)
                        val filterBitmap = gpuImage.bitmapWithFilterApplied
                        if (filterBitmap != null) {
                            binding.ivOtherIcon.setImageBitmap(filterBitmap)
                        }
                    }
                }
                val params = itemView.layoutParams
                // Items are sized from the screen width rather than the layout. For example, a
                // 1080 px wide screen gives items 180 wide and 270 tall.
                params.width = screenWidth / 6
                params.height = screenWidth / 4
                itemView.layoutParams = params
                itemView.setOnClickListener {
                    // Every tap, including one on "original", only reports the type. The dialog
                    // stays open, so several filters can be tried in turn.
                    mCallback.onSuccess(itemData.type)
                }
            }
            .create()
        backgroundRV.adapter = mAdapter
        backgroundRV.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        DataManager.get().getFilterList {
            mList.clear()
            mList.addAll(it)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun show() {
        // The window is pinned to the bottom at full screen width. A dimAmount of 0 leaves the
        // content behind undimmed, so filter changes stay visible there.
        val windowWidth = AppUtil.getScreenWidth(mContext)
        // 去掉上下左右的间距
        this.window!!.decorView.setPadding(0, 0, 0, 0)
        // 设置对话框的大小
        val layoutParams = this.window!!.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = windowWidth
        layoutParams.dimAmount = 0f
        window!!.attributes = layoutParams
        super.show()
    }
}
