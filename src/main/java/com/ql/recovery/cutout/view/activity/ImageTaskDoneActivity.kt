/*
 * Runs a segmentation task whose kind comes from the "from" intent extra. That key sets the title
 * through DataManager.getTitle, is passed to MattingDialog and DataManager.segment, and is
 * forwarded to the editor. The pick, login and payment flow matches the sign-removal screen,
 * driven by faceUri, except that the path is resolved after payment, in getSegmentUrl. The
 * returned URL list picks the next screen: a single URL goes to ImageEditActivity, and any other
 * count goes to ImageMultipleMattingSaveActivity.
 */
package com.ql.recovery.cutout.view.activity

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.PayManager
import com.ql.recovery.cutout.utils.FileUtil
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.MattingDialog
import com.tencent.mmkv.MMKV
import java.util.ArrayList

class ImageTaskDoneActivity : BaseActivity() {
  private val firstRequestCode = 0x1001

  private var faceUri: Uri? = null

  private var value: String = ""

  /**
   * Task key read once in initData. Later code reads it with !!.
   */
  private var from: String? = null

  private lateinit var back: ImageView
  private lateinit var title: TextView
  private lateinit var taskBegin: Button
  private lateinit var addLayout: LinearLayout
  private lateinit var bigImage: ImageView

  override fun setLayout(): Int {
    return R.layout.a_task_done
  }

  override fun initView() {
    back = findViewById(R.id.iv_back)
    title = findViewById(R.id.title_name)
    taskBegin = findViewById(R.id.btn_task)
    addLayout = findViewById(R.id.ll_add_image)
    bigImage = findViewById(R.id.iv_get_image)

    addLayout.setOnClickListener { showMattingDialog() }
    taskBegin.setOnClickListener { showMattingDialog() }
    back.setOnClickListener { finish() }
  }

  override fun initData() {
    from = intent.getStringExtra("from")
    // Without the extra, the title keeps its layout text and no dialog opens on entry.
    if (from != null) {
      title.text = DataManager.get().getTitle(from!!)
      showMattingDialog()
    }
  }

  /**
   * Checks in order that an image is chosen, a UserInfo is stored in MMKV under "user_info", and
   * payment passes. Any failed check opens another screen and returns.
   */
  private fun showMattingDialog() {
    if (faceUri == null) {
      MattingDialog(this, from!!) { chooseAlbum() }
        .show()
      return
    }
    val userInfo = MMKV.defaultMMKV()?.decodeParcelable("user_info", UserInfo::class.java)
    if (userInfo == null) {
      startActivity(Intent(this, LoginActivity::class.java))
      return
    }
    PayManager.get().checkPay(this) { pay ->
      if (pay) {
        getSegmentUrl(faceUri!!)
      } else {
        startActivity(Intent(this, PayActivity::class.java))
      }
    }
  }

  private fun getSegmentUrl(uri: Uri) {
    // A URI that resolves to no file path is skipped silently.
    val path = FileUtil.getRealPathFromUri(this, uri)
    if (path != null) {
      DataManager.get().segment(this, path, from!!) { urlList ->
        if (urlList == null) {
          ToastUtil.showShort(this, "分割失败")
          return@segment
        }
        // Example: a one-item list opens the editor with that URL, while a list of three goes to
        // the multi-save page. An empty list also takes the else branch, because 0 is not 1.
        if (urlList.size == 1) {
          toImagePage(urlList[0])
        } else {
          // The cast succeeds only if segment hands back an ArrayList.
          toImageMultiplePage(urlList as ArrayList<String>)
        }
      }
    }
  }

  /**
   * Starts ImageTaskActivity with the picked URI as a string and the given task key.
   */
  private fun toLoadingPage(from: String) {
    val intent = Intent(this, ImageTaskActivity::class.java)
    intent.putExtra("first_uri", "$faceUri")
    intent.putExtra("from", from)
    startActivity(intent)
  }

  /**
   * The editor receives both the task key and the single result URL.
   */
  private fun toImagePage(url: String) {
    val intent = Intent(this, ImageEditActivity::class.java)
    intent.putExtra("from", from)
    intent.putExtra("url", url)
    startActivity(intent)
  }

  /**
   * The multi-save page receives only the URL list, not the task key.
   */
  private fun toImageMultiplePage(urlList: ArrayList<String>) {
    val intent = Intent(this, ImageMultipleMattingSaveActivity::class.java)
    intent.putExtra("url_list", urlList)
    startActivity(intent)
  }

  private fun chooseAlbum() {
    val intent = Intent()
    intent.action = Intent.ACTION_PICK
    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
    startActivityForResult(intent, firstRequestCode)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // A pick is accepted when the request code matches and the data carries a URI. resultCode is
    // not checked.
    if (requestCode == firstRequestCode && data != null) {
      val tempFaceUri = data.data
      if (tempFaceUri != null) {
        faceUri = tempFaceUri
        // Replaces the add placeholder with a preview of the chosen image.
        addLayout.visibility = View.GONE
        bigImage.visibility = View.VISIBLE
        Glide.with(this).load(tempFaceUri).into(bigImage)
      }
    }
  }


}
