/*
 * Shows a bottom-anchored dialog for picking an editing background from a paged, horizontally
 * scrolling list of pictures, or from a list of colours. The constructor builds both lists. The
 * picture list's first page puts two fixed tiles, "color" and "self", ahead of the fetched
 * pictures, and scrolling forward to the end fetches further pages of 20. Tapping "color" hides
 * the picture list and fills the colour list from DataManager. Each pick is reported at once
 * through result with isSubmit true, while the close and done buttons only cancel the dialog.
 */
package com.ql.recovery.cutout.view.views

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.bean.HomePagePic
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.databinding.ItemOtherBinding
import com.ql.recovery.cutout.utils.AppUtil

/**
 * The result callback receives a type ("url", "color", "transparent" or "self"), a colour drawable
 * resource id, a picture URL and a submit flag.
 */
class BackgroundDialog(val mContext: Context,val result : (mType:String,mColor:Int,mUrl:String,isSubmit:Boolean) ->Unit) : Dialog(mContext, R.style.app_dialog_2) {

    /**
     * Index of the last requested picture page, starting at 0; it is rolled back when a page comes
     * back empty.
     */
    private var page = 0
    /**
     * True when the most recent scroll movement was rightward (dx > 0), which is required before
     * another page is loaded.
     */
    private var isToLast = false
    private val mList = ArrayList<HomePagePic>()
    private lateinit var mAdapter : DataAdapter<HomePagePic>
    private val mColorList = ArrayList<HomePagePic>()
    private lateinit var mColorAdapter : DataAdapter<HomePagePic>
    /**
     * The last selection, overwritten just before each callback except for "self".
     */
    private var mType = ""
    private var mBackColor = 0
    private var mBackUrl = ""

    private lateinit var mBackgroundRV : RecyclerView
    private lateinit var mBackgroundColorRV : RecyclerView



    init {
        initVew()
    }



    /**
     * Both RecyclerViews must be looked up before the two init methods run, since those methods
     * assign adapters and listeners to them.
     */
    private fun initVew(){
        val view = LayoutInflater.from(mContext).inflate(R.layout.d_background,null)
        setContentView(view)
        setCancelable(true)

        val ivClose = view.findViewById<ImageView>(R.id.iv_close_dialog)
        val doneBtn = view.findViewById<ImageView>(R.id.iv_sumbit_result)
        mBackgroundRV = view.findViewById(R.id.recyclerview_background_url)
        mBackgroundColorRV= view.findViewById(R.id.recyclerview_background_color)


        ivClose.setOnClickListener {
            cancel()
        }

        // Done does not report anything itself, because every pick was already sent to result when
        // it was tapped.
        doneBtn.setOnClickListener {
            cancel()
        }

        initBackgroundView()
        initBackgroundColorView()
    }






