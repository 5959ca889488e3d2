/*
 * Preview screen that starts a pick, crop and edit chain. initData reads "from", which sets the
 * title and the dialog type, and an optional background "url"; without a background it shows a
 * default image and opens the matting dialog on its own. The dialog's action opens the system
 * gallery, the picked URI goes to ImageCropActivity for a result, and the "url" string that comes
 * back is passed to ImageEditActivity together with from and the background. The two request codes
 * tell those results apart in onActivityResult.
 */
package com.ql.recovery.cutout.view.activity

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.MattingDialog
import com.theartofdev.edmodo.cropper.CropImageView

class ImagePreviewActivity : BaseActivity() {

    /**
     * Separates the gallery pick result from the crop result.
     */
    private val firstRequestCode = 0x1001
    private val secondRequestCode = 0x1002

    /**
     * Null when no background was given; it is still passed on under "background" to the crop and
     * edit screens.
     */
    private var backgroundUrl: String ?= null

    /**
     * Also used as the MattingDialog type, so when it is null the dialog never opens.
     */
    private var from: String ?= null

    private lateinit var back: ImageView
    private lateinit var title: TextView
    private lateinit var background: ImageView
    private lateinit var openAlbum: Button
    private lateinit var cropView : CropImageView

    override fun setLayout(): Int {
        return R.layout.a_photo_preview
    }

    override fun initView() {
        back = findViewById(R.id.iv_back)
        title = findViewById(R.id.title_name)
        background = findViewById(R.id.iv_background)
        openAlbum = findViewById(R.id.open_album)
        cropView = findViewById(R.id.cropImageView)
        openAlbum.setOnClickListener { showMattingDialog() }
        back.setOnClickListener { finish() }
    }

    override fun initData() {
        from = intent.getStringExtra("from")
        from?.let {
            // This title is replaced further down when a background URL is present.
            title.text = DataManager.get().getTitle(it)
        }
        backgroundUrl = intent.getStringExtra("url")
        if (null != backgroundUrl) {
            Glide.with(this).load(backgroundUrl).into(background)
            title.text = getString(R.string.image_background_preview)
        } else {
            Glide.with(this).load(R.drawable.kt_wbg).into(background)
            // The dialog opens by itself 500 ms later, only when no background was passed.
            background.postDelayed({
                showMattingDialog()
            }, 500)
        }
    }

    private fun showMattingDialog() {
        val type = from ?: return
        MattingDialog(this, type) { chooseAlbum() }.show()
    }

    private fun chooseAlbum() {
        val intent = Intent()
        intent.action = Intent.ACTION_PICK
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, firstRequestCode)
    }

    private fun toImagePage(url: String) {
        val intent = Intent(this, ImageEditActivity::class.java)
        intent.putExtra("from", from)
        intent.putExtra("background", backgroundUrl)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    private fun toCropPage(uri: Uri) {
        val intent = Intent(this, ImageCropActivity::class.java)
        intent.putExtra("from", from)
        intent.putExtra("background", backgroundUrl)
        intent.putExtra("uri", uri)
        startActivityForResult(intent, secondRequestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Whether returned data is present, not resultCode, decides whether the chain goes on.
        if (requestCode == firstRequestCode) {
            if (null != data) {
                val pickedUri = data.data
                pickedUri?.let {
                    toCropPage(it)
                }
            }
        }
        if (requestCode == secondRequestCode) {
            if (null != data) {
                // The crop screen returns the location of its output under "url", which is
                // forwarded to the edit screen.
                val url = data.getStringExtra("url")
                url?.let {
                    toImagePage(it)
                }
            }
        }
    }
}
