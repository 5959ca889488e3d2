/*
 * Composes an image from stickers laid over a background, lets the user edit the selected sticker,
 * and saves the result as a PNG once a pay check passes. initData reads the "from", "background"
 * and "url" extras and loads bitmaps into stickerLayout. Taps on the function grid are routed by
 * each item's type to album picks, dialogs or customer service. Album results come back through
 * onActivityResult, keyed by request code: a sticker pick goes through ImageCropActivity, and its
 * returned url is added as a sticker. mBackground, gpuImage and the two slider values are shared
 * between the dialogs, the result handling and saveImage.
 */
package com.ql.recovery.cutout.view.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.nanchen.compresshelper.CompressHelper
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.bean.Resource
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.callback.DialogCallback
import com.ql.recovery.cutout.callback.HttpCallback
import com.ql.recovery.cutout.callback.PicCallback
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.ImageManager
import com.ql.recovery.cutout.controller.PayManager
import com.ql.recovery.cutout.databinding.ItemContactBinding
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.utils.FileUtil
import com.ql.recovery.cutout.utils.JLog
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.BackgroundDialog
import com.ql.recovery.cutout.view.views.BeautyDialog
import com.ql.recovery.cutout.view.views.FilterDialog
import com.ql.recovery.cutout.view.views.GPUImageBeautyFilter
import com.ql.recovery.cutout.view.views.SaveSuccessDialog
import com.ql.recovery.cutout.view.views.SmearDialog
import com.ql.recovery.cutout.view.views.WaitingDialog
import com.tencent.mmkv.MMKV
import com.zhouyou.sticker.StickerLayout

import java.io.File

import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup

class ImageEditActivity : BaseActivity() {
    private lateinit var back: ImageView
    private lateinit var title: TextView
    private lateinit var save: TextView
    internal lateinit var stickerLayout: StickerLayout
    private lateinit var funcRV: RecyclerView
    /**
     * Only a non-null value sets up the function grid, loads its data and creates mWaitingDialog.
     * Without it, funcAdapter stays uninitialised and mWaitingDialog stays null, which is why
     * saveImage calls it with ?.
     */
    private var from: String? = null
    /**
     * The value encodes the background kind. Null means the default kt_wbg drawable, which
     * saveImage treats as transparent. An empty string means a single colour from resources. Any
     * other value is the path or url the background bitmap was loaded from.
     */
    private var mBackground: String? = null
    private var mWaitingDialog: WaitingDialog? = null

    private lateinit var funcAdapter: DataAdapter<Resource>
    private val mList = ArrayList<Resource>()

    private var value = ""
    /**
     * Request codes for onActivityResult: first is the sticker album pick, second is the crop
     * result, and third is the background album pick.
     */
    private val firstRequestCode = 0x1001
    private val secondRequestCode = 0x1002
    private val thirdRequestCode = 0x1003

    override fun setLayout(): Int {
        return R.layout.a_photo_edit
    }

    override fun initView() {
        back = findViewById(R.id.iv_back)
        title = findViewById(R.id.title_name)
        save = findViewById(R.id.tv_save)
        stickerLayout = findViewById(R.id.layout_sticker)
        funcRV = findViewById(R.id.recyclerview_func)
        back.setOnClickListener { finish() }
        save.setOnClickListener { saveImage() }
    }

