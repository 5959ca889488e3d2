/*
 * Lets the user crop a picture received as a Uri or file path, then routes the cropped image by
 * intent extras. initData compresses the input and loads it into the crop view, with the whole
 * bitmap selected at first. The button needs a stored user_info; without one it opens login
 * instead. With a "spec" extra, the saved PNG goes through a spec lookup and ID-photo generation,
 * then opens ImageActivity. Without one, the path is either returned as the activity result or,
 * when "from" is set, segmented first.
 */
package com.ql.recovery.cutout.view.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.widget.Button
import android.widget.ImageView
import com.braviro.FairLevel
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.bean.CategoriesD
import com.ql.recovery.cutout.bean.CategoriesDetail
import com.ql.recovery.cutout.bean.ImageResult
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.callback.FileCallback
import com.ql.recovery.cutout.callback.Http2Callback
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.ImageManager
import com.ql.recovery.cutout.utils.FileUtil
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.WaitingDialog
import com.tencent.mmkv.MMKV
import com.theartofdev.edmodo.cropper.CropImageView

class ImageCropActivity: BaseActivity() {
    /**
     * Assigned in initView, and read by setCropImage and getResult, so initView has to run before
     * either of them.
     */
    lateinit var cropView: CropImageView
    private lateinit var back: ImageView
    private lateinit var openAlbum: Button
    /**
     * Taken from the "from" extra; null skips segmentation, so the cropped file path is returned
     * directly.
     */
    private var from: String? = null
    /**
     * Used as the result code passed to setResult, not as a request code.
     */
    private val firstRequestCode = 0x1002
    /**
     * Created in initData; the null-safe calls simply skip the dialog if it does not exist yet.
     */
    private var mWaitingDialog: WaitingDialog? = null

    override fun initView() {
        back = findViewById(R.id.iv_back)
        openAlbum = findViewById(R.id.start_crop)
        cropView = findViewById(R.id.cropImageView)
        openAlbum.setOnClickListener {
            getResult()
        }
        back.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        mWaitingDialog = WaitingDialog(this)
        from = intent.getStringExtra("from")
        val uri = intent.getParcelableExtra<Uri>("uri")
        // The two extras are checked independently, so if both are present two loads run, and
        // whichever finishes last stays displayed.
        if (uri != null) {
            setCropImage(uri)
        }
        val path = intent.getStringExtra("path")
        if (path != null) {
            setCropImage(path)
        }
    }

    override fun setLayout(): Int {
        return R.layout.a_image_crop
    }
    private fun setCropImage(uri: Uri){
        // If the Uri cannot be turned into a path, nothing is loaded and no message is shown.
        val realPath = FileUtil.getRealPathFromUri(this, uri)
        if (realPath != null) {
            setCropImage(realPath)
        }
    }
    private fun setCropImage(path: String){
        DataManager.get().compress(this, path, object : FileCallback {
            override fun onSuccess(path: String) {
                // The bitmap is loaded from the compressed file's path, not from the original
                // input.
                ImageManager.get().getBitmap(this@ImageCropActivity, path) { bitmap ->
                    val width = bitmap.width
                    val height = bitmap.height
                    cropView.setImageBitmap(bitmap)
                    // Selects the full image, so a 1080x1440 bitmap starts with Rect(0, 0, 1080,
                    // 1440).
                    cropView.setCropRect(Rect(0, 0, width, height))
                }

            }

            override fun onFailed(message: String) {
                ToastUtil.showShort(this@ImageCropActivity, message)
            }
        })
    }
    private fun getResult(){
        val mmkv = MMKV.defaultMMKV()
        val userInfo = mmkv?.decodeParcelable("user_info", UserInfo::class.java)
        // Without stored user info, no cropping happens and this activity stays open, so the user
        // can press again after logging in.
        if (userInfo == null) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            //可根据需求对保存的图片进行参数设置
            val croppedImage: Bitmap? = cropView.getCroppedImage()
            // A null crop makes the button press do nothing.
            if (croppedImage != null) {
                FileUtil.saveImageToCache(this, croppedImage, Bitmap.CompressFormat.PNG, object : FileCallback {
                    override fun onSuccess(path: String) {
                        // The spec extra is read from the launching intent; its presence alone
                        // decides whether the ID-photo path is taken.
                        val spec: CategoriesD? = intent.getParcelableExtra("spec")
                        if (spec == null) {
                            getSegmentUrl(path)
                        } else {
                            getSpecDetail(path, spec.id)
                        }
                    }

                    override fun onFailed(message: String) {
                        ToastUtil.showShort(this@ImageCropActivity, message)
                    }
                })
            }
        }
    }

    private fun getSegmentUrl(path: String){
        if (from == null) {
            toImagePage(path)
        } else {
            mWaitingDialog?.show()
            DataManager.get().segment(this, path, from!!) { urlList ->
                mWaitingDialog?.cancel()
                if (urlList == null) {
                    ToastUtil.showShort(this, "分割失败")
                } else {
                    // One URL is returned like an unsegmented path; any other size, an empty list
                    // included, opens the multiple-result screen and then closes this one.
                    if (urlList.size == 1) {
                        toImagePage(urlList[0])
                    } else {
                        toImageMultiplePage(urlList as ArrayList<String>)
                        finish()
                    }
                }
            }
        }
    }
    private fun getSpecDetail(path: String, specId: Int){
        // Only the first background colour's spec_id from the fetched detail is used when making
        // the photo.
        DataManager.get().getCategoriesSpec(specId) { detail -> getIDPhoto(path, detail)}
    }
    private fun getIDPhoto(path: String, spec: CategoriesDetail){
        mWaitingDialog?.show()
        ImageManager.get().checkAndMakeIdPhoto(
            this,
            path,
            spec.background_color[0].spec_id,
            FairLevel(),
            true,
            object : Http2Callback {
                override fun onSuccess(data: Any) {
                    // Both callbacks switch to the UI thread before touching the dialog or
                    // starting an activity.
                    runOnUiThread(Runnable {
                        mWaitingDialog?.cancel()
                        val result = data as ImageResult
                        val imageUrl = result.img_wm_url_list[0]
                        // The full result is kept in MMKV under image_result, while only the first
                        // entry of img_wm_url_list is passed on.
                        MMKV.defaultMMKV()?.encode("image_result", result)
                        toImagePage(imageUrl, spec)
                    })
                }

                override fun onFailed(msg: String) {
                    runOnUiThread(Runnable {
                        mWaitingDialog?.cancel()
                        ToastUtil.showShort(this@ImageCropActivity, msg)
                    })
                }
            })
    }
    private fun toImagePage(url: String){
        val intent = Intent()
        intent.putExtra("url", url)
        // The "url" extra carries either a local cropped path or a segmented URL, depending on
        // which caller reached here.
        setResult(firstRequestCode, intent)
        finish()
    }

    /**
     * Here fileName receives the image URL from the ID-photo result, not a local file name.
     */
    private fun toImagePage(fileName: String, spec: CategoriesDetail){
        val intent = Intent(this, ImageActivity::class.java)
        intent.putExtra("file_name", fileName)
        intent.putExtra("spec", spec)
        startActivity(intent)
        finish()
    }
    /**
     * Does not finish itself; getSegmentUrl calls finish right after it.
     */
    private fun toImageMultiplePage(urlList: ArrayList<String>){
        val intent = Intent(this, ImageMultipleMattingSaveActivity::class.java)
        intent.putExtra("url_list", urlList)
        startActivity(intent)
    }
}
