/*
 * Drives the ID-photo editing screen: it reads a size spec and an image path from the intent,
 * shows the image at half the screen width, and lets the user change the background colour, set
 * three beauty sliders and pick clothing from a bottom list. The three tabs share one item list,
 * mList, which each tab clears and refills in place before notifying the adapter. Public state
 * such as currentColor, backgroundName, clothesCode and the beauty values is read by nextStep.
 * Server work goes through ImageManager and DataManager with callbacks; results come back on the
 * UI thread, are cached in MMKV, and may replace fileName. nextStep waits for the server price,
 * then either opens IDPhotoDialog at once when nothing changed or regenerates the photo first.
 */
package com.ql.recovery.cutout.view.activity

import android.graphics.Bitmap
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.braviro.FairLevel
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.MutableDataAdapter
import com.ql.recovery.cutout.bean.BeautyParam
import com.ql.recovery.cutout.bean.Categories
import com.ql.recovery.cutout.bean.CategoriesDetail
import com.ql.recovery.cutout.bean.Category
import com.ql.recovery.cutout.bean.ImageClothesResult
import com.ql.recovery.cutout.bean.ImageResult
import com.ql.recovery.cutout.bean.ServerPrice
import com.ql.recovery.cutout.callback.Http2Callback
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.ImageManager
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.utils.JLog
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.IDPhotoDialog
import com.ql.recovery.cutout.view.views.WaitingDialog
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @Description 证件照编辑界面(生成证件照)
 */
class ImageActivity : BaseActivity() {
    private lateinit var back: ImageView
    private lateinit var nextStep: TextView
    lateinit var image: ImageView
    private lateinit var widthBottomLine: TextView
    private lateinit var heightLeftLine: TextView
    private lateinit var imageParent: FrameLayout
    lateinit var seekBarLayout: FrameLayout//精修设置seekBar布局
    private lateinit var seekBarBack: ImageView//精修设置seekBar返回
    lateinit var seekBarName: TextView//精修设置seekBar名称
    lateinit var seekBar: AppCompatSeekBar
    private lateinit var seekText: TextView
    private lateinit var chooseGenderLayout: LinearLayout//服装选择性别布局
    private lateinit var backgroundLayout: LinearLayout//背景层布局
    private lateinit var beautyLayout: LinearLayout//美颜层布局
    private lateinit var clothesLayout: LinearLayout//服装层布局
    private lateinit var backgroundIcon: ImageView//背景图标
    private lateinit var beautyIcon: ImageView//美颜图标
    private lateinit var clothesIcon: ImageView//服装图标
    private lateinit var backgroundText: TextView//背景名称
    private lateinit var beautyText: TextView//美颜名称
    private lateinit var clothesText: TextView//服装名称
    private lateinit var maleClothes: TextView//男装 选择性别
    private lateinit var femaleClothes: TextView//女装 选择性别
    private lateinit var childClothes: TextView//儿童 选择性别
    lateinit var itemRv: RecyclerView//背景、美颜、服装数据列表
    /**
     * 服装、背景、美颜集合 供外部访问
     */
    lateinit var mItemAdapter: MutableDataAdapter<Category>
    /**
     * Backing list for mItemAdapter. Each tab clears and refills it in place, and the adapter's
     * view-type lambda reads each row's type from it.
     */
    val mList: MutableList<Category> = mutableListOf()
    /**
     * 服装集合（男装、女装、儿童）
     */
    private val mCategoriesList: MutableList<Categories> = mutableListOf()