    override fun initData() {
        from = intent.getStringExtra("from")
        from?.let {
            title.text = DataManager.get().getTitle(it)
            initFuncView()
            getAllDatas()
            mWaitingDialog = WaitingDialog(this)
        }
        mBackground = intent.getStringExtra("background")
        if (mBackground != null) {
            // The drag handles are set inside the load callback, so they apply only once the
            // background bitmap has arrived.
            ImageManager.get().getBitmap(this, mBackground!!) {
                stickerLayout.setZoomRes(R.drawable.kt_fd)
                stickerLayout.setRemoveRes(R.drawable.kt_gb)
                stickerLayout.setRotateRes(R.drawable.kt_xz)
                stickerLayout.setCopyRes(R.drawable.kt_fz)
                stickerLayout.setTranslateRes(R.drawable.kt_fzz)

                // Calculate the layout width and height based on the bitmap width and height
                val screenWidth = AppUtil.getScreenWidth(this)
                // Multiplying before dividing keeps integer precision and preserves the bitmap's
                // aspect ratio. For example, a 1080 px screen and a 2000x3000 bitmap give
                // 1080*3000/2000 = 1620 px.
                val scaledHeight = screenWidth * it.height / it.width
                val layoutParams = stickerLayout.layoutParams
                layoutParams.width = screenWidth
                layoutParams.height = scaledHeight
                stickerLayout.layoutParams = layoutParams
                stickerLayout.setBackgroundImage(it)
            }
        } else {
            // With no background extra, the layout keeps its XML size and shows kt_wbg, which
            // matches the null state of mBackground.
            stickerLayout.setBackgroundImage(R.drawable.kt_wbg)
            stickerLayout.setZoomRes(R.drawable.kt_fd)
            stickerLayout.setRemoveRes(R.drawable.kt_gb)
            stickerLayout.setRotateRes(R.drawable.kt_xz)
            stickerLayout.setCopyRes(R.drawable.kt_fz)
            stickerLayout.setTranslateRes(R.drawable.kt_fzz)
        }
        val url = intent.getStringExtra("url")
        if (url != null) {
            ImageManager.get().getBitmap(this, url) {
                //Compute the width and height of the sticker
                val screenWidth = AppUtil.getScreenWidth(this)
                // The screen width is passed so addSticker can size the sticker against it, as is
                // done for stickers added later in getSegmentUrl.
                stickerLayout.addSticker(it, screenWidth)
            }
        }
        // gpuImage is created here, at the end of initData. showFilterDialog and showBeautyDialog
        // dereference it with !!, so they depend on this having run first.
        gpuImage = GPUImage(this)
        mBeautyFilter = GPUImageBeautyFilter()
    }
    private fun initFuncView() {
        // The adapter is built over mList while it is still empty; getAllDatas fills it later. A
        // type not matched in the when block does nothing on tap.
        funcAdapter = DataAdapter.Builder<Resource>()
                .setLayoutId(R.layout.item_contact)
                .setData(mList)
                .addBindView { itemView: View, itemData: Resource ->
                        val itemBinding = ItemContactBinding.bind(itemView)
                        itemBinding.tvName.text = itemData.name
                        itemBinding.ivIcon.setImageResource(itemData.icon)
                        itemView.setOnClickListener {
                            when (itemData.type) {
                                "add_matting" -> { //抠图
                                    chooseAlbum()
                                }
                                "beauty" -> { //美颜
                                    showBeautyDialog()
                                }
                                "filter" -> { //滤镜
                                    showFilterDialog()
                                }
                                "change_background" -> { //换背景
                                    showBackgroundDialog()
                                }
                                "hand_fix" -> { //手动修复
                                    openCustomerService()
                                }
                                "hand_matting" -> { //手动抠图
                                    showSmearDialog()
                                }
                            }
                        }
                }.create()
        // The functions are shown as a grid of three columns.
        funcRV.layoutManager = GridLayoutManager(this,3)
        funcRV.adapter = funcAdapter
    }

    private fun getAllDatas() {
        DataManager.get().getFunDynamicList {
            // The list is cleared and refilled in place instead of reassigned, because this same
            // object was handed to the adapter through setData.
            mList.clear()
            mList.addAll(it)
            funcAdapter.notifyDataSetChanged()
        }
    }

    private fun chooseAlbum() {
        val intent =  Intent()
        intent.action = Intent.ACTION_PICK
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // The chosen image comes back under firstRequestCode and is sent on to the crop page.
        startActivityForResult(intent,firstRequestCode)
    }

