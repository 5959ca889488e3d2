/*
 * Shows a finished ID photo with its spec, selected background color and optional clothing, prices
 * saving it in points, and on confirmation produces the electronic photos and saves them to the
 * album. changePrice fills the price labels and stores totalPoint, which checkOrder compares with
 * the user's balance; the save-all toggle flips isSaveNegative and prices again. checkOrder
 * chooses file names, either mRealName or entries from the ImageResult cached in MMKV, and may
 * first request every other background color through getIDPhoto or changeClothing. The names then
 * go to makeIDPhoto, whose result list saveToAlbum downloads and writes out, closing the dialog
 * once every file is saved.
 */
package com.ql.recovery.cutout.view.views

import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.braviro.FairLevel
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.bean.CategoriesDetail
import com.ql.recovery.cutout.bean.ImageClothesResult
import com.ql.recovery.cutout.bean.ImageResult
import com.ql.recovery.cutout.bean.ServerPrice
import com.ql.recovery.cutout.callback.Http2Callback
import com.ql.recovery.cutout.callback.HttpCallback
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.ImageManager
import com.ql.recovery.cutout.controller.PayManager
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.utils.ArithmeticUtil
import com.ql.recovery.cutout.utils.FileUtil
import com.ql.recovery.cutout.utils.ToastUtil
import com.tencent.mmkv.MMKV