    /**
     * Holds a spec colour's start_color. nextStep matches it against the background_color entries
     * to pick the spec_id to regenerate with.
     */
    var currentColor = 0//底层颜色
    var backgroundName: String? = null//背景图名称
    /**
     * The first spec colour's code. nextStep treats a backgroundName equal to it as an unchanged
     * background.
     */
    private var originBackgroundName: String? = null
    private var secondItemsShow = false//是否在背景、美颜、服装界面二级列表
    var clothesId: Int? = null//服装ID
    var clothesName: String? = null//服装名称
    /**
     * Null means no clothing. nextStep and changeBackground then call checkAndMakeIdPhoto instead
     * of changeClothing, and getBeautyParam passes it on unchanged, null included.
     */
    var clothesCode: String? = null//服装Code
    /**
     * Chooses which beauty value the slider writes. When it is null, slider moves change no value.
     */
    var currentBeautyType: String? = null
    var srcBitmap: Bitmap? = null//源图
    var desBitmap: Bitmap? = null//结果图
    var faceInfo: ByteArray? = null
    /**
     * Created in initData. The same instance goes to every ImageManager call here and to
     * IDPhotoDialog, and the slider writes progress/10 into it.
     */
    var fairLevel: FairLevel? = null
    /**
     * Raw slider values. All three being zero is part of the unchanged test in nextStep.
     */
    var skinsoft = 0//磨皮
    var skinwhite = 0//美白
    var facelift = 0//瘦脸
    /**
     * Set from final_pic_name in changeClothing and handed to IDPhotoDialog. It stays null until a
     * clothing result has matched the background.
     */
    private var realName: String? = null//换装结果图名称
    /**
     * Starts as the intent's path and is replaced by result URLs in getIDPhoto and changeClothing,
     * so the dialog receives the latest generated image.
     */
    private var fileName: String? = null//结果图地址

    var specId: Int? = null
    /**
     * Spec id of the colour last used for regeneration, taken from the matched background entry in
     * nextStep.
     */
    private var currentSpecId = 0//底层颜色图对应的specId
    var spec: CategoriesDetail? = null
    private var mDialog: WaitingDialog? = null

    /**
     * Default MMKV store, used here only to read "image_result". The writes below fetch
     * MMKV.defaultMMKV() again.
     */
    private val mMMKV: MMKV? = MMKV.defaultMMKV()
    /**
     * Upload result whose source_file is the input to every regeneration. nextStep dereferences it
     * with !!, so it must be set before a changed photo is generated.
     */
    public var imageResult: ImageResult? = null//上传结果
    private var mServerPrice: ServerPrice? = null

    /**
     * Binds every view and wires the clicks. The three tab rows call initItems with their type,
     * the three gender labels call loadColthesList, and the slider's back button hides the slider
     * and shows the list again. initData touches these lateinit views, so they must be bound
     * first.
     */
    override fun initView() {
        back = findViewById(R.id.iv_back)
        nextStep = findViewById(R.id.tv_save)
        image = findViewById(R.id.image_edit_before)
        widthBottomLine = findViewById(R.id.width_bottom_px)
        heightLeftLine = findViewById(R.id.height_left_px)
        imageParent = findViewById(R.id.image_parent_view)
        seekBarLayout = findViewById(R.id.ll_beauty_progress)
        seekBarBack = findViewById(R.id.iv_beauty_back)
        seekBarName = findViewById(R.id.tv_beauty_name)
        seekBar = findViewById(R.id.progress)
        seekText = findViewById(R.id.progress_text)
        chooseGenderLayout = findViewById(R.id.ll_choose_gender)
        backgroundLayout = findViewById(R.id.ll_background)
        beautyLayout = findViewById(R.id.ll_beauty)
        clothesLayout = findViewById(R.id.ll_clothes)
        backgroundIcon = findViewById(R.id.iv_back_icon)
        beautyIcon = findViewById(R.id.iv_beauty_icon)
        clothesIcon = findViewById(R.id.iv_clothes_icon)
        backgroundText = findViewById(R.id.tv_back_text)
        beautyText = findViewById(R.id.tv_beauty_text)
        clothesText = findViewById(R.id.tv_clothes_text)
        maleClothes = findViewById(R.id.tv_male)
        femaleClothes = findViewById(R.id.tv_female)
        childClothes = findViewById(R.id.tv_child)
        itemRv = findViewById(R.id.list_item)

        back.setOnClickListener {
            finish()
        }
        // Passes false so that nextStep may regenerate the photo before the dialog opens.
        nextStep.setOnClickListener {
            nextStep(false)
        }
        backgroundLayout.setOnClickListener {
            initItems("background")
        }
        beautyLayout.setOnClickListener {
            initItems("beauty")
        }
        clothesLayout.setOnClickListener {
            initItems("clothes")
        }

        maleClothes.setOnClickListener {
            loadColthesList("male")
        }
        femaleClothes.setOnClickListener {
            loadColthesList("female")
        }
        childClothes.setOnClickListener {
            loadColthesList("child")
        }
        seekBarBack.setOnClickListener {
            seekBarLayout.visibility = View.GONE
            itemRv.visibility = View.VISIBLE
        }
    }