    private fun chooseBackgroundFromAlbum() {
        val intent = Intent()
        intent.action = Intent.ACTION_PICK
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // The result is handled under thirdRequestCode, where it is compressed and set as the
        // background.
        startActivityForResult(intent,thirdRequestCode)
    }

    private fun showSmearDialog(){
        // The bitmap is copied to a mutable ARGB_8888 bitmap so the dialog can paint on it without
        // touching the sticker's own bitmap. If there is no current sticker, nothing opens.
        val bitmap = stickerLayout.getCurrentStickerBitmap()?.copy(Bitmap.Config.ARGB_8888, true) ?: return
        SmearDialog(this,bitmap, object : PicCallback{
            override fun onSuccess(bitmap: Bitmap) {
                stickerLayout.setCurrentStickerBitmap(bitmap)
            }
        }).show()
    }

    private fun showBackgroundDialog() {
        BackgroundDialog(this) { type: String, resId: Int, backUrl: String, cancel: Boolean ->
            when (type) {
                "self" -> { //自选
                    // The picked image arrives later in onActivityResult under thirdRequestCode.
                    chooseBackgroundFromAlbum()
                }
                "transparent" -> { //透明
                    mBackground = null
                    stickerLayout.setBackgroundImage(R.drawable.kt_wbg)
                }
                "color" -> { //单色
                    // The empty string is non-null, so saveImage combines stickers with this
                    // colour as an opaque background.
                    mBackground = ""
                    stickerLayout.setBackgroundImage(resId)
                }
                "url" -> {
                    // mBackground is set before the bitmap finishes loading, so a save made in
                    // between still counts it as a background.
                    mBackground = backUrl
                    ImageManager.get().getBitmap(this, backUrl) {
                        stickerLayout.setBackgroundImage(it)
                    }
                }
            }
        }.show()
    }

    private fun showFilterDialog() { //滤镜 FilterDialog
        // Filtering starts from the sticker's original bitmap, not its current one, so choosing a
        // new filter replaces the previous filter instead of stacking on it. A result that maps to
        // no filter restores the original.
        val originBitmap = stickerLayout.getCurrentOriginalStickerBitmap() ?: return
        FilterDialog(this,originBitmap,object : DialogCallback {
            override fun onSuccess(result: String) {
                val filter = DataManager.get().getGPUImageFilter(result)
                if (filter != null) {
                    gpuImage!!.setImage(originBitmap)
                    gpuImage!!.setFilter(filter)
                    val bitmap = gpuImage!!.bitmapWithFilterApplied
                    if (bitmap != null) {
                        stickerLayout.setCurrentStickerBitmap(bitmap)
                    }
                } else {
                    stickerLayout.setCurrentStickerBitmap(originBitmap)
                }
            }
            override fun onCancel() {

            }
        }).show()
    }

    private var gpuImage: GPUImage? = null
    private var mBeautyFilter: GPUImageBeautyFilter? = null
    /**
     * Both slider values live for the whole activity. They are passed to each new BeautyDialog as
     * starting positions and combined with the other slider on every change.
     */
    private var mBrightProgress = 0
    private var mSkinProgress = 0
    private fun showBeautyDialog() { //美颜 BeautyDialog
        // originBitmap is captured once per dialog. Each slider change re-filters that same
        // bitmap with both slider values, so repeated moves within one dialog do not compound
        // and neither adjustment drops the other.
        val originBitmap = stickerLayout.getCurrentStickerBitmap() ?: return
        BeautyDialog(this,mBrightProgress, mSkinProgress) {type: String, progress: Int ->
            if (type == "bright") {
                JLog.i("bright progress = $progress")
                mBrightProgress = progress
                gpuImage!!.setImage(originBitmap)
                val currentFilter = GPUImageBrightnessFilter()
                // Brightness is the progress divided by 100; for example, 30 gives 0.3. It runs
                // before the smoothing filter built from the stored skin value.
                currentFilter.setBrightness(1.0f * progress/100)
                gpuImage!!.setFilter(GPUImageFilterGroup(listOf(currentFilter, skinSmoothFilter(mSkinProgress))))
                val bitmap = gpuImage!!.bitmapWithFilterApplied
                if (bitmap != null) {
                    stickerLayout.setCurrentStickerBitmap(bitmap)
                }
            } else if (type == "skin_smooth") {
                JLog.i("skin_smooth progress = ${progress * 1.0f/100}")
                mSkinProgress = progress
                val currentFilter = skinSmoothFilter(progress)
                gpuImage!!.setImage(originBitmap)
                // The stored brightness is applied first, then the new smoothing amount, in the
                // same order as the bright branch, so both branches give the same result for equal
                // values.
                gpuImage!!.setFilter(GPUImageFilterGroup(listOf(GPUImageBrightnessFilter(1.0f * mBrightProgress/100), currentFilter)))
                val bitmap = gpuImage!!.bitmapWithFilterApplied
                if (bitmap != null) {
                    stickerLayout.setCurrentStickerBitmap(bitmap)
                }
            }
        }.show()
    }

