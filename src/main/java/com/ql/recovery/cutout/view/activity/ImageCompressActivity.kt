/*
 * Lets the user pick one gallery image, shows its pixel dimensions and byte size, and starts a
 * "compress" or "enlarge" task once several checks pass. The image tap goes out through
 * chooseAlbum, and onActivityResult feeds the returned URI to checkFileSize and stores it in
 * mImageUri. The mode buttons switch the shared from field through changeTag, and the seek bar
 * keeps progressValue at 10 or above. beginFix checks login, then the chosen image, then payment
 * state, and after the dialog is confirmed toLoadingPage sends URI, mode and percent to
 * ImageTaskActivity. A second path, compress, compresses locally and saves through saveToAlbum.
 */
package com.ql.recovery.cutout.view.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.nanchen.compresshelper.CompressHelper
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.callback.HttpCallback
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.LogReportManager
import com.ql.recovery.cutout.controller.PayManager
import com.ql.recovery.cutout.utils.FileUtil
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.ProCardDialog
import com.ql.recovery.cutout.view.views.SaveSuccessDialog
import com.tencent.mmkv.MMKV

import java.io.File

class ImageCompressActivity : BaseActivity()
{

    private lateinit var back: ImageView

    private lateinit var image: ImageView
    private lateinit var size: TextView

    private lateinit var percent: AppCompatSeekBar
    private lateinit var percentText: TextView

    private lateinit var begin: Button

    private lateinit var add:LinearLayout

    private lateinit var compress:TextView
    private lateinit var resize:TextView

    /**
     * 选择压缩模式
     */
    var  from = "compress"

    /**
     * 选择的图片的宽和高 与 选择的图片
     */
    private var mImageUri: Uri? = null
    /**
     * Pixel size of the loaded bitmap, filled in by the Glide callback in checkFileSize; both stay
     * 0 until that load finishes.
     */
    private var mWidth = 0
    private var mHeight = 0


    private lateinit var percentLayout:LinearLayout
    private lateinit var firstDesLayout:LinearLayout
    private lateinit var secondDesLayout:LinearLayout

    private lateinit var thirdDesLayout:LinearLayout
    private lateinit var fourthDesLayout:LinearLayout

    private var value = ""

    /**
     * Percent chosen on the seek bar, never below 10 after a user change; it is sent to the task
     * page as "percent" and used as the quality in compress.
     */
    private var progressValue = 80


    override fun setLayout(): Int {
        return R.layout.a_photo_compress
    }

    override fun initData() {

    }