    override fun setLayout(): Int {
        return R.layout.a_image
    }

    /**
     * Does its work only when both the "spec" parcelable and the "file_name" string are in the
     * intent. Otherwise the screen stays empty and every field keeps its default. The price
     * request starts first because nextStep returns early while mServerPrice is null.
     */
    override fun initData() {
        fairLevel = FairLevel()
        mDialog = WaitingDialog(this)

        spec = intent.getParcelableExtra("spec")
        fileName = intent.getStringExtra("file_name")
        if (fileName != null && spec != null) {
            /**
             * 获取服务端价格
             */
            getServerPrice()
            initSeekBar()
            initBox()
            initIDPhotoData(spec!!, fileName!!)
        }
    }

    /**
     * 初始化展示生成的图片
     */
    private fun initIDPhotoData(spec: CategoriesDetail, fileName: String) {
        // Takes the first background_color entry as both the original and the current background.
        // An empty background_color list throws here.
        widthBottomLine.text = "${spec.width_mm}mm"
        heightLeftLine.text = "${spec.height_mm}mm"
        originBackgroundName = spec.background_color[0].code
        backgroundName = spec.background_color[0].code
        currentSpecId = spec.background_color[0].spec_id
        currentColor = spec.background_color[0].start_color
        specId = spec.background_color[0].spec_id

        /**
         * 第一次进入，默认背景颜色为spec中的第一个background_color
         */
        ImageManager.get().getBitmap(this, fileName) {
            val screenWidth = AppUtil.getScreenWidth(this)
            val photoWidth = it.width
            val photoHeight = it.height
            val params = image.layoutParams
            // The view is half the screen wide and keeps the photo's aspect ratio in integer
            // pixels. For example, a 1080 px screen and a 295×413 photo give 540 × 756 px, since
            // 540×413/295 = 756.
            params.width = screenWidth.times(1).div(2)
            params.height = params.width.times(photoHeight).div(photoWidth)
            image.layoutParams = params
            image.setImageBitmap(it)
        }
        // A stored upload result, if any, feeds getBeautyParam, whose success fills faceInfo.
        // Without a stored result, faceInfo stays null here and the slider does not reach
        // applyBeauty.
        imageResult = mMMKV?.decodeParcelable("image_result", ImageResult::class.java)
        imageResult?.let {
            getBeautyParam(it.source_file, specId!!, InitIdPhotoDataCallback)
        }
    }

