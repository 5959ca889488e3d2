/*
 * Builds a screen with a swipeable banner above a two-column grid of photo-fix offerings, where
 * tapping either area leads to customer service or to login. initView wires it in a fixed order:
 * it looks up the views, sets up the banner pager and its auto-advance loop, creates the grid
 * adapter, and only then requests the list from DataManager, whose callback refreshes that
 * adapter. The banner loop lives in a Runnable posted on a main-thread Handler and is rescheduled
 * from each page selection. Login state is judged by whether a user_info record can be read from
 * the default MMKV store.
 */
package com.ql.recovery.cutout.view.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.bean.PicResource
import com.ql.recovery.cutout.bean.Resource
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.PayManager
import com.ql.recovery.cutout.databinding.ItemBannerBinding
import com.ql.recovery.cutout.databinding.ItemFixMainBinding
import com.ql.recovery.cutout.view.activity.HistoryActivity
import com.ql.recovery.cutout.view.activity.LoginActivity
import com.ql.recovery.cutout.view.activity.PayActivity
import com.ql.recovery.cutout.view.base.BaseFragment
import com.ql.recovery.cutout.view.views.ScaleInTransformer
import com.tencent.mmkv.MMKV

class FFix : BaseFragment() {
    private lateinit var mRv: RecyclerView
    private var mList: MutableList<PicResource> = mutableListOf()
    private lateinit var mAdapter: DataAdapter<PicResource>
    private lateinit var pager: ViewPager2
    private lateinit var pointOne: ImageView
    private lateinit var pointTwo: ImageView
    /**
     * Index of the banner page last selected or targeted by the auto-advance; the idle-state
     * callback scrolls the pager back to it.
     */
    private var currentPosition = 0
    private var runnable: Runnable? = null
    /**
     * Bound to the main looper, so the advance runnable touches the pager on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * When false, a page selection schedules no further advance, which stops the loop.
     */
    private var isLoop = true
    /**
     * Zero means no item click has been accepted yet.
     */
    private var lastClickTime: Long = 0L

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.f_fix, container, false)
        mRv = view.findViewById(R.id.recyclerview_fix)
        pager = view.findViewById(R.id.pager)
        pointOne = view.findViewById(R.id.point_one)
        pointTwo = view.findViewById(R.id.point_two)
        // initPager needs the pager and both dots found above, and initRecycleView must run before
        // getData because the data callback calls notifyDataSetChanged on the lateinit adapter.
        initPager()
        initRecycleView()
        getData()
        return view
    }

    override fun initData() {

    }

    override fun click(v: View) {

    }

    override fun refreshUserInfo() {

    }

    private fun initPager() {
        // A recreated view brings a new pager, which gets its own adapter and page callback; the
        // advance still pending for the old pager is dropped, so only one loop runs.
        runnable?.let { handler.removeCallbacks(it) }

        // Alternates between two pages: from 0 it moves to 1, and from 1 it goes back to 0, so the
        // cycle is 0, 1, 0, 1.
        runnable = Runnable {
            if (currentPosition == 1) {
                currentPosition = 0
                pager.setCurrentItem(0, true)
            } else {
                currentPosition += 1
                pager.setCurrentItem(currentPosition, true)
            }
        }

        val list = mutableListOf<Resource>()
        list.add(Resource("pic", R.drawable.fix_banner, ""))

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                // A drag cancels the pending auto-advance, and when scrolling settles the pager
                // snaps back to currentPosition.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    pager.setCurrentItem(currentPosition, true)
                } else if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(runnable!!)
                }
            }

            override fun onPageSelected(position: Int) {
                // Each selection, whether from a swipe or from the runnable, posts the next
                // advance 3000 ms later, which keeps the loop going without a repeating timer.
                currentPosition = position

                if (isLoop) {
                    handler.postDelayed(runnable!!, 3000)
                }

                // The dots are updated only for positions 0 and 1; any other position leaves them
                // as they were.
                if (position == 0) {
                    pointOne.setBackgroundResource(R.drawable.ic_point_select)
                    pointTwo.setBackgroundResource(R.drawable.ic_point_unselect)
                } else if (position == 1) {
                    pointOne.setBackgroundResource(R.drawable.ic_point_unselect)
                    pointTwo.setBackgroundResource(R.drawable.ic_point_select)
                }
            }

        })

        val adapter = DataAdapter.Builder<Resource>()
            .setData(list)
            .setLayoutId(R.layout.item_banner)
            .addBindView { itemView, itemData, position ->
                val binding = ItemBannerBinding.bind(itemView)
                binding.ivIcon.setImageResource(itemData.icon)
                itemView.setOnClickListener {
                    // Only the first banner page responds to a tap.
                    if (position == 0) {
                        openCustomerService()
                    }
                }
            }
            .create()

        val transformer = CompositePageTransformer()
        transformer.addTransformer(ScaleInTransformer())
        transformer.addTransformer(
            MarginPageTransformer(
                resources.getDimension(R.dimen.dp_5).toInt()
            )
        )

        pager.adapter = adapter
        pager.setPageTransformer(transformer)
        pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Keeps up to four pages on each side of the current one laid out.
        pager.offscreenPageLimit = 4
    }

    private fun initRecycleView() {
        mAdapter = DataAdapter.Builder<PicResource>()
            .setData(mList)
            .setLayoutId(R.layout.item_fix_main)
            .addBindView { itemView, itemData ->
                val binding = ItemFixMainBinding.bind(itemView)

                binding.tvName.text = itemData.type
                binding.tvDes.text = itemData.name
                binding.ivPicAfter.setImageResource(itemData.icon_after)
                // decodeResource returns null when the drawable cannot be decoded, in which case
                // the before/after slider is not set up for that item.
                BitmapFactory.decodeResource(resources, itemData.icon_before)
                    ?.let {
                        binding.pointMove.setLayout(
                            binding.ivPicBefore,
                            binding.ivPicAfter,
                            it
                        )
                    }

                binding.tvItemPrice.typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/D-DIN-Bold.otf")  //设置字体
                // The price label is picked by matching the item's type text; a type not listed
                // here leaves the label's text unchanged.
                when(itemData.type) {
                    "写真照精修" -> binding.tvItemPrice.text = "￥49.9起"
                    "创意P图" -> binding.tvItemPrice.text = "￥49.9起"
                    "证件照精修" -> binding.tvItemPrice.text = "￥9.9起"
                    "老照片修复" -> binding.tvItemPrice.text = "￥88起"
                    "破损照片修复" -> binding.tvItemPrice.text = "￥88起"
                    "去除水印" -> binding.tvItemPrice.text = "￥19.9起"
                }

                itemView.setOnClickListener {
                    // Ignore clicks within one second of the previous one
                    if (lastClickTime == 0L) {
                        lastClickTime = System.currentTimeMillis()
                    } else {
                        // The window counts from the last accepted click, because rejected clicks
                        // return before lastClickTime is updated: clicks at 4000, 4600 and 5100 ms
                        // let through 4000 and 5100, since 5100 minus 4000 is 1100.
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return@setOnClickListener
                        }
                    }
                    lastClickTime = System.currentTimeMillis()
                    // checkPermissions gates the call, and customer service opens only through its
                    // callback.
                    checkPermissions {
                        openCustomerService()
                    }
                }
            }
            .create()
        mRv.layoutManager =  GridLayoutManager(activity,2)
        mRv.adapter = mAdapter
        mAdapter.notifyItemRangeChanged(0, mList.size)
    }

    private fun getData() {
        // Clears and then refills mList, so each load replaces the grid contents instead of
        // appending to them.
        DataManager.get().getHandFixList { list ->
            mList.clear()
            mList.addAll(list)
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun checkPay() {
        if (MMKV.defaultMMKV()?.decodeParcelable("user_info", UserInfo::class.java) == null) {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
            return
        }
        PayManager.get().checkPay(requireContext()) {
            if (!it) {
                startActivity(Intent(requireContext(), PayActivity::class.java))
            } else {
                val intent = Intent(requireActivity(), HistoryActivity::class.java)
                intent.putExtra("type", "purchase")
                startActivity(intent)
            }
        }
    }

    fun openCustomerService() {
        // A missing MMKV instance and no stored user_info both count as logged out and send the
        // user to login.
        if (MMKV.defaultMMKV()?.decodeParcelable("user_info", UserInfo::class.java) != null) {
            DataManager.get().openCustomerService()
        } else {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        }
    }

}
