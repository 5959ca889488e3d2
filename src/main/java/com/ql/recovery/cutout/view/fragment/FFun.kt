/*
 * Shows a horizontal strip of categories above a two-column grid of pictures for the selected
 * category. getAllData fills the strip, selects the first entry and loads its page 0 into the
 * grid. Tapping a category highlights it, resets page and replaces the grid contents, while a
 * downward scroll that stops on the last cell appends the next page. currentCategoryId, page and
 * isFlush are shared by these callbacks to keep replies for the right category and in order.
 * Tapping a picture hands its large2x URL to the preview screen.
 */
package com.ql.recovery.cutout.view.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.bean.Cate
import com.ql.recovery.cutout.bean.HomePagePic
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.LogReportManager
import com.ql.recovery.cutout.databinding.ItemFunBannerBinding
import com.ql.recovery.cutout.databinding.ItemHomeLongSizePicBinding
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.view.activity.ImagePreviewActivity
import com.ql.recovery.cutout.view.base.BaseFragment

class FFun : BaseFragment() {

    private lateinit var mainRV:RecyclerView
    private lateinit var otherRV:RecyclerView
    /**
     * Index of the highlighted category; 0 matches the entry that getAllData selects first.
     */
    private var currentPisition = 0;
    private val mainList = mutableListOf<Cate>()
    internal val otherList = mutableListOf<HomePagePic>()
    /**
     * Zero-based index of the last page asked for in the current category; every category switch
     * sets it back to 0.
     */
    internal var page = 0
    /**
     * Items asked for per request, the same for the first page and for each appended page.
     */
    private var pageCount = 20
    private var isFlush = false
    /**
     * Set by onScrolled: true only while the latest scroll moved the content downward.
     */
    private var isToLast = false
    /**
     * Null until categories arrive; each reply is compared with it so that only the selected
     * category's data reaches otherList.
     */
    private var currentCategoryId:String? = null

    private lateinit var pagerAdapter:DataAdapter<Cate>
    internal lateinit var otherAdapter: DataAdapter<HomePagePic>

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.f_fun, container, false)
        mainRV = view.findViewById(R.id.rcy_list_t)
        otherRV = view.findViewById(R.id.rcy_list_f)
        // Both adapters must exist before getAllData, because its callbacks notify pagerAdapter
        // and otherAdapter.
        initPager()
        initPicsShow()
        getAllData()
        return view
    }

    override fun initData() {
    }

    override fun click(v: View) {
    }

    override fun refreshUserInfo() {
    }
    private fun initPager(){
        pagerAdapter = DataAdapter.Builder<Cate>()
            .setData(mainList)
            .setLayoutId(R.layout.item_fun_banner)
            .addBindView { view: View, itemData: Cate, position: Int ->
                val binding = ItemFunBannerBinding.bind(view)
                binding.tvName.text = itemData.title
                // Both branches set colour, description visibility and typeface, so a rebound row
                // never keeps another row's highlight.
                if (position == currentPisition){
                    binding.tvName.setTextColor(ResourcesCompat.getColor(resources, R.color.color_white, null))
                    binding.tvDes.visibility = View.VISIBLE
                    binding.tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }else{
                    binding.tvName.setTextColor(ResourcesCompat.getColor(resources, R.color.color_home_item_textcolor, null))
                    binding.tvDes.visibility = View.INVISIBLE
                    binding.tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                view.setOnClickListener {
                    if (currentPisition != position) {
                        currentPisition = position
                        // Rebinding every row is what clears the style from the previously
                        // highlighted category.
                        pagerAdapter.notifyDataSetChanged()
                    }
                    // Set before the request so the reply can be matched. Tapping the already
                    // selected tab still reloads it from page 0.
                    currentCategoryId = itemData.id
                    page = 0
                    DataManager.get().getCategoryList(itemData.id, 0, pageCount){ list->
                        // A page that comes back after another tab was tapped is dropped.
                        if (itemData.id != currentCategoryId) return@getCategoryList
                        otherList.clear()
                        otherList.addAll(list)
                        otherAdapter.notifyDataSetChanged()
                    }
                }
            }
            .create()

        mainRV.adapter = pagerAdapter
        mainRV.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
    }
    private fun initPicsShow(){
        val screenHeight = AppUtil.getScreenHeight(requireContext())
        otherAdapter = DataAdapter.Builder<HomePagePic>()
            .setData(otherList)
            .setLayoutId(R.layout.item_home_long_size_pic)
            .addBindView { view: View, itemData: HomePagePic ->
                val layoutParams = view.layoutParams
                // Each cell is a quarter of the screen height, e.g. 2400 px tall gives 600 px
                // cells.
                layoutParams.height = screenHeight / 4
                view.layoutParams = layoutParams
                val binding = ItemHomeLongSizePicBinding.bind(view)
                // The grid shows the large image, while the preview is given the large2x URL.
                Glide.with(this@FFun).load(itemData.src!!.large).into(binding.picSrc)
                view.setOnClickListener {
                    checkPermissions {
                        toPreviewPage("GenericSegment", itemData.src!!.large2x)
                    }

                }
            }
            .create()
        otherRV.adapter = otherAdapter
        otherRV.layoutManager = GridLayoutManager(activity, 2)
        otherRV.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                // load the next page once scrolling down stops at the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Example: with 40 items totalNum is 39, so a page is asked for only once cell
                    // 39 is fully visible.
                    val lastItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    val totalNum = layoutManager.itemCount - 1
                    if (lastItem == totalNum){
                        // isFlush holds while a next page is on its way, so pages are asked for one
                        // at a time and arrive in order.
                        if (isToLast && !isFlush){
                            isFlush = true
                            // Incremented before the request, so after page 0 the call asks for
                            // page 1.
                            page++
                            val categoryId = currentCategoryId!!
                            DataManager.get().getCategoryList(categoryId, page, pageCount){ list->
                                isFlush = false
                                // A page that comes back after another tab was tapped is dropped.
                                if (categoryId != currentCategoryId) return@getCategoryList
                                if (list.isEmpty()){
                                    // An empty reply is taken as the end of the list. Stepping
                                    // back means the next stop at the bottom asks for the same
                                    // page again, and the floor keeps page from going below 0.
                                    page--
                                    if (page < 0){
                                        page = 0
                                    }
                                }else{
                                    otherList.addAll(list)
                                    otherAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Zero or upward movement clears the flag, so only a downward scroll that ends at
                // the bottom loads more.
                if (dy > 0){
                    isToLast = true
                }else{
                    isToLast = false
                }

            }
        })
    }

    private fun getAllData(){
        // Replaces the category list. If it is empty, the grid is left as it is and
        // currentCategoryId stays null.
        DataManager.get().getCategory {
            mainList.clear()
            mainList.addAll(it)
            pagerAdapter.notifyDataSetChanged()
            if (it.size > 0){
                currentCategoryId = it[0].id
                // Page 0 of the first category fills the grid unless another tab was tapped before
                // it arrives.
                DataManager.get().getCategoryList(it[0].id, 0, pageCount){ list->
                    if (it[0].id != currentCategoryId) return@getCategoryList
                    otherList.clear()
                    otherList.addAll(list)
                    otherAdapter.notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * Opens ImagePreviewActivity with the source tag and image URL as extras, then reports a click
     * event.
     */
    internal fun toPreviewPage(from:String, url:String){
        val intent = Intent()
        intent.setClass(requireActivity(), ImagePreviewActivity::class.java)
        intent.putExtra("from", from)
        intent.putExtra("url", url)
        startActivity(intent)
        LogReportManager.logReport("通用分割", LogReportManager.LogType.CLICK)
    }
}
