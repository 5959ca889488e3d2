/*
 * Builds a home screen fragment with four parts: a banner pager, a tabbed grid of matting tools, a
 * grid of editing tools and a paged grid of template pictures. initView finds the views and sets
 * up each list's adapter over a mutable list, then asks DataManager for data. Each data callback
 * clears or appends to its list and calls notifyDataSetChanged. The selected matting tab is held
 * in type, and initMattingTag both restyles the tabs and refetches the matting list for that tab.
 * Taps in all three grids share one lastClickTime debounce and run inside checkPermissions before
 * an activity is opened.
 */
package com.ql.recovery.cutout.view.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.bean.HomePagePic
import com.ql.recovery.cutout.bean.Resource
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.LogReportManager
import com.ql.recovery.cutout.controller.PayManager
import com.ql.recovery.cutout.databinding.ItemBannerBinding
import com.ql.recovery.cutout.databinding.ItemHomeToolsBinding
import com.ql.recovery.cutout.databinding.ItemMainBinding
import com.ql.recovery.cutout.databinding.ItemOtherBinding
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.view.activity.HistoryActivity
import com.ql.recovery.cutout.view.activity.ImageCompressActivity
import com.ql.recovery.cutout.view.activity.ImageDefinitionActivity
import com.ql.recovery.cutout.view.activity.ImageIDPhotoActivity
import com.ql.recovery.cutout.view.activity.ImageMultipleMattingActivity
import com.ql.recovery.cutout.view.activity.ImagePreviewActivity
import com.ql.recovery.cutout.view.activity.ImageSignRemoveActivity
import com.ql.recovery.cutout.view.activity.ImageWatermarkActivity
import com.ql.recovery.cutout.view.activity.LoginActivity
import com.ql.recovery.cutout.view.activity.MainActivity
import com.ql.recovery.cutout.view.activity.PayActivity
import com.ql.recovery.cutout.view.base.BaseFragment
import com.ql.recovery.cutout.view.views.ScaleInTransformer
import com.tencent.mmkv.MMKV

class FHome : BaseFragment() {
    /**
     * Filled only by the DataManager callbacks below, with clear and addAll before the matching
     * adapter is notified.
     */
    private val mattingList = mutableListOf<Resource>()
    private val toolsList = mutableListOf<Resource>()
    /**
     * Public, unlike the other two lists, so code outside the class can reach the templates; any
     * change made there also needs templatesAdapter notified.
     */
    val templatesList = mutableListOf<HomePagePic>()

    private lateinit var mattingAdapter: DataAdapter<Resource>
    private lateinit var toolsAdapter: DataAdapter<Resource>
    lateinit var templatesAdapter: DataAdapter<HomePagePic>

    private lateinit var commonMatting: TextView
    private lateinit var bodyMatting: TextView
    private lateinit var videoMatting: TextView
    private lateinit var hdMatting: TextView
    private lateinit var smear: TextView
    private lateinit var mattingRv: RecyclerView
    private lateinit var toolsRv: RecyclerView
    private lateinit var templateRv: RecyclerView
    private lateinit var pager: ViewPager2
    private lateinit var pointOne: ImageView
    private lateinit var pointTwo: ImageView

    /**
     * Bound to the main looper, so the auto-advance runnable runs on the UI thread and may move
     * the pager directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null
    /**
     * Mirrors the last selected banner page; the runnable and the idle-state handler both read it.
     */
    private var currentPosition: Int = 0
    /**
     * Nothing shown here sets this to false, so every page selection schedules another
     * auto-advance.
     */
    private var isLoop = true
    /**
     * Shared by all three grids: a tap in one grid also blocks taps in the other two for the
     * debounce window. Zero means no tap has been seen yet.
     */
    private var lastClickTime: Long = 0
    /**
     * One of the five tab keys handled by initMattingTag; getMattingTools sends it to DataManager.
     */
    private var type: String = "common_matting"

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to container; the fragment returns the inflated view from initView.
        val rootView = inflater.inflate(R.layout.f_home, container, false)
        mattingRv = rootView.findViewById<RecyclerView>(R.id.recyclerview_matting)
        toolsRv = rootView.findViewById<RecyclerView>(R.id.recyclerview_tools)
        templateRv = rootView.findViewById<RecyclerView>(R.id.recyclerview_template)
        pager = rootView.findViewById<ViewPager2>(R.id.pager)
        pointOne = rootView.findViewById<ImageView>(R.id.point_one)
        pointTwo = rootView.findViewById<ImageView>(R.id.point_two)
        commonMatting = rootView.findViewById<TextView>(R.id.tv_common_matting)
        bodyMatting = rootView.findViewById<TextView>(R.id.tv_body_matting)
        videoMatting = rootView.findViewById<TextView>(R.id.tv_video_matting)
        hdMatting = rootView.findViewById<TextView>(R.id.tv_hd_matting)
        smear = rootView.findViewById<TextView>(R.id.tv_remove)