    private fun initSeekBar() {
        // Each progress change stores the raw value in the int field named by currentBeautyType
        // and a tenth of it in fairLevel. The division is integer, so 47 becomes 4.0 and 0–9 all
        // become 0.0. When currentBeautyType is null, as after any tab switch in initItems,
        // nothing is stored, but the logging and applyBeauty still run.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                seekText.text = progress.toString()
                when (currentBeautyType) {
                    "skinsoft" -> {
                        skinsoft = progress
                        fairLevel!!.skinsoft = progress.div(10).toDouble()
                    }
                    "facelift" -> {
                        facelift = progress
                        fairLevel!!.facelift = progress.div(10).toDouble()
                    }
                    "skinwhite" -> {
                        skinwhite = progress
                        fairLevel!!.skinwhite = progress.div(10).toDouble()
                    }

                }
                JLog.i("skinwhite = ${fairLevel!!.skinwhite}")
                JLog.i("skinsoft = ${fairLevel!!.skinsoft}")
                JLog.i("facelift = ${fairLevel!!.facelift}")
                if (srcBitmap != null && faceInfo != null) {
                    // Every change, including ones not made by the user, starts its own IO
                    // coroutine. Earlier coroutines are not cancelled here.
                    launch(Dispatchers.IO) {
                        applyBeauty()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    /**
     * Resets secondItemsShow and opens the background tab as the default first view.
     */
    private fun initBox() {
        secondItemsShow = false
        initItems("background")
    }

    /**
     * 男、女、儿童 加载对应数据
     */
    private fun loadColthesList(type: String) {
        // Highlights the chosen label and loads the category at a fixed position in
        // mCategoriesList: male is index 0, female 1 and child 2. Because of the size checks, a
        // missing category only recolours the labels and leaves the current list as it is.
        when (type) {
            "male" -> {
                maleClothes.setTextColor(ResourcesCompat.getColor(resources, R.color.color_blue, null))
                femaleClothes.setTextColor(ResourcesCompat.getColor(resources, R.color.color_grey, null))
                childClothes.setTextColor(ResourcesCompat.getColor(resources, R.color.color_grey, null))
                if (mCategoriesList.size > 0)
                    getColthesDetailList(mCategoriesList[0].id)
            }
            "female" -> {
                maleClothes.setTextColor(ResourcesCompat.getColor(resources, R.color.color_grey, null))
                femaleClothes.setTextColor(ResourcesCompat.getColor(resources, R.color.color_blue, null))
                childClothes.setTextColor(ResourcesCompat.getColor(resources, R.color.color_grey, null))
                if (mCategoriesList.size > 1)
                    getColthesDetailList(mCategoriesList[1].id)
            }
            "child" -> {
                maleClothes.setTextColor(ResourcesCompat.getColor(resources, R.color.color_grey, null))
                femaleClothes.setTextColor(ResourcesCompat.getColor(resources, R.color.color_grey, null))
                childClothes.setTextColor(ResourcesCompat.getColor(resources, R.color.color_blue, null))
                if (mCategoriesList.size > 2)
                    getColthesDetailList(mCategoriesList[2].id)
            }
        }
    }

    /**
     * Runs asynchronously. mServerPrice stays null until the callback runs, and while it is null
     * nextStep only re-requests it.
     */
    private fun getServerPrice() {
        DataManager.get().getServerPrice {
            mServerPrice = it
        }
    }

    /**
     * Builds a new adapter on every call over the shared mList, choosing each row's layout from
     * its Category's type, and hands the tab type to ItemBinder. The background branch fills mList
     * synchronously from spec, the beauty branch fills it from DataManager, and the clothes branch
     * fills it only after the category request returns. Every branch hides the slider and clears
     * currentBeautyType.
     */
    private fun initItems(type: String) {
        val screenWidth = AppUtil.getScreenWidth(this)
        // mItemAdapter is replaced at once. For clothes, though, itemRv only receives it in
        // getColthesDetailList, so until then the list keeps showing the previous adapter.
        mItemAdapter = MutableDataAdapter.Builder<Category>()
            .setData(mList)
            .setLayoutId(
                R.layout.item_edit_items_background,
                R.layout.item_edit_items_beauty,
                R.layout.item_edit_items_clothes
            )  //设置每个item的布局，可以设置多个
            .addBindType("background", "beauty", "clothes")// 绑定上面设置的布局的type
            .setViewType { mList[it].type }            //实时设置布局的type
            .addBindView(ItemBinder(screenWidth, this, type))
            .create()
        when (type) {
            "background" -> {
                getBackgroundList {
                    backgroundIcon.setImageResource(R.drawable.icon_background_c)
                    beautyIcon.setImageResource(R.drawable.icon_background_n)
                    clothesIcon.setImageResource(R.drawable.icon_huanzhuang_n)
                    backgroundText.setTextColor(ResourcesCompat.getColor(resources, R.color.color_blue, null))
                    beautyText.setTextColor(ResourcesCompat.getColor(resources, R.color.color_grey, null))
                    clothesText.setTextColor(ResourcesCompat.getColor(resources, R.color.color_grey, null))
                    chooseGenderLayout.visibility = View.GONE
                    seekBarLayout.visibility = View.GONE
                    itemRv.visibility = View.VISIBLE
                    currentBeautyType = null
                    // mList is cleared and refilled rather than replaced, because the adapter and
                    // its view-type lambda both hold this same list.
                    mList.clear()
                    mList.addAll(it)
                    itemRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                    itemRv.adapter = mItemAdapter
                    mItemAdapter.notifyDataSetChanged()
                }
            }
            "beauty" -> {
                backgroundIcon.setImageResource(R.drawable.icon_background_n)
                beautyIcon.setImageResource(R.drawable.icon_meiyan_c)
                clothesIcon.setImageResource(R.drawable.icon_huanzhuang_n)
                backgroundText.setTextColor(ResourcesCompat.getColor(resources, R.color.color_grey, null))
                beautyText.setTextColor(ResourcesCompat.getColor(resources, R.color.color_blue, null))
                clothesText.setTextColor(ResourcesCompat.getColor(resources, R.color.color_grey, null))
                chooseGenderLayout.visibility = View.GONE
                seekBarLayout.visibility = View.GONE
                itemRv.visibility = View.VISIBLE
                currentBeautyType = null
                mList.clear()
                mList.addAll(DataManager.get().getIDPhotoBeautyList(this))
                // Beauty items use a four-column grid, while the other tabs use a horizontal row.
                itemRv.layoutManager = GridLayoutManager(this, 4)
                itemRv.adapter = mItemAdapter
                mItemAdapter.notifyDataSetChanged()
            }
            "clothes" -> {
                getColthesList {
                    backgroundIcon.setImageResource(R.drawable.icon_background_n)
                    beautyIcon.setImageResource(R.drawable.icon_background_n)
                    clothesIcon.setImageResource(R.drawable.icon_huanzhuang_c)
                    backgroundText.setTextColor(ResourcesCompat.getColor(resources, R.color.color_grey, null))
                    beautyText.setTextColor(ResourcesCompat.getColor(resources, R.color.color_grey, null))
                    clothesText.setTextColor(ResourcesCompat.getColor(resources, R.color.color_blue, null))
                    chooseGenderLayout.visibility = View.VISIBLE
                    seekBarLayout.visibility = View.GONE
                    itemRv.visibility = View.VISIBLE
                    currentBeautyType = null
                    // An empty reply leaves mCategoriesList and mList unchanged. Otherwise the
                    // male category is loaded first.
                    if (it.isNotEmpty()) {
                        mCategoriesList.clear()
                        mCategoriesList.addAll(it)
                        loadColthesList("male")
                    }
                }
            }
        }
    }

    /**
     * 生成证件照
     */
    public fun nextStep(isGetPic: Boolean) {
        // Does nothing unless fileName, backgroundName and originBackgroundName are all non-blank.
        // With no price yet, it only starts a new request and returns, so the user has to tap
        // again once the price has arrived.
        if (fileName != null && !fileName!!.isBlank() && backgroundName != null && !backgroundName!!.isBlank() && originBackgroundName != null && !originBackgroundName!!.isBlank()) {
            if (mServerPrice == null) {
                getServerPrice()
                return
            }
            // With true, the dialog opens with the current state as it is. The regeneration paths
            // below call back here with true once a new result URL is in fileName.
            if (isGetPic) {
                JLog.i("realName = $realName")
                JLog.i("currentColor = $currentColor")
                JLog.i("backgroundName = $backgroundName")
                JLog.i("clothesId = $clothesId")
                JLog.i("clothesCode = $clothesCode")
                IDPhotoDialog(this, realName, fileName!!, currentColor, backgroundName!!, clothesId, clothesCode, mServerPrice!!, spec!!, fairLevel!!, mDialog).show()
            } else {
                // Nothing has changed since the start (original background, no clothing and all
                // three beauty values zero), so the dialog opens without a server call.
                if (backgroundName == originBackgroundName && clothesCode == null && skinwhite == 0 && skinsoft == 0 && facelift == 0) {
                    nextStep(true)
                } else {
                    // Regenerates once for each spec entry whose start_color equals currentColor.
                    // With no match nothing is sent, and duplicate colours send one request each.
                    if (clothesCode == null) {
                        spec!!.background_color.forEach { item ->
                            if (item.start_color == currentColor) {
                                currentSpecId = item.spec_id
                                imageResult!!.let {
                                    getIDPhoto(it.source_file, item.spec_id)
                                }
                            }
                        }
                    } else {
                        // With clothing chosen, the photo is rebuilt through changeClothing with
                        // isNext true, which is passed on to ChangeClothingBitmapCallback.
                        spec!!.background_color.forEach { item ->
                            if (item.start_color == currentColor) {
                                currentSpecId = item.spec_id
                                imageResult!!.let {
                                    changeClothing(it.source_file, item.spec_id, clothesCode!!, true)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Calls result synchronously with one background Category per spec colour, in spec order, so
     * the background tab updates within initItems itself.
     */
    private fun getBackgroundList(result: (List<Category>) -> Unit) {
        var tempList: MutableList<Category> = ArrayList()
        spec!!.background_color.forEach {
            // Category.from_src here carries the colour's start_color. nextStep compares currentColor
            // against that same value.
            tempList.add(
                Category(
                    name = it.name,
                    des = it.code,
                    type = "background",
                    from_src = it.start_color,
                    from_url = "none"
                )
            )
        }
        result(tempList)
    }

    private fun getColthesList(result: (List<Categories>) -> Unit) {
        // The category list reaches initItems' callback only through ColthesListCallback, which
        // wraps result.
        DataManager.get().getClothesList(ColthesListCallback(result))
    }

    /**
     * Replaces mList with one category's clothing items and shows them in a horizontal row. It
     * reuses the existing mItemAdapter, which initItems creates before any clothing request.
     */
    private fun getColthesDetailList(categoriesId: Int) {
        DataManager.get().getClothesDetailList(categoriesId, 0, 50) {
            var tempList: MutableList<Category> = ArrayList()
            // The leading "无" entry has an empty code and uses a drawable resource as its from_src. It
            // always sits at position 0, ahead of the server items.
            tempList.add(Category(name = "无", des = "", type = "clothes", from_src = R.drawable.hz_gb, from_url = ""))
            it.list.forEach {
                tempList.add(
                    Category(
                        name = it.name,
                        des = it.code,
                        type = "clothes",
                        from_src = it.id,
                        from_url = it.image_url
                    )
                )
            }
            mList.clear()
            mList.addAll(tempList)
            itemRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            itemRv.adapter = mItemAdapter
            mItemAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 换底（不提供服装数据）
     * 更换底层背景
     */
    private fun getIDPhoto(path: String, specId: Int) {
        // Regenerates the photo for the current background without clothing. On success the result
        // replaces imageResult and the MMKV "image_result" entry. Each watermarked URL containing
        // backgroundName followed by "3_wm" becomes fileName, and nextStep(true) then opens the
        // dialog. With no matching URL, only the waiting dialog closes, while each match opens its
        // own dialog.
        mDialog?.show()
        ImageManager.get().checkAndMakeIdPhoto(this, path, specId, fairLevel!!, false, object : Http2Callback {
            override fun onSuccess(param: Any) {
                runOnUiThread {
                    mDialog?.cancel()
                    val result = param as ImageResult
                    imageResult = result
                    MMKV.defaultMMKV()?.encode("image_result", result)
                    if (result.img_wm_url_list.isNotEmpty()) {
                        result.img_wm_url_list.forEach {
                            if (it.contains("${backgroundName}3_wm")) {
                                fileName = it
                                nextStep(true)
                            }
                        }
                    }
                }
            }

            override fun onFailed(msg: String) {
                runOnUiThread {
                    mDialog?.cancel()
                    ToastUtil.showShort(this@ImageActivity, msg)
                }
            }
        })
    }

    /**
     * 没有服装数据时，更换底层背景
     */
    public fun changeBackground(path: String, specId: Int) {
        // When clothing is selected, a background change goes through changeClothing so the
        // clothing is kept. The false flag is passed on to ChangeClothingBitmapCallback.
        if (clothesCode != null) {
            changeClothing(path, specId, clothesCode!!, false)
        } else {
            // Without clothing, the photo is rebuilt by checkAndMakeIdPhoto, and the result is
            // stored as in getIDPhoto. Here, however, fileName is left as it is, and only the
            // first watermarked URL is loaded, into ChangeBackgroundBitmapCallback.
            mDialog?.show()
            ImageManager.get().checkAndMakeIdPhoto(this, path, specId, fairLevel!!, false, object : Http2Callback {
                override fun onSuccess(param: Any) {
                    // The finishing and destroyed check runs on the callback's thread before
                    // posting, so a closed screen drops the result and leaves the cache untouched.
                    if (!this@ImageActivity.isFinishing && !this@ImageActivity.isDestroyed) {
                        runOnUiThread {
                            mDialog?.cancel()
                            val result = param as ImageResult
                            imageResult = result
                            MMKV.defaultMMKV()?.encode("image_result", result)
                            if (result.img_wm_url_list.isNotEmpty()) {
                                ImageManager.get()
                                    .getBitmap(this@ImageActivity, result.img_wm_url_list[0], ChangeBackgroundBitmapCallback(this@ImageActivity))
                            }
                        }
                    }
                }

                override fun onFailed(msg: String) {
                    runOnUiThread {
                        mDialog?.cancel()
                        ToastUtil.showShort(this@ImageActivity, msg)
                    }
                }
            })
        }
    }

    /**
     * 添加美颜参数
     */
    public fun getBeautyParam(file: String, specId: Int, success: () -> Unit) {
        // Fetches beauty data for the given file and spec, passing clothesCode even when it is
        // null. On success it caches the BeautyParam under "beauty_param" and fills faceInfo, then
        // loads img_wm_url into BeautyParamBitmapCallback, which receives success. On failure only
        // the waiting dialog closes, no message is shown, and faceInfo keeps its earlier value.
        mDialog?.show()
        ImageManager.get().getBeautySDKParam(this, file, specId, clothesCode, fairLevel!!, object : Http2Callback {
            override fun onSuccess(param: Any) {
                if (!this@ImageActivity.isFinishing && !this@ImageActivity.isDestroyed) {
                    runOnUiThread {
                        mDialog?.cancel()
                        val beautyParam = param as BeautyParam
                        MMKV.defaultMMKV()?.encode("beauty_param", beautyParam)
                        // A non-null faceInfo is one of the two conditions the slider checks
                        // before running applyBeauty. Base64.decode throws
                        // IllegalArgumentException on malformed input.
                        faceInfo = Base64.decode(beautyParam.beauty_intermediate_result, Base64.DEFAULT)
                        ImageManager.get().getBitmap(this@ImageActivity, beautyParam.img_wm_url, BeautyParamBitmapCallback(this@ImageActivity, success))
                    }
                }
            }

            override fun onFailed(msg: String) {
                runOnUiThread {
                    mDialog?.cancel()
                }
            }
        })
    }

    /**
     * 更换服装
     */
    public fun changeClothing(file: String, specId: Int, clothCode: String, isNext: Boolean) {
        // Rebuilds the photo with clothCode on the given spec and caches the ImageClothesResult
        // under "image_clothes_result". final_pic_name and wm_pic_url are read at the same index,
        // so wm_pic_url needs at least as many entries as the matched name's position.
        mDialog?.show()
        ImageManager.get().changeClothes(this, file, specId, clothCode, fairLevel!!, false, object : Http2Callback {
            override fun onSuccess(param: Any) {
                if (!this@ImageActivity.isFinishing && !this@ImageActivity.isDestroyed) {
                    runOnUiThread {
                        mDialog?.cancel()
                        val clothesResult = param as ImageClothesResult
                        MMKV.defaultMMKV()?.encode("image_clothes_result", clothesResult)
                        if (clothesResult.final_pic_name.isNotEmpty()) {
                            // realName takes the name that matches the current background,
                            // the same entry the result URL is picked by.
                            clothesResult.final_pic_name.forEachIndexed { index, name ->
                                JLog.i("backgroundName = $backgroundName")
                                JLog.i("name = $name")
                                // backgroundName!! throws if no background has been set. Every
                                // name ending with it sets realName and fileName and starts a load
                                // of the same big_pic_wm_url, so duplicate matches load that image
                                // more than once.
                                if (name.endsWith(backgroundName!!)) {
                                    realName = name
                                    fileName = clothesResult.wm_pic_url[index]//结果图

                                    JLog.i("filename = $fileName")
                                    ImageManager.get()
                                        .getBitmap(this@ImageActivity, clothesResult.big_pic_wm_url, ChangeClothingBitmapCallback(isNext, this@ImageActivity))
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailed(msg: String) {
                runOnUiThread {
                    mDialog?.cancel()
                    ToastUtil.showShort(this@ImageActivity, msg)
                }
            }
        })
    }
}
