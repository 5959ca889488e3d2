/*
 * Lets the user either hide a watermark in a picture or read one back out, then passes the picked
 * images to a task screen. Three album picks fill three URI slots through onActivityResult, each
 * matched by its request code: the first is compressed and shown in the before/after comparison,
 * the second is compressed and shown as the picture watermark, and the third is shown as the
 * picture to read. The `from` field, switched by changeTag, selects which inputs beginTask checks.
 * beginTask needs a stored user, then checkPoint runs the pay check and a confirmation dialog
 * whose success leads to toLoadingPage.
 */
package com.ql.recovery.cutout.view.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.callback.FileCallback
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.PayManager
import com.ql.recovery.cutout.utils.FileUtil
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.MattingDialog
import com.ql.recovery.cutout.view.views.MoveViewByViewDragHelper
import com.ql.recovery.cutout.view.views.ProCardDialog
import com.tencent.mmkv.MMKV

class ImageWatermarkActivity : BaseActivity() {
    private var value = ""
    /**
     * Mode tag, either "add_watermark" or "get_watermark". Only changeTag changes it; beginTask
     * reads it and it is sent to the task screen as the "from" extra.
     */
    private var from = "add_watermark"
    private lateinit var back: ImageView
    private lateinit var picBefore: ImageView
    private lateinit var picAfter: ImageView
    private lateinit var pointer: MoveViewByViewDragHelper
    private lateinit var taskBegin: Button
    private lateinit var getWatermark: TextView
    private lateinit var addWatermark: TextView
    private lateinit var title: TextView
    private lateinit var firstDesLayout: LinearLayout
    private lateinit var secondDesLayout: LinearLayout
    private lateinit var firstLayout: CardView
    private lateinit var secondLayout: CardView
    private lateinit var thirdDesLayout: LinearLayout
    private lateinit var watermarkLayout: LinearLayout
    private lateinit var choosePicButton: AppCompatRadioButton
    private lateinit var chooseTextButton:AppCompatRadioButton
    private lateinit var textWatermark: TextView
    private lateinit var imageLayout: FrameLayout
    private lateinit var image: ImageView
    private lateinit var imageAddLayout: LinearLayout
    private lateinit var imageBig: ImageView
    /**
     * Picture to be watermarked, filled by a firstRequestCode pick. It stays null until a pick
     * returns a URI, and beginTask treats null as "nothing chosen".
     */
    private var firstUri:Uri? = null
    /**
     * Picture used as the watermark in the "pic" case, filled by a secondRequestCode pick.
     */
    private var secondUri: Uri? = null
    /**
     * Picture to read a watermark from, filled by a thirdRequestCode pick and used only in
     * "get_watermark" mode.
     */
    private var thirdUri:Uri? = null
    /**
     * These three codes must stay distinct, because onActivityResult uses them alone to decide
     * which slot a returned picture fills.
     */
    private val firstRequestCode = 0x1001
    private val secondRequestCode = 0x1002
    private val thirdRequestCode = 0x1003
    override fun setLayout(): Int {
       return R.layout.a_photo_watermark
    }
    override fun initView() {
        back = findViewById(R.id.iv_back)
        title = findViewById(R.id.title_name)
        taskBegin = findViewById(R.id.btn_task)
        picBefore = findViewById(R.id.iv_pic_before)
        picAfter = findViewById(R.id.iv_pic_after)
        pointer = findViewById(R.id.point_move)
        addWatermark = findViewById(R.id.tv_compress)
        getWatermark = findViewById(R.id.tv_resize)
        firstLayout = findViewById(R.id.cardview_first_style)
        secondLayout = findViewById(R.id.cardview_second_style)
        firstDesLayout = findViewById(R.id.ll_first_discription)
        secondDesLayout = findViewById(R.id.ll_second_discription)
        thirdDesLayout = findViewById(R.id.ll_third_discription)
        watermarkLayout = findViewById(R.id.ll_watermark)
        choosePicButton = findViewById(R.id.radio_choose_pic)
        chooseTextButton = findViewById(R.id.radio_choose_text)
        textWatermark = findViewById(R.id.et_text_watermark)
        imageLayout = findViewById(R.id.fl_add_image)
        image = findViewById(R.id.iv_add_image)
        imageAddLayout = findViewById(R.id.ll_add_image)
        imageBig = findViewById(R.id.iv_get_image)
        taskBegin.setOnClickListener { beginTask() }
        back.setOnClickListener{
            finish()
        }
        addWatermark.setOnClickListener {
            changeTag("add_watermark")
        }
        getWatermark.setOnClickListener {
            changeTag("get_watermark")
        }
        // Tapping the watermark thumbnail area picks into the second slot, and tapping the
        // add-image area picks into the third.
        imageLayout.setOnClickListener{
            chooseAlbum(secondRequestCode)
        }
        imageAddLayout.setOnClickListener{
            chooseAlbum(thirdRequestCode)
        }
    }

