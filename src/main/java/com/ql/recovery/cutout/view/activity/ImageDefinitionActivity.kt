/*
 * Lets the user pick a gallery image, preview it and, once signed in and after confirming a PRO
 * card cost, open ImageTaskActivity with that image tagged "definition". initView wires the add
 * area, start button and back arrow, and initData opens a MattingDialog whose action also opens
 * the picker. The picked URI is kept in faceUri by onActivityResult, and taskBegin reads it to
 * decide between reopening the picker and continuing to the login, payment and confirmation steps.
 */
package com.ql.recovery.cutout.view.activity

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.controller.PayManager
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.MattingDialog
import com.ql.recovery.cutout.view.views.ProCardDialog
import com.tencent.mmkv.MMKV

class ImageDefinitionActivity : BaseActivity() {
    private lateinit var back:ImageView
    private lateinit var taskBegin:Button
    private lateinit var addLayout:LinearLayout
    private lateinit var image:ImageView
    private var value=""

    /**
     * Stays null until a pick returns a URI; taskBegin treats null as "no image yet" and reopens
     * the picker instead of starting the task.
     */
    private var faceUri: Uri? = null
    /**
     * Tags the gallery request so onActivityResult only handles results from chooseAlbum.
     */
    private val firstRequestCode: Int = 0x1001

    override fun setLayout() = R.layout.a_photo_definition

    override fun initView() {
        back=findViewById(R.id.iv_back)
        taskBegin=findViewById(R.id.btn_task)
        addLayout=findViewById(R.id.ll_add_image)
        image=findViewById(R.id.iv_get_image)

        addLayout.setOnClickListener {
            chooseAlbum()
        }
        taskBegin.setOnClickListener {
            taskBegin()
        }
        back.setOnClickListener {
            finish()
        }

    }

    override fun initData() {
        // Posted on the image view, so the dialog opens about 300 ms later on the main thread
        // rather than during initData.
        image.postDelayed({ showMattingDialog() }, 300)
    }

    private fun showMattingDialog() {
        val dialog = MattingDialog(this,"definition") {
            chooseAlbum()
        }
        dialog.show()
    }

    private fun taskBegin() {
        if (faceUri==null){
            chooseAlbum()
            return
        }

        // No stored "user_info" means not signed in, so the user is sent to LoginActivity and the
        // task does not start.
        val userBean = MMKV.defaultMMKV()?.decodeParcelable("user_info", UserInfo::class.java)
        if (userBean == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }

        // isPro only picks which cost message is shown, 10 points for PRO and 20 otherwise;
        // confirming either one leads to the same loading page.
        PayManager.get().checkPay(this) { isPro ->
            if (isPro) {
                val cardDialog = ProCardDialog(this, "本功能需要消耗PRO卡10点", object : Callback {
                    override fun onSuccess() {
                        toLoadingPage("definition")
                    }

                    override fun onCancel() {}

                })
                cardDialog.show()
            } else {
                val cardDialog = ProCardDialog(this, "本功能需要消耗PRO卡20点", object : Callback {
                    override fun onSuccess() {
                        toLoadingPage("definition")
                    }

                    override fun onCancel() {}

                })
                cardDialog.show()
            }
        }
    }

    private fun chooseAlbum() {
        val intent = Intent()
        intent.action = Intent.ACTION_PICK
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*") // 查看类型
        startActivityForResult(intent, firstRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick usually returns no data, so faceUri and the preview stay as they were.
        if (requestCode==firstRequestCode&&data!=null){
            val pickedUri: Uri? = data.data
            if (pickedUri != null) {
                faceUri = pickedUri
                // Swaps the add placeholder for the preview, so a second pick only replaces the
                // shown image.
                addLayout.visibility= View.GONE
                image.visibility= View.VISIBLE
                Glide.with(this)
                    .load(pickedUri)
                    .into(image)
            }
        }

    }

    internal fun toLoadingPage(from: String) {
        val intent = Intent(this, ImageTaskActivity::class.java)
        // Sent as the URI's string form, so the receiving screen reads "first_uri" as a String
        // extra.
        intent.putExtra("first_uri", "$faceUri")
        intent.putExtra("from",from)
        startActivity(intent)
    }
}