    override fun initView() {
        back = findViewById(R.id.iv_back)
        image = findViewById(R.id.image_from)
        size = findViewById(R.id.image_size)
        percent = findViewById(R.id.image_zip_percent)
        percentText = findViewById(R.id.zip_percent)
        begin = findViewById(R.id.begin_fix)
        add = findViewById(R.id.image_add)

        compress = findViewById(R.id.tv_compress)

        resize = findViewById(R.id.tv_resize)

        percentLayout = findViewById(R.id.ll_percent)


        firstDesLayout = findViewById(R.id.ll_first_discription)
        secondDesLayout = findViewById(R.id.ll_second_discription)
        thirdDesLayout = findViewById(R.id.ll_third_discription)
        fourthDesLayout = findViewById(R.id.ll_fourth_description)



        back.setOnClickListener { finish() }
        image.setOnClickListener { chooseAlbum() }
        begin.setOnClickListener { beginFix() }
        compress.setOnClickListener { changeTag("compress") }
        resize.setOnClickListener { changeTag("enlarge") }
        // Any progress below 10 is raised to 10, so dragging to 4 stores 10 and shows "10%".
        percent.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                progressValue = progress
                if (progress < 10) {
                    progressValue = 10
                }
                percentText.text = "$progressValue%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }


    /**
     * Only "compress" and "enlarge" change anything; any other string leaves the mode and the
     * views as they are.
     */
    private fun changeTag(type:String)
    {
        // Compress mode highlights the compress tab green and shows the percent row with the first
        // two description blocks.
        if(type == "compress")
        {
           from = "compress"
           compress.setTextColor(ResourcesCompat.getColor(resources,R.color.color_black,null))
           compress.background = ResourcesCompat.getDrawable(resources,R.drawable.shape_corner_green,null)

           resize.setTextColor(ResourcesCompat.getColor(resources,R.color.color_white,null))
           resize.background = ResourcesCompat.getDrawable(resources,R.drawable.shape_corner_dark_grey,null)

           percentLayout.visibility = View.VISIBLE
           firstDesLayout.visibility = View.VISIBLE
           secondDesLayout.visibility = View.VISIBLE
           thirdDesLayout.visibility = View.GONE
           fourthDesLayout.visibility = View.GONE

        }else if(type == "enlarge")
        {
            from = "enlarge"
            compress.setTextColor(ResourcesCompat.getColor(resources,R.color.color_white,null))
            compress.background = ResourcesCompat.getDrawable(resources,R.drawable.shape_corner_dark_grey,null)

            resize.setTextColor(ResourcesCompat.getColor(resources,R.color.color_black,null))
            resize.background = ResourcesCompat.getDrawable(resources,R.drawable.shape_corner_green,null)

            // Enlarge mode swaps the highlight and hides the percent row, so progressValue keeps
            // its last value but is not adjustable here.
            percentLayout.visibility = View.GONE
            firstDesLayout.visibility = View.GONE
            secondDesLayout.visibility = View.GONE
            thirdDesLayout.visibility = View.VISIBLE
            fourthDesLayout.visibility = View.VISIBLE



        }

    }


    /**
     * 选择图片
     */

    private fun chooseAlbum() {
        val intent = Intent()
        intent.action = Intent.ACTION_PICK
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // Request code 4097 must match the check in onActivityResult, or the picked image is
        // ignored.
        startActivityForResult(intent, 4097)
    }

    /**
     * 检查所选图片的大小
     *
     * @param uri
     */
    private fun checkFileSize(uri: Uri) {
        var length: Long = 0
        // Only the descriptor's statSize is read, and the descriptor is closed straight away; if
        // the resolver gives null, length stays 0.
        val parcelFileDescriptor: ParcelFileDescriptor? = contentResolver.openFileDescriptor(uri, "r")
        if (parcelFileDescriptor != null) {
            length = parcelFileDescriptor.statSize
            parcelFileDescriptor.close()
        }
        // If the size is 0 or not reported, the placeholder stays visible and no preview or size
        // text is shown.
        if (length > 0) {
            add.visibility = View.GONE
            val picSize = length
            Glide.with(this)
                .asBitmap()
                .load(uri)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        image.setImageBitmap(resource)
                        mWidth = resource.width
                        mHeight = resource.height
                        // Bytes are shown as B below 1024, KB up to 1 MiB and MB above; for
                        // example 1536 bytes becomes "1.50KB" and 3145728 bytes becomes "3.00MB".
                        if (picSize < 1024) {
                            size.text = "图片尺寸：" + mWidth + "*" + mHeight + "  图片大小：" + picSize + "B"
                        } else if (picSize >= 1024 && picSize < 1024 * 1024) {
                            val sizeInKb = String.format("%.2f", picSize / 1024f)
                            size.text = "图片尺寸：" + mWidth + "*" + mHeight + "  图片大小：" + sizeInKb + "KB"
                        } else if (picSize >= 1024 * 1024) {
                            val sizeInMb =
                                String.format("%.2f", picSize / 1024f / 1024f)
                            size.text = "图片尺寸：" + mWidth + "*" + mHeight + "  图片大小：" + sizeInMb + "MB"
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }


    /**
     * The checks run in a fixed order: the login check comes before the image check, so a
     * logged-out user goes to LoginActivity even when no image is chosen.
     */
    private fun beginFix()
    {

        // 查询是否登录

        val kv = MMKV.defaultMMKV()
        // A missing "user_info" parcelable in the default MMKV store, or a null MMKV instance,
        // counts as not logged in.
        if(kv?.decodeParcelable("user_info",UserInfo::class.java) == null)
        {
           val intent = Intent(this,LoginActivity::class.java)
           startActivity(intent)
           return
        }

        if (mImageUri == null)
        {
            ToastUtil.showShort(this,"请选择一张图片")
            return
        }


        // The task is reported under the title DataManager gives for the current mode, before the
        // payment check and whether or not the user later confirms.
        LogReportManager.logReport(DataManager.get().getTitle(from), LogReportManager.LogType.TASK)


        // The boolean from checkPay only picks which dialog text is shown; on confirm, both
        // branches go to toLoadingPage with the current mode.
        PayManager.get().checkPay(this) {
            if (it) {

                ProCardDialog(this,"本功能需要消耗PRO币10点",object :Callback{
                    override fun onSuccess() {
                        when (from) {
                            "compress" -> {
                               toLoadingPage("compress")
                            }

                            "enlarge" -> {
                                toLoadingPage("enlarge")
                            }
                        }
                    }

                    override fun onCancel() {

                    }

                }).show()

            } else {
                ProCardDialog(this,"本功能需要消耗PRO币20点",object :Callback{
                    override fun onSuccess() {
                        when (from) {
                            "compress" -> {
                                toLoadingPage("compress")
                            }

                            "enlarge" -> {
                                toLoadingPage("enlarge")
                            }
                        }
                    }

                    override fun onCancel() {

                    }

                }).show()
            }
        }
    }

    /**
     * The URI is passed as its string form; beginFix only calls this after mImageUri has been
     * checked as non-null.
     */
    fun toLoadingPage(from: String)
    {

            val intent = Intent(this, ImageTaskActivity::class.java)
            intent.putExtra("first_uri",mImageUri.toString())
            intent.putExtra("from",from)
            intent.putExtra("percent",progressValue)
            startActivity(intent)

    }

    /**
     * Compresses the file at realPath to at most 2500 by 2500 pixels, at progressValue quality,
     * into the cache directory from DataManager, named with the current millisecond time.
     */
    private fun compress(realPath: String)
    {
        var file = CompressHelper.Builder(this)
            .setMaxWidth(2500f)
            .setMaxHeight(2500f)
            .setQuality(progressValue)
            .setFileName(System.currentTimeMillis().toString())
            .setDestinationDirectoryPath(DataManager.get().getCachePath(this))
            .build()
            .compressToFile(File(realPath))
        // The button is reset and the file saved only when the output file exists; otherwise
        // nothing visible happens.
        if (file.exists()) {
            resetStatus()
            saveToAlbum(file)
        }
    }

    /**
     * Saves the file as JPEG through FileUtil; the callbacks post their UI work with runOnUiThread
     * so dialogs and toasts are shown on the main thread.
     */
    private fun saveToAlbum(file: File) {

        FileUtil.saveJPGImage(
            this,
            file,
            Bitmap.CompressFormat.JPEG,
            object : HttpCallback {
                override fun onSuccess() {
                    // The success dialog is skipped if the activity is finishing or destroyed,
                    // because showing it then would need a live window.
                    if (!isFinishing && !isDestroyed) {
                        runOnUiThread {
                            SaveSuccessDialog(this@ImageCompressActivity, object : Callback {
                                override fun onSuccess() {
                                    // Confirming the success dialog closes this screen.
                                    finish()
                                }

                                override fun onCancel() {
                                }
                            }).show()
                        }
                    }
                }

                override fun onFailed(msg: String) {
                    runOnUiThread {
                        ToastUtil.showLong(this@ImageCompressActivity, msg)
                    }

                }
            })
    }

    /**
     * Puts the start button back to enabled with its start label and blue gradient background.
     */
    private fun resetStatus() {
        begin.isEnabled = true
        begin.text = getString(R.string.progress_begin)
        begin.background = ContextCompat.getDrawable(this, R.drawable.background_gradient_blue)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 4097 with non-null data and a non-null URI is handled; the URI is stored
        // even when checkFileSize shows no preview for it.
        if (requestCode == 4097 && data != null) {
            val uri = data.data
            if (uri != null) {
                checkFileSize(uri)
                mImageUri = uri
            }
        }
    }


}