class IDPhotoDialog(
    private val mContext: Activity,
    private val mRealName: String?,         // 服务器图片名称
    private val mUrl: String,               // 已完成抠图替换底色的图片
    private val mColorId: Int,              // 颜色ID
    private val mColorCode: String,         // 颜色名称
    private val mClothesId: Int?,           // 已选择的服装ID
    private val mClothesCode: String?,      // 已选择的服装名称
    private val mServerPrice: ServerPrice,
    private val mSpec: CategoriesDetail,    // 规格
    private val mFairLevel: FairLevel,      // 美化程度
    private val mWaitingDialog: WaitingDialog?
) : Dialog(mContext, R.style.app_dialog_2) {

    /**
     * True when the user has also chosen to save the spec's other background colors; it raises the
     * total and makes checkOrder request those colors before making the photo.
     */
    private var isSaveNegative = false
    /**
     * Last total written by changePrice inside the checkPay callback; it stays 0 until that
     * callback has run.
     */
    private var totalPoint = 0

    private lateinit var price: TextView
    private lateinit var clothesPrice: TextView
    private lateinit var saveHdLayout: LinearLayout
    private lateinit var submit: Button
    private lateinit var saveHdDes: TextView
    private lateinit var saveHdPrice: TextView

    /**
     * Builds the view in the constructor, so every lateinit view is set before show() or any click
     * listener can run.
     */
    init {
        initVew()
    }

    private fun initVew() {
        val inflater = LayoutInflater.from(mContext)
        val dialogContent = inflater.inflate(R.layout.d_idphoto_commit, null)

        setContentView(dialogContent)

        // Back press and outside touches do not dismiss; the close icon is the way out.
        setCancelable(false)
        val closeView = findViewById<ImageView>(R.id.iv_close)
        val imageView = findViewById<ImageView>(R.id.iv_image)
        val specName = findViewById<TextView>(R.id.tv_spec_name)
        val colorLayout = findViewById<LinearLayout>(R.id.ll_color)
        val clothesLayout = findViewById<LinearLayout>(R.id.ll_clothes)
        val clothesDes = findViewById<TextView>(R.id.tv_clothes_des)
        price = findViewById<TextView>(R.id.tv_price)
        clothesPrice = findViewById<TextView>(R.id.tv_clothes_price)
        saveHdLayout = findViewById<LinearLayout>(R.id.ll_save_all)
        // Looked up on the inflated view rather than through the dialog, but after setContentView
        // both search the same tree.
        submit = dialogContent.findViewById(R.id.btn_pay)
        saveHdDes = findViewById<TextView>(R.id.tv_save_hd_des)
        saveHdPrice = findViewById<TextView>(R.id.tv_save_hd_price)

        closeView.setOnClickListener {
            cancel()
        }

        saveHdLayout.setOnClickListener {
            checkSaveHdPhoto()
        }

        submit.setOnClickListener {
            checkOrder()
        }

        price.typeface = Typeface.createFromAsset(mContext.assets, "fonts/DINPro-Bold.otf")
        clothesPrice.typeface = Typeface.createFromAsset(mContext.assets, "fonts/DINPro-Bold.otf")
        saveHdPrice.typeface = Typeface.createFromAsset(mContext.assets, "fonts/DINPro-Bold.otf")

        // Called before the color row and visibility are set up; the label values depend only on
        // the constructor arguments and isSaveNegative.
        changePrice()

        Glide.with(mContext)
            .load(mUrl)
            .into(imageView)

        specName.text = mSpec.name

        saveHdDes.text = "保存${mSpec.background_color.size}种底色"

        // Only the entry whose start_color equals mColorId gets a circle; its decimal value is
        // converted to hex and prefixed with "#" for drawCircle.
        for (color in mSpec.background_color) {
            if (color.start_color == mColorId) {
                val colorHex: String = ArithmeticUtil.decimalToHex(color.start_color)
                val circle = CircleView(mContext)
                val params = LinearLayout.LayoutParams(
                    AppUtil.dp2px(mContext, 14f),
                    AppUtil.dp2px(mContext, 14f)
                )
                // These margins are raw pixels, unlike the 14dp size above.
                params.setMargins(2,0,2,0)
                circle.layoutParams = params
                circle.drawCircle("#${colorHex}")
                colorLayout.addView(circle)
            }
        }

        // With one background color or none there are no extra colors to save, which also matches
        // the zero that (size - 1) gives in changePrice.
        if (mSpec.background_color.size <= 1) {
            saveHdLayout.visibility = View.GONE
        }


        // The clothing row is hidden when no clothes were chosen, just as changePrice leaves
        // clothes_point out of the total.
        if (mClothesId == null) {
            clothesLayout.visibility = View.GONE
        }

    }




    /**
     * Flips the save-all choice, swaps the row's background to show it, and prices again so
     * totalPoint follows the toggle.
     */
    private fun checkSaveHdPhoto() {
        if (isSaveNegative) {
            isSaveNegative = false
            saveHdLayout.background = ResourcesCompat.getDrawable(mContext.resources, R.drawable.shape_corner_black, null)
            changePrice()
        } else {
            isSaveNegative = true
            saveHdLayout.background = ResourcesCompat.getDrawable(mContext.resources, R.drawable.shape_rectangle_blue, null)
            changePrice()
        }
    }

    /**
     * The checkPay boolean picks the base prices when true and doubles every price when false.
     * With point 10, clothes_point 5, add_color_point 3, three background colors, clothes chosen
     * and the toggle on, the true branch gives 10 + 5 + 3*2 = 21 and the false branch gives 20 +
     * 10 + 12 = 42. Extra colors use size - 1 because the selected color is already paid for.
     */
    private fun changePrice() {
        PayManager.get().checkPay(mContext) {
            if (it) {
                price.text = "${mServerPrice.id_photo.point}点"
                clothesPrice.text = "${mServerPrice.id_photo.clothes_point}点"
                // This label always shows the extra-color price; it is added to the total only
                // when the toggle is on.
                saveHdPrice.text = "${mServerPrice.id_photo.add_color_point * (mSpec.background_color.size - 1)}点"

                var total = mServerPrice.id_photo.point

                if (mClothesId != null) {
                    total += mServerPrice.id_photo.clothes_point
                }

                if (isSaveNegative) {
                    total += mServerPrice.id_photo.add_color_point * (mSpec.background_color.size - 1)
                }

                totalPoint = total

                submit.text = "支付${total}点  保存电子照"
            } else {
                price.text = "${mServerPrice.id_photo.point*2}点"
                clothesPrice.text = "${mServerPrice.id_photo.clothes_point*2}点"
                saveHdPrice.text = "${mServerPrice.id_photo.add_color_point * (mSpec.background_color.size - 1)*2}点"

                var total = mServerPrice.id_photo.point*2

                if (mClothesId != null) {
                    total += mServerPrice.id_photo.clothes_point*2
                }

                if (isSaveNegative) {
                    total += mServerPrice.id_photo.add_color_point * (mSpec.background_color.size - 1)*2
                }

                totalPoint = total

                submit.text = "支付${total}点  保存电子照"
            }
        }
    }

    /**
     * Reads the balance and refuses when it is below totalPoint. Otherwise it needs an ImageResult
     * cached under "image_result"; if none is found, nothing happens and no waiting dialog is
     * shown.
     */
    private fun checkOrder() {
        PayManager.get().getPoint(mContext) {
            if (it < totalPoint) {
                ToastUtil.showShort(mContext, "Pro卡点数不足，请充值")
            } else {
                val fileName = arrayListOf<String>()

                val mmkv = MMKV.defaultMMKV()

                val imageResult = mmkv?.decodeParcelable("image_result", ImageResult::class.java)

                if (imageResult != null) {
                    mWaitingDialog?.show()

                    // With clothes chosen and a server name known, that single name is used.
                    // Otherwise the cached names ending in mColorCode followed by "3" are taken,
                    // e.g. "x_red3" when mColorCode is "red".
                    if (mClothesId != null && mRealName != null) {
                        fileName.add(mRealName)
                    } else {
                        if (imageResult.file_name.isNotEmpty()) {
                            for (url in imageResult.file_name) {
                                if (url.endsWith(mColorCode + "3")) {
                                    fileName.add(url)
                                }
                            }
                        }
                    }

                    // Without save-all, the selected names go straight to makeIDPhoto, whose
                    // callback hides the waiting dialog shown above.
                    if (!isSaveNegative) {
                        makeIDPhoto(fileName)
                    } else {
                        val sourceFile = imageResult.source_file
                        // size counts the colors other than the selected one, and number counts
                        // the answers received; makeIDPhoto runs once, when number reaches size.
                        val size = mSpec.background_color.count { it.start_color != mColorId }
                        var number = 0

                        // Each color other than the selected one is requested separately by its
                        // spec_id; the names are collected and made together once all have answered.
                        for (color in mSpec.background_color) {
                            // The clothes choice decides between a plain regeneration and a
                            // clothing change; mClothesCode is forced non-null here, so it must be
                            // set whenever mClothesId is.
                            if (mClothesId == null) {
                                if (color.start_color != mColorId) {
                                    getIDPhoto(sourceFile, color.spec_id) { list ->
                                        number++
                                        fileName.addAll(list)
                                        if (number == size) {
                                            mWaitingDialog?.cancel()
                                            // 生成电子照
                                            makeIDPhoto(fileName)
                                        }
                                    }
                                }
                            } else {
                                if (color.start_color != mColorId) {
                                    changeClothing(sourceFile, color.spec_id, mClothesCode!!) { list ->
                                        number++
                                        fileName.addAll(list)
                                        if (number == size) {
                                            mWaitingDialog?.cancel()
                                            // 生成电子照
                                            makeIDPhoto(fileName)
                                        }
                                    }
                                }
                            }

                        }
                    }

                }
            }
        }
    }


    /**
     * 生成电子照
     */
    private fun makeIDPhoto(fileNames: MutableList<String>) {
        // Passes the clothes id and collected names to DataManager, then hides the waiting dialog
        // and saves whatever list it returns.
        DataManager.get().makeIDPhoto(mClothesId, fileNames) {

            mWaitingDialog?.cancel()
            saveToAlbum(it)

        }

    }


    private fun getIDPhoto(sourcePath: String, specId: Int, list: (List<String>) -> Unit) {
        // The result is cast to ImageResult and its file_name list forwarded; this success path
        // calls back on whatever thread ImageManager uses, without switching to the UI thread.
        ImageManager.get().checkAndMakeIdPhoto(mContext, sourcePath, specId, mFairLevel, false, object : Http2Callback {
            override fun onSuccess(result: Any) {
                result as ImageResult
                list(result.file_name)
            }

            override fun onFailed(errorMsg: String) {
                // The toast is posted to the UI thread, and is skipped once the activity is
                // finishing or destroyed. The color still counts as answered, with no files.
                if (!mContext.isFinishing && !mContext.isDestroyed) {
                    mContext.runOnUiThread {
                        ToastUtil.showShort(mContext, errorMsg)
                    }
                }
                list(arrayListOf())
            }
        })
    }

    /**
     * 变更服装
     */
    private fun changeClothing(filePath: String?, attrId: Int, clothCode: String, list: (MutableList<String>) -> Unit) {
        // Same contract as getIDPhoto, but the result is an ImageClothesResult and final_pic_name
        // is forwarded.
        ImageManager.get().changeClothes(mContext,filePath,attrId,clothCode, mFairLevel, false, object : Http2Callback {
            override fun onSuccess(result: Any) {
                // The callback runs on the UI thread, also with an empty final_pic_name, so the
                // color counts as answered.
                mContext.runOnUiThread {
                    result as ImageClothesResult
                    list(result.final_pic_name)
                }

            }

            override fun onFailed(errorMsg: String) {
                if (!mContext.isFinishing && !mContext.isDestroyed) {
                    mContext.runOnUiThread {
                        ToastUtil.showShort(mContext, errorMsg)
                    }
                }
                // An empty list still advances the counter in checkOrder, so a failed color does
                // not stop the others from being made.
                list(arrayListOf())
            }
        })

    }

    /**
     * 保存电子照
     */
    private fun saveToAlbum(urlList: List<String>) {

        // Nothing to save: the user is told to retry later and the dialog stays open.
        if (urlList.isEmpty()) {
            ToastUtil.showShort(mContext, "高清证件照还未处理好,请稍后重试")
            return
        }

        // Collects each successfully saved url; the dialog closes and confirms only when this
        // reaches urlList.size, so a single failed save leaves it open with that error shown.
        val saveSuccessFiles = arrayListOf<String>()

        for (url in urlList) {
            // Each url is fetched as a bitmap and saved independently; completions may arrive in
            // any order, which is why a count is used rather than the loop's end.
            ImageManager.get().getBitmap(mContext, url) {
                FileUtil.saveImage(mContext, it, object : HttpCallback {
                    override fun onSuccess() {
                        saveSuccessFiles.add(url)
                        if (saveSuccessFiles.size == urlList.size) {
                            cancel()
                            ToastUtil.showShort(mContext, "已全部保存到相册")
                        }
                    }
                    override fun onFailed(errorMsg: String) {
                        ToastUtil.showShort(mContext, errorMsg)
                    }
                })
            }
        }

    }

    /**
     * Anchors the window to the bottom at full screen width with no decor padding, applying the
     * attributes before super.show() so the first layout uses them.
     */
    override fun show() {
        val w = AppUtil.getScreenWidth(mContext)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM

        // 宽度
        lp.width = w
        // The activity behind stays undimmed.
        lp.dimAmount = 0.0f //黑暗度

        window!!.attributes = lp

        super.show()
    }

}