    private fun initBackgroundView(){
        // Tiles are a sixth of the screen wide with a 56:74 aspect; for example, a 1080 px screen
        // gives 180 px by 180*74/56 = 237 px after integer division.
        val thumbWidth = AppUtil.getScreenWidth(mContext)/6
        mAdapter = DataAdapter.Builder<HomePagePic>()
            .setLayoutId(R.layout.item_other)
            .setData(mList)
            .addBindView { itemView, itemData, _ ->
                val binding = ItemOtherBinding.bind(itemView)
                // The two fixed tiles keep a drawable id in id and a null src, so they show a
                // local image, while fetched pictures load their small source via Glide.
                if(itemData.url=="color"||itemData.url=="self"){
                    binding.ivOtherIcon.setImageResource(itemData.id)
                }else{
                    Glide.with(mContext).load(itemData.src!!.small).into(binding.ivOtherIcon)
                }
                val layoutParams = itemView.layoutParams
                layoutParams.width = thumbWidth
                layoutParams.height = thumbWidth*74/56
                itemView.layoutParams = layoutParams
                itemView.setOnClickListener {
                    if(itemData.url=="color"){
                        // The colour list is fetched again on every tap, and each fetch replaces
                        // its previous contents.
                        DataManager.get().getChildColorList {
                            mBackgroundRV.visibility = View.GONE
                            mBackgroundColorRV.visibility = View.VISIBLE
                            mColorList.clear()
                            mColorList.addAll(it)
                            mColorAdapter.notifyDataSetChanged()
                        }
                    }else if(itemData.url=="self"){
                        // "self" passes no colour or URL and leaves the stored selection
                        // untouched.
                        result.invoke("self",0,"",true)
                    }else{
                        mType = "url"
                        mBackColor = 0
                        // The thumbnail uses the small source, but the selection reports the
                        // large2x URL.
                        mBackUrl = itemData.src!!.large2x
                        result.invoke(mType,mBackColor,mBackUrl,true)
                    }
                }
            }.create()
        mBackgroundRV.adapter = mAdapter
        mBackgroundRV.layoutManager = LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false)
        mBackgroundRV.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isToLast = dx>0
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // A page loads only when scrolling has stopped, the last item is fully visible and
                // the last movement was forward, so a resting list at its end does not load again.
                if(newState==RecyclerView.SCROLL_STATE_IDLE&&layoutManager.findLastCompletelyVisibleItemPosition()==layoutManager.itemCount -1&&isToLast){
                    // The page number advances before the request, so an empty reply undoes it,
                    // never going below 0.
                    page += 1
                    DataManager.get().getHomePagePicList(page, 20){
                        if(it.isEmpty()){
                            page-=1
                            if (page<0){
                                page = 0
                            }
                            return@getHomePagePicList
                        }
                        mList.addAll(it)
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }

        })

        // The page check runs when the reply arrives, and only a page-0 reply resets the list and
        // inserts the two fixed tiles in front.
        DataManager.get().getHomePagePicList(page, 20, result = {
            if(page==0){
                mList.clear()
                mList.add(HomePagePic(R.drawable.bhbg_m_cs,0L,0L,"color",null))
                mList.add(HomePagePic(R.drawable.zdybg,0L,0L,"self",null))
                mList.addAll(it)
            }else{
                mList.addAll(it)
            }
            mAdapter.notifyDataSetChanged()
        })
    }






    private fun initBackgroundColorView(){
        val thumbWidth = AppUtil.getScreenWidth(mContext)/6
        //背景颜色adapter
        mColorAdapter = DataAdapter.Builder<HomePagePic>()
            .setLayoutId(R.layout.item_other)
            .setData(mColorList)
            .addBindView { itemView, itemData,position ->
                val binding = ItemOtherBinding.bind(itemView)
                // Each colour is drawn by setting its drawable resource as the icon's background
                // rather than its image.
                binding.ivOtherIcon.background = ResourcesCompat.getDrawable(
                    mContext.resources,
                    itemData.id,
                    null
                )
                val layoutParams = itemView.layoutParams
                layoutParams.width = thumbWidth
                layoutParams.height = thumbWidth*74/56
                itemView.layoutParams = layoutParams
                itemView.setOnClickListener {
                    // The first colour tile is reported as "transparent" and every other tile as
                    // "color"; either way the tile's drawable id goes out as the colour, e.g.
                    // tapping position 0 sends ("transparent", id, "", true).
                    if(position==0){
                        mType = "transparent"
                        mBackColor = itemData.id
                        mBackUrl = ""
                        result.invoke(mType,mBackColor,mBackUrl,true)
                    }else{
                        mType = "color"
                        mBackColor = itemData.id
                        mBackUrl = ""
                        result.invoke(mType,mBackColor,mBackUrl,true)
                    }
                }
            }.create()
        mBackgroundColorRV.adapter = mColorAdapter
        mBackgroundColorRV.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)

    }



    /**
     * Window attributes are applied before super.show() so the dialog opens full width at the
     * bottom, with zero padding and no dimming behind it.
     */
    override fun show() {
        val width = AppUtil.getScreenWidth(mContext)
        window!!.decorView.setPadding(0, 0, 0, 0)

        val attributes = window!!.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.width = width // 设置背景跟屏幕一样宽
        attributes.dimAmount = 0f
        window!!.attributes = attributes
        super.show()
    }
}