    /**
     * Mixes each pixel with the mean of its 3x3 neighbourhood: progress 0 leaves the picture as it
     * is, 100 gives the plain mean.
     */
    private fun skinSmoothFilter(progress: Int): GPUImage3x3ConvolutionFilter {
        // For example, progress 50 gives amount 0.5. Each of the nine weights starts at 0.5/9 ≈
        // 0.056, and the centre then gets +0.5, reaching ≈ 0.556. The weights still sum to 1, so
        // flat areas keep their brightness.
        val amount = progress / 100f
        val kernel = FloatArray(9) { amount / 9 }
        kernel[4] += 1 - amount
        return GPUImage3x3ConvolutionFilter(kernel)
    }

    private fun saveImage() { //保存图片 SaveSuccessDialog
        // The waiting dialog covers the pay check and is cancelled on both outcomes. If the check
        // fails, PayActivity opens and nothing is saved.
        mWaitingDialog?.show()
        PayManager.get().checkPay(this) {
            if (!it) {
                mWaitingDialog?.cancel()
                startActivity(Intent(this,PayActivity::class.java))
            } else {
                mWaitingDialog?.cancel()
                val count = stickerLayout.getStickerCount()
                if (count == 0) {
                    ToastUtil.showShort(this, "请添加图片")
                    return@checkPay
                }
                // A single sticker with no chosen background is saved on its own, without
                // combining.
                if(count == 1 && mBackground == null) {
                    val bitmap = stickerLayout.getCurrentStickerBitmap()
                    bitmap?.let {
                        saveToAlbum(it)
                    }
                } else {
                    if (mBackground != null) {
                        val bitmap = stickerLayout.generateCombinedBitmap()
                        if (bitmap != null) {
                            saveToAlbum(bitmap)
                        }
                    } else {
                        // For several stickers on the default background, the background is
                        // swapped to transparent while combining so kt_wbg is not baked into the
                        // PNG. It is put back after the save call.
                        stickerLayout.setBackgroundImage(R.color.transparent)
                        val bitmap = stickerLayout.generateCombinedBitmap()
                        if (bitmap != null) {
                            saveToAlbum(bitmap)
                            stickerLayout.setBackgroundImage(R.drawable.kt_wbg)
                        }
                    }
                }
            }
        }

    }

    private fun saveToAlbum(bitmap: Bitmap) {
        // Only the success path gives feedback: it shows SaveSuccessDialog, whose buttons perform
        // no further action.
        FileUtil.savePNGImage(this, bitmap, object : HttpCallback {
            override fun onSuccess() {
                SaveSuccessDialog(this@ImageEditActivity, object : Callback {
                    override fun onCancel() {

                    }

                    override fun onSuccess() {


                    }
                }).show()
            }

            override fun onFailed(msg: String) {

            }
        })
    }