        // The adapters must be built before the get* calls, because the data callbacks call
        // notifyDataSetChanged on lateinit adapters and would throw if they ran first.
        initPager()
        initMattingRecycleView()
        initToolsRecycleView()
        initTemplatesRecycleView()
        // Applies the tab styling for the default type, and also calls getMattingTools itself.
        initMattingTag(type)
        getMattingTools()
        getCommonTools()
        getTemplates()

        //点击普通抠图
        commonMatting.setOnClickListener {
            initMattingTag("common_matting")
        }
        //点击人像抠图
        bodyMatting.setOnClickListener {
            initMattingTag("body_matting")
        }
        //点击视频抠图
        videoMatting.setOnClickListener {
            initMattingTag("video_matting")
        }
        //点击高清抠图
        hdMatting.setOnClickListener {
            initMattingTag("hd_matting")
        }

        //点击涂抹去除
        smear.setOnClickListener {
            initMattingTag("smear")
        }
        return rootView
    }

    private fun initPager() {
        // Returns early once the runnable exists, so the page callback, adapter and transformers
        // are set up only the first time this runs on a fragment instance.
        if (runnable != null) {
            return
        }
        // Alternates between the two pages: position 1 goes back to 0, and any other position
        // moves forward one. For example, 0 becomes 1 and 1 becomes 0.
        runnable = Runnable {
            if (currentPosition == 1) {
                currentPosition = 0
                pager.setCurrentItem(currentPosition, true)
            } else {
                currentPosition++
                pager.setCurrentItem(currentPosition, true)
            }
        }
        // The banner holds one picture entry; its last field is left empty.
        val data = mutableListOf<Resource>()
        data.add(Resource("pic", R.drawable.fix_banner, ""))
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Saves the selected position, then schedules the next auto-advance 3000 ms later.
            // Only positions 0 and 1 have indicator dots.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                if (isLoop){
                    handler.postDelayed(runnable!!,3000)
                }
                when(position){
                    0->{
                        pointOne.setBackgroundResource(R.drawable.ic_point_select)
                        pointTwo.setBackgroundResource(R.drawable.ic_point_unselect)
                    }
                    1->{
                        pointOne.setBackgroundResource(R.drawable.ic_point_unselect)
                        pointTwo.setBackgroundResource(R.drawable.ic_point_select)
                    }
                }
            }
            // When a scroll settles, the pager is pushed back to currentPosition. When the user
            // starts dragging, pending auto-advances are removed so they don't fight the drag; the
            // next page selection schedules a new one.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE){
                    pager.setCurrentItem(currentPosition,true)
                }else if (state == ViewPager2.SCROLL_STATE_DRAGGING){
                    handler.removeCallbacks(runnable!!)
                }
            }
        })
        val bannerAdapter = DataAdapter.Builder<Resource>()
            .setData(data)
            .setLayoutId(R.layout.item_banner)
            .addBindView { itemView, itemData, index ->
                val binding = ItemBannerBinding.bind(itemView)
                binding.ivIcon.setImageResource(itemData.icon)
                // Only index 0 reacts to a tap. It casts the host to MainActivity and switches to
                // fragment 2, so the cast throws if this fragment is hosted by any other activity.
                itemView.setOnClickListener {
                    when (index) {
                        0 -> {
                            (requireActivity() as MainActivity).changeFragment(2)
                        }
                    }
                }
            }
            .create()
        val pageTransformer = CompositePageTransformer()
        pageTransformer.addTransformer(ScaleInTransformer())
        // The dp_5 dimension is in pixels as a Float; toInt truncates it to the whole-pixel gap
        // between pages.
        pageTransformer.addTransformer(MarginPageTransformer(resources.getDimension(R.dimen.dp_5).toInt()))
        pager.adapter = bannerAdapter
        pager.setPageTransformer(pageTransformer)
        pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Keeps up to four pages on each side of the current one laid out, so neighbouring pages
        // can show beside it under the transformers.
        pager.offscreenPageLimit = 4
    }

    /**
     * 切换抠图选项卡
     */
    private fun initMattingTag(mattingType: String) {
        // Keys that match no branch change nothing, neither type nor styling, and no reload is
        // started. In each branch the chosen tab gets a highlight drawable and the other four get
        // the plain title colour. The common and smear tabs each use their own highlight drawable;
        // the other three share one.
        when (mattingType) {
            "common_matting" -> {
                type = "common_matting"
                commonMatting.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.in_qh_bg1, null)
                bodyMatting.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                videoMatting.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                hdMatting.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                smear.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                getMattingTools()
            }

            "body_matting" -> {
                type = "body_matting"
                commonMatting.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                bodyMatting.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.sy_qh_bg, null)
                videoMatting.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                hdMatting.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                smear.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                getMattingTools()
            }

            "video_matting" -> {
                type = "video_matting"
                commonMatting.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                bodyMatting.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                videoMatting.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.sy_qh_bg, null)
                hdMatting.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                smear.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                getMattingTools()
            }

            "hd_matting" -> {
                type = "hd_matting"
                commonMatting.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                bodyMatting.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                videoMatting.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                hdMatting.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.sy_qh_bg, null)
                smear.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                getMattingTools()
            }

            "smear" -> {
                type = "smear"
                commonMatting.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                bodyMatting.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                videoMatting.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                hdMatting.background =
                    ResourcesCompat.getDrawable(resources, R.color.color_home_title_bg, null)
                smear.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.in_qh_bg_2, null)
                getMattingTools()
            }
        }
    }

    /**
     * 配置抠图工具列表item
     */
    private fun initMattingRecycleView() {
        // Each item shows a drawable icon and a name. Its type decides which page a tap opens.
        mattingAdapter = DataAdapter.Builder<Resource>()
            .setData(mattingList)
            .setLayoutId(R.layout.item_main)
            .addBindView { itemView, itemData ->
                val binding = ItemMainBinding.bind(itemView)
                binding.ivIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        itemData.icon,
                        null
                    )
                )
                binding.tvName.text = itemData.name
                // Debounce worked example: the first tap sets lastClickTime and goes through. A
                // tap 600 ms later is dropped, and lastClickTime is not updated. A tap 1100 ms
                // after the first goes through and resets the clock.
                itemView.setOnClickListener {
                    if (lastClickTime == 0L) {
                        lastClickTime = System.currentTimeMillis()
                    } else if (System.currentTimeMillis() - lastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    lastClickTime = System.currentTimeMillis()
                    checkPermissions {
                        // The "multiple" and "smear" helpers wrap their own checkPermissions as
                        // well, so those paths pass through it twice. Every other type opens the
                        // preview page with no url.
                        when (itemData.type) {
                            "multiple" -> {
                                toMutipleMattingPage()
                            }

                            "smear" -> {
                                toSignRemovePage()
                            }

                            else -> {
                                toPreviewPage(itemData.type, null)
                            }
                        }
                    }
                }
            }
            .create()
        // Starts at five columns; getMattingTools replaces this layout manager whenever a list
        // arrives.
        mattingRv.layoutManager = GridLayoutManager(activity, 5)
        mattingRv.adapter = mattingAdapter
    }

    /**
     * 配置图像编辑列表item
     */
    private fun initToolsRecycleView() {
        // Uses the same icon-and-name binding and shared debounce as the matting grid, but in four
        // columns.
        toolsAdapter = DataAdapter.Builder<Resource>()
            .setData(toolsList)
            .setLayoutId(R.layout.item_home_tools)
            .addBindView { itemView, itemData ->
                val binding = ItemHomeToolsBinding.bind(itemView)
                binding.ivIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        itemData.icon,
                        null
                    )
                )
                binding.tvName.text = itemData.name
                itemView.setOnClickListener {
                    if (lastClickTime == 0L) {
                        lastClickTime = System.currentTimeMillis()
                    } else if (System.currentTimeMillis() - lastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    lastClickTime = System.currentTimeMillis()
                    checkPermissions {
                        // An unknown type opens nothing but is still reported below. The
                        // definition, id_photo and watermark helpers send their own fixed-label
                        // report too, so those taps produce two reports.
                        when (itemData.type) {
                            "definition" -> {
                                toPhotoDefinitionPage()
                            }

                            "compress" -> {
                                toPhotoCompressPage()
                            }

                            "id_photo" -> {
                                toIDPhotoPage()
                            }

                            "watermark" -> {
                                toWatermarkPage()
                            }
                        }
                        LogReportManager.logReport(itemData.name, LogReportManager.LogType.CLICK)
                    }
                }
            }
            .create()
        toolsRv.layoutManager = GridLayoutManager(activity, 4)
        toolsRv.adapter = toolsAdapter
    }

    /**
     * 配置模板列表item
     */
    private fun initTemplatesRecycleView() {
        // Screen width is read once here and reused for every bound template cell.
        val width = AppUtil.getScreenWidth(requireContext())
        templatesAdapter = DataAdapter.Builder<HomePagePic>()
            .setData(templatesList)
            .setLayoutId(R.layout.item_other)
            .addBindView { itemView, itemData ->
                val binding = ItemOtherBinding.bind(itemView)

                // Glide is tied to this fragment's lifecycle. The src!! throws if a template has
                // no src.
                Glide.with(this@FHome)
                    .load(itemData.src!!.tiny)
                    .into(binding.ivOtherIcon)
                val layoutParams = itemView.layoutParams
                // Each cell's height is a quarter of the screen width, which roughly matches the
                // width of one column in the four-column grid. For example, a 1080 px screen gives
                // 270 px rows.
                layoutParams.height = width / 4
                itemView.layoutParams = layoutParams
                itemView.setOnClickListener {
                    if (lastClickTime == 0L) {
                        lastClickTime = System.currentTimeMillis()
                    } else if (System.currentTimeMillis() - lastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    lastClickTime = System.currentTimeMillis()
                    checkPermissions {
                        toPreviewPage("GenericSegment", itemData.src!!.large2x)
                    }
                }
            }
            .create()
        // Overridden to report vertical scrolling as always possible, so scroll events keep
        // reaching the listener below.
        templateRv.layoutManager = object : GridLayoutManager(activity, 4) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }

        templateRv.adapter = templatesAdapter
        templateRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Remembers whether the latest scroll step moved toward the end of the list (dy >
                // 0). The load-more check reads it once scrolling stops.
                isToLast = (dy > 0)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                //滑动停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more only when scrolling has stopped, the last item is fully visible,
                    // and the last movement was toward the end.
                    val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    val itemCount = layoutManager.itemCount
                    /*滑动到底部完全可见且是上拉状态*/
                    if (lastVisibleItemPosition == itemCount - 1){
                        if (isToLast) {
                            // Worked example: page 0 returned 200 items. Settling on item 199
                            // after a forward scroll requests page 1. An empty reply moves page
                            // back to 0, clamped so it never goes below 0, and the next settle at
                            // the end asks for page 1 again.
                            page++
                            DataManager.get().getHomePagePicList(page, pageCount) {
                                if (it.isEmpty()) {
                                    page--
                                    if (page < 0) {
                                        page = 0
                                    }
                                }
                                // Appends rather than replaces, so earlier pages stay in the grid.
                                templatesList.addAll(it)
                                templatesAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        })
    }

    private var isToLast = false
    private var page: Int = 0
    private var pageCount: Int = 200
    //获取模板
    private fun getTemplates() {
        // Starts paging over from 0 and replaces the whole list, unlike the append done by the
        // load-more path.
        page = 0
        DataManager.get().getHomePagePicList(page, pageCount) {
            templatesList.clear()
            templatesList.addAll(it)
            templatesAdapter.notifyDataSetChanged()
        }
    }

    //获取抠图工具
    private fun getMattingTools() {
        // Fetches the tools for the tab currently held in type.
        DataManager.get().getMattingList(type) {
            mattingList.clear()
            mattingList.addAll(it)
            // Fewer than five tools uses four columns, otherwise five. For example, 3 tools fill
            // one four-column row, and 7 tools give a row of 5 and a row of 2.
            if (mattingList.size < 5) {
                mattingRv.layoutManager = GridLayoutManager(activity, 4)
            } else {
                mattingRv.layoutManager = GridLayoutManager(activity, 5)
            }
            mattingAdapter.notifyDataSetChanged()
        }
    }

    //获取工具
    private fun getCommonTools() {
        // The editing tools list is fetched once from initView and replaced in full.
        DataManager.get().getToolsList {
            toolsList.clear()
            toolsList.addAll(it)
            toolsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 去到增强清晰度功能页面
     */
    private fun toPhotoDefinitionPage() {
        // Starts the activity and sends a fixed-label click report, both inside checkPermissions.
        checkPermissions {
            startActivity(Intent(requireContext(), ImageDefinitionActivity::class.java))
            LogReportManager.logReport("增强清晰度", LogReportManager.LogType.CLICK)
        }
    }

    /**
     * 去到证件照功能页面
     */
    private fun toIDPhotoPage() {
        checkPermissions {
            startActivity(Intent(requireContext(), ImageIDPhotoActivity::class.java))
            LogReportManager.logReport("证件照", LogReportManager.LogType.CLICK)
        }
    }

    private fun toWatermarkPage() {
        checkPermissions {
            startActivity(Intent(requireContext(), ImageWatermarkActivity::class.java))
            LogReportManager.logReport("隐形水印", LogReportManager.LogType.CLICK)
        }
    }

    /**
     * 去到原图预览页
     */
    private fun toPreviewPage(from: String?, url: String?) {
        // Passes from and url as extras; the matting grid sends a null url, and templates send
        // "GenericSegment" with the picture's large2x address. Unlike the helpers around it, this
        // one has no checkPermissions call of its own, so its callers run it inside theirs.
        val intent = Intent()
        intent.setClass(requireActivity(), ImagePreviewActivity::class.java)
        intent.putExtra("from", from)
        intent.putExtra("url", url)
        startActivity(intent)
        LogReportManager.logReport(from, LogReportManager.LogType.CLICK)
    }

    /**
     * 批量抠图
     */
    private fun toMutipleMattingPage() {
        checkPermissions {
            startActivity(Intent(requireContext(), ImageMultipleMattingActivity::class.java))
            LogReportManager.logReport("批量抠图", LogReportManager.LogType.CLICK)
        }
    }

    /**
     * 图像标志擦除
     */
    private fun toSignRemovePage() {
        checkPermissions {
            startActivity(Intent(requireContext(), ImageSignRemoveActivity::class.java))
            LogReportManager.logReport("图像标志擦除", LogReportManager.LogType.CLICK)
        }
    }

    /**
     * 压缩
     */
    private fun toPhotoCompressPage() {
        // Sends "compress" as the from extra. It has no checkPermissions or report of its own; the
        // tools grid supplies both around this call.
        val intent = Intent()
        intent.setClass(requireActivity(), ImageCompressActivity::class.java)
        intent.putExtra("from", "compress")
        startActivity(intent)
    }


    /**
     * BaseFragment hooks left empty; all setup here happens in initView.
     */
    override fun initData() {
    }

    override fun refreshUserInfo() {
    }

    private fun checkPay() {
        // The result of defaultMMKV is treated as nullable, and a missing store leads to the same
        // login path as a missing user.
        val mmkv = MMKV.defaultMMKV()
        val userInfo = mmkv?.decodeParcelable("user_info", UserInfo::class.java)
        // No stored user_info goes to login. Otherwise PayManager reports the pay state: false
        // opens PayActivity, and true opens HistoryActivity with type "purchase".
        if (userInfo == null) {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        } else {
            PayManager.get().checkPay(requireContext()) {
                if (!it) {
                    //未支付
                    startActivity(Intent(requireContext(), PayActivity::class.java))
                } else {
                    //已支付
                    val intent = Intent(requireActivity(), HistoryActivity::class.java)
                    intent.putExtra("type", "purchase")
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Empty click handler required by BaseFragment; every listener in this fragment is set
     * directly on its view.
     */
    override fun click(v: View) {
    }

}
