/*
 * Lets the user pick one gallery image, previews it, and after login and payment checks removes a
 * sign from it on the server side through DataManager, then saves the result as a PNG. The field
 * faceUri decides what showMattingDialog does: while it is null the picker dialog opens, and once
 * onActivityResult has stored a URI the same entry point runs the login and payment checks and
 * then taskBegin. The result path lands in mPath, which saveToAlbum reads to decode a bitmap with
 * Glide and hand it to FileUtil for saving.
 */
package com.ql.recovery.cutout.view.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.callback.HttpCallback
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.PayManager
import com.ql.recovery.cutout.utils.FileUtil
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.MattingDialog
import com.ql.recovery.cutout.view.views.SaveSuccessDialog
import com.tencent.mmkv.MMKV

class ImageSignRemoveActivity : BaseActivity() {
  /**
   * Request code linking the pick started in chooseAlbum to the check in onActivityResult; both
   * must use this same value.
   */
  private val firstRequestCode = 0x1001

  private var faceUri: Uri? = null
  /**
   * Result path from removeImageSign, written just before saveToAlbum reads it.
   */
  private var mPath: String? = null

  private var value: String = ""

  private lateinit var addLayout: LinearLayout
  private lateinit var back: ImageView
  private lateinit var bigImage: ImageView
  private lateinit var taskBegin: Button

  override fun setLayout(): Int {
    return R.layout.a_remove_sign
  }

  override fun initView() {
    back = findViewById(R.id.iv_back)
    taskBegin = findViewById(R.id.btn_task)
    addLayout = findViewById(R.id.ll_add_image)
    bigImage = findViewById(R.id.iv_get_image)

    // Both the empty add area and the task button call the same entry point, so what a tap does
    // depends only on whether an image has been chosen.
    addLayout.setOnClickListener { showMattingDialog() }
    taskBegin.setOnClickListener { showMattingDialog() }
    back.setOnClickListener { finish() }
  }

  override fun initData() {
    // Opens the picker dialog as soon as the screen loads, because faceUri is still null here.
    showMattingDialog()
  }

  /**
   * Runs three checks in order: an image is chosen, a UserInfo is stored in MMKV under
   * "user_info", and payment passes. Each failed check opens its own screen or dialog and stops
   * there.
   */
  private fun showMattingDialog() {
    if (faceUri == null) {
      MattingDialog(this, "smear") { chooseAlbum() }
        .show()
      return
    }
    val userInfo = MMKV.defaultMMKV()?.decodeParcelable("user_info", UserInfo::class.java)
    if (userInfo == null) {
      startActivity(Intent(this, LoginActivity::class.java))
      return
    }
    // If the URI cannot be turned into a file path, the let block is skipped and nothing further
    // happens, with no message shown.
    val realPath = FileUtil.getRealPathFromUri(this, faceUri)
    realPath?.let {
      // checkPay reports through the callback: true starts processing, false opens PayActivity
      // instead.
      PayManager.get().checkPay(this) { pay ->
        if (pay) {
          taskBegin(realPath)
        } else {
          startActivity(Intent(this, PayActivity::class.java))
        }
      }
    }
  }

  /**
   * The callback receives the processed image path, or null on failure, in which case a short
   * failure toast is shown and nothing is saved.
   */
  private fun taskBegin(path: String) {
    DataManager.get()
      .removeImageSign(this, path) {
        if (it == null) {
          ToastUtil.showShort(this, "处理失败，请重试")
          return@removeImageSign
        }
        mPath = it
        saveToAlbum()
      }
  }

  private fun saveToAlbum() {
    // A null or empty path skips the whole save step.
    if (!mPath.isNullOrEmpty()) {
      Glide.with(this)
        .asBitmap()
        .load(mPath)
        .into(object : CustomTarget<Bitmap>() {
          override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
          ) {
            // On success, SaveSuccessDialog's confirm action closes this activity and its cancel
            // action does nothing. On failure, the message from FileUtil is shown as a toast.
            FileUtil.savePNGImage(this@ImageSignRemoveActivity, resource, object : HttpCallback {
              override fun onSuccess() {
                SaveSuccessDialog(this@ImageSignRemoveActivity, object : Callback {
                  override fun onSuccess() {
                    finish()
                  }

                  override fun onCancel() {

                  }

                }).show()
              }

              override fun onFailed(msg: String) {
                ToastUtil.showShort(this@ImageSignRemoveActivity, msg)
              }

            })
          }

          // The bitmap is only passed to savePNGImage and never kept, so there is nothing to
          // release here.
          override fun onLoadCleared(placeholder: Drawable?) {

          }
        });
    }
  }

  private fun chooseAlbum() {
    val intent = Intent()
    intent.action = Intent.ACTION_PICK
    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
    startActivityForResult(intent, firstRequestCode)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // A result counts as a pick when its request code matches and it carries non-null data with a
    // URI. resultCode is not consulted.
    if (requestCode == firstRequestCode && data != null) {
      val tempFaceUri = data.data
      if (tempFaceUri != null) {
        faceUri = tempFaceUri
        // Hides the add placeholder and shows the chosen image in the large preview.
        addLayout.visibility = View.GONE
        bigImage.visibility = View.VISIBLE
        Glide.with(this).load(tempFaceUri).into(bigImage)
      }
    }
  }


}