    override fun initData() {
        getData()
        changeRadioButton()
        // The dialog is posted on the view's queue, so it runs after initData returns and at least
        // 300 ms later.
        image.postDelayed({
           showMattingDialog()
        }, 300)
    }

    private fun showMattingDialog() {
        // The lambda given to the dialog opens the album for the first slot, the same pick
        // beginTask starts when firstUri is null.
        MattingDialog(this,"watermark") {
            chooseAlbum(firstRequestCode)
        }.show()
    }

    /**
     * Swaps the green/grey highlight between the two tab labels and shows the card for the chosen
     * mode. In add mode the descriptions or the watermark options show depending on whether
     * firstUri is set, so switching back after a pick keeps the options visible. Any other string
     * changes nothing.
     */
    private fun changeTag(type:String) {
        if(type == "add_watermark") {
            from = "add_watermark"
            addWatermark.setTextColor(ResourcesCompat.getColor(resources, R.color.color_black, null))
            addWatermark.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_corner_green, null)
            getWatermark.setTextColor(ResourcesCompat.getColor(resources, R.color.color_white, null))
            getWatermark.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_corner_dark_grey, null)
            firstLayout.visibility = View.VISIBLE
            secondLayout.visibility = View.GONE
            thirdDesLayout.visibility = View.GONE
            taskBegin.text = getString(R.string.add_hide_watermark)
            if(firstUri != null) {
                firstDesLayout.visibility = View.GONE
                secondDesLayout.visibility = View.GONE
                watermarkLayout.visibility = View.VISIBLE
            } else {
                firstDesLayout.visibility = View.VISIBLE
                secondDesLayout.visibility = View.VISIBLE
                watermarkLayout.visibility = View.GONE
            }
        } else if (type == "get_watermark") {
            from = "get_watermark"
            addWatermark.setTextColor(ResourcesCompat.getColor(resources, R.color.color_white, null))
            addWatermark.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_corner_dark_grey, null)
            getWatermark.setTextColor(ResourcesCompat.getColor(resources, R.color.color_black, null))
            getWatermark.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_corner_green, null)
            firstLayout.visibility = View.GONE
            secondLayout.visibility = View.VISIBLE
            firstDesLayout.visibility = View.GONE
            secondDesLayout.visibility = View.GONE
            thirdDesLayout.visibility = View.VISIBLE
            watermarkLayout.visibility = View.GONE
            taskBegin.text = getString(R.string.get_hide_watermark)
        }
    }

    /**
     * Keeps the two radio buttons exclusive by hand. Unchecking the other button fires its
     * listener with isChecked false, which does nothing, so the two listeners cannot bounce back
     * and forth.
     */
    private fun changeRadioButton() {
        choosePicButton.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                chooseTextButton.isChecked = false
            }
        }
        chooseTextButton.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                choosePicButton.isChecked = false
            }
        }
    }

    /**
     * Opens a picker over the external images collection. The chosen picture comes back to
     * onActivityResult tagged with the given requestCode.
     */
    private fun chooseAlbum(requestCode: Int) {
        val photoPickerIntent = Intent()
        photoPickerIntent.action = Intent.ACTION_PICK
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*") //相片类型
        startActivityForResult(photoPickerIntent, requestCode)
    }
    private fun toImagePage(uri:Uri) {
        val intent = Intent(this, ImageEditActivity::class.java)
        intent.putExtra("from", from)
        intent.putExtra("first_uri", uri.toString())
        startActivity(intent)
    }
    /**
     * Fills the comparison with the sample images of the first "watermark" entry. The "before"
     * icon is decoded to a Bitmap because pointer.setLayout takes one. If the list is empty or
     * decoding fails, the comparison is left as laid out.
     */
    private fun getData() {
        DataManager.get().getPicsList("watermark") {
            if(it.isNotEmpty()) {
                picAfter.setImageResource(it[0].icon_after)
                val bitmap: Bitmap? = BitmapFactory.decodeResource(resources, it[0].icon_before)
                if (bitmap != null) {
                    pointer.setLayout(picBefore, picAfter, bitmap)
                }
            }
        }
    }
    private fun beginTask() {
        // A missing "user_info" entry, or a null default store, counts as not logged in and opens
        // LoginActivity instead of any task.
        val kv = MMKV.defaultMMKV()
        val userInfo = kv?.decodeParcelable("user_info", UserInfo::class.java)
        if (userInfo == null) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            if(from == "add_watermark") {
                // If no picture has been picked yet, the button opens the album instead of
                // starting the task. With the text radio, blank watermark text is refused with a
                // toast.
                if(firstUri == null) {
                    // Example with the text radio: "  " shows the toast, while "ABC" calls
                    // checkPoint("add_watermark", "ABC"), so the typed text itself travels as the
                    // "type" extra.
                    chooseAlbum(firstRequestCode)
                } else if (choosePicButton.isChecked) {
                    // The picture radio sends type "pic": ImageTaskActivity then marks the
                    // picture with the second slot's image, which is picked first when missing.
                    if (secondUri == null) chooseAlbum(secondRequestCode) else checkPoint(from, "pic")
                } else {
                    val type = textWatermark.text.toString()
                    if(type.isBlank()) {
                        ToastUtil.showShort(this, "请添加水印文字")
                    } else {
                        checkPoint(from, type)
                    }
                }
            } else if (from == "get_watermark") {
                // Reading mode needs only the third slot and sends an empty type.
                if(thirdUri == null) {
                    ToastUtil.showShort(this, "请添加图片")
                } else {
                    checkPoint(from,"")
                }
            }
        }
    }
    /**
     * The boolean from checkPay only chooses which of two ProCardDialog messages is shown.
     * Confirming either one calls toLoadingPage with the same arguments, and cancelling leaves the
     * screen unchanged. The parameters shadow the `from` and `value` fields.
     */
    private fun checkPoint(from: String, value: String) {
        PayManager.get().checkPay(this) {
            if(it) {
                val dialog = ProCardDialog(this, "本功能需要消耗PRO卡10点",object : Callback{
                    override fun onSuccess() {
                        toLoadingPage(from, value)
                    }

                    override fun onCancel() {

                    }
                })
                dialog.show()
            } else {
                val dialog = ProCardDialog(this, "本功能需要消耗PRO卡20点",object : Callback{
                    override fun onSuccess() {
                        toLoadingPage(from, value)
                    }

                    override fun onCancel() {

                    }
                })
                dialog.show()
            }
        }
    }
    /**
     * All three slots are sent as strings whatever the mode, so ImageTaskActivity picks what it
     * needs by "from" and "type".
     */
    fun toLoadingPage(from:String, value:String) {
        val intent = Intent(this, ImageTaskActivity::class.java)
        intent.putExtra("first_uri", firstUri.toString())
        intent.putExtra("second_uri", secondUri.toString())
        intent.putExtra("third_uri", thirdUri.toString())
        intent.putExtra("from", from)
        intent.putExtra("type", value)
        startActivity(intent)
    }

    /**
     * Each branch acts only when data is non-null and holds a URI. The branches are told apart by
     * request code alone.
     */
    override fun onActivityResult(    requestCode: Int,    resultCode: Int,    data: Intent? ) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == firstRequestCode && data != null) {
            val uri = data.data
            if(uri != null) {
                // The slot is set before compression, so beginTask treats it as filled even if the
                // path lookup or compression fails and the preview never updates.
                firstUri = uri
                val path = FileUtil.getRealPathFromUri(this, uri)
                if(path != null) {
                    // Compression reports its output path through FileCallback. On success the
                    // file is loaded as a Bitmap rather than straight into a view, because
                    // pointer.setLayout needs the Bitmap.
                    DataManager.get().compress(this, path , object : FileCallback {
                        override fun onFailed(message: String) {

                        }
                        override fun onSuccess(compressedPath: String) {
                            Glide.with(this@ImageWatermarkActivity)
                                .asBitmap()
                                .load(compressedPath)
                                .into(object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap>?
                                    ) {
                                        picAfter.setImageBitmap(resource)
                                        pointer.setLayout(picBefore, picAfter, resource)
                                        // Once the picture is ready, the watermark options replace
                                        // the descriptions, matching what changeTag shows when
                                        // firstUri is set.
                                        watermarkLayout.visibility = View.VISIBLE
                                        firstDesLayout.visibility = View.GONE
                                        secondDesLayout.visibility = View.GONE
                                    }
                                    override fun onLoadCleared(placeholder: Drawable?) {
                                    }
                                })
                        }
                    })
                }
            }
        }
        if(requestCode == secondRequestCode && null != data) {
            val uri = data.data
            // This return leaves the whole method. Only this branch matches secondRequestCode, so
            // no other branch is skipped.
            if (uri == null) return
            secondUri = uri
            val path = FileUtil.getRealPathFromUri(this, uri)
            path?.let { DataManager.get().compress(this, it, object :FileCallback{
                override fun onFailed(message: String) {

                }

                // The compressed watermark picture is shown in the small `image` view inside the
                // add-image area.
                override fun onSuccess(compressedPath: String) {
                    Glide.with(this@ImageWatermarkActivity)
                        .load(compressedPath)
                        .into(image)
                }
            }) }
        }
        if(requestCode == thirdRequestCode && null != data) {
            val uri = data.data
            if(uri == null) return
            thirdUri = uri
            // The third pick is shown from its original URI, without compression, in the large
            // view, which is made visible first.
            imageBig.visibility = View.VISIBLE
            Glide.with(this)
                .load(uri)
                .into(imageBig)
        }
    }
}