    private fun getSegmentUrl(url: String) {
        // The bitmap Glide loads from the crop result url becomes a new sticker scaled against the
        // screen width. onLoadCleared needs no work because the bitmap has already been handed to
        // stickerLayout.
        Glide.with(this)
            .asBitmap()
            .load(url)
        .into(object : CustomTarget<Bitmap>(){
            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                val screenWidth = AppUtil.getScreenWidth(this@ImageEditActivity)
                stickerLayout.addSticker(resource, screenWidth)
            }

        })
    }

    private fun toCropPage(uri: Uri) {
        // The "from" value and the picked uri are passed on. The crop page's "url" result is read
        // back under secondRequestCode.
        val intent = Intent(this, ImageCropActivity::class.java)
        intent.putExtra("from",from)
        intent.putExtra("uri",uri)
        startActivityForResult(intent,secondRequestCode)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is never checked. Each branch relies on data being non-null and carrying the
        // expected uri or extra.
        super.onActivityResult(requestCode, resultCode, data)
        //使用图片
        if (requestCode == firstRequestCode && data != null) {
            data.data?.let { toCropPage(it) }
        }
        // The crop page returns the url of the processed image, which is then added as a sticker.
        if (requestCode == secondRequestCode && data != null) {
            val url = data.getStringExtra("url")
            if (url != null) {
                JLog.i("url = $url")
                getSegmentUrl(url)
            }
        }
        if (requestCode == thirdRequestCode && data != null) { //自选背景
            val uri = data.data
            if (uri != null) {
                val path = AppUtil.getPathFromUri(this, uri)
                path?.let {
                    // The picked background is first compressed into the cache directory. Its
                    // compressed path becomes mBackground, and the layout is resized to the screen
                    // width exactly as in initData.
                    compress(it) {
                        mBackground = it
                        ImageManager.get().getBitmap(this, mBackground!!) {
                            // Calculate the width and height to lay out using the bitmap width and height
                            val screenWidth = AppUtil.getScreenWidth(this)
                            val scaledHeight = screenWidth * it.height / it.width
                            val layoutParams = stickerLayout.layoutParams
                            layoutParams.width = screenWidth
                            layoutParams.height = scaledHeight
                            stickerLayout.layoutParams = layoutParams
                            stickerLayout.setBackgroundImage(it)
                        }
                    }
                }
            }
        }
        // A background-pick result that also carries a "url" extra has that url added as a sticker
        // as well.
        if (requestCode == thirdRequestCode && data != null) {
            val url = data.getStringExtra("url")
            if (url != null) {
                JLog.i("url = $url")
                getSegmentUrl(url)
            }
        }
    }

    fun compress(filePath: String,result: (path: String) -> Unit) {
        // The compression runs synchronously on the calling thread. Output is capped at 1920x1920
        // with quality 80 and is named by the current time in milliseconds.
        val file = CompressHelper.Builder(this)
            .setMaxWidth(1920f)
            .setMaxHeight(1920f)
            .setQuality(80) // 压缩质量80
            .setFileName(System.currentTimeMillis().toString()) // 设置你需要修改的文件名
            .setDestinationDirectoryPath(DataManager.get().getCachePath(this))
            .build()
            .compressToFile(File(filePath))
        // The callback runs only when the compressed file exists; otherwise a toast is shown and
        // the caller's step is skipped.
        if(file.exists()) {
            result.invoke(file.absolutePath)
        } else {
            ToastUtil.showShort(this,"文件未找到")
        }
    }

    private fun openCustomerService() {
        val mmkv = MMKV.defaultMMKV()
        var userInfo: UserInfo? = null
        // A stored "user_info" parcelable is treated as being logged in. If defaultMMKV returns
        // null, the user is treated as logged out and sent to LoginActivity.
        if (mmkv != null) userInfo = mmkv.decodeParcelable("user_info",UserInfo::class.java)
        if (userInfo != null) {
            DataManager.get().openCustomerService()
        } else {
            startActivity(Intent(this,LoginActivity::class.java))
        }
    }
}
