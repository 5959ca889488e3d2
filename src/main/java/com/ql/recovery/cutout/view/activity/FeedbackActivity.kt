/*
 * Collects a feedback description, a contact email and picked images, uploads the images and then
 * posts the feedback. The grid is seeded with a placeholder tile, and each image picked through
 * onActivityResult is compressed and inserted before it. submit validates the input, debounces
 * taps, locks the button and shows the waiting dialog, then hands off to uploadPics. uploadPics
 * fetches an OSS token, uploads the stored paths and passes the remote paths to commit. The
 * failure callbacks and commit's result cancel the dialog and restore the button.
 */
package com.ql.recovery.cutout.view.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.bean.Feedback
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.callback.FileCallback
import com.ql.recovery.cutout.callback.Upload2Callback
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.OSSManager
import com.ql.recovery.cutout.databinding.ItemPicFeedbackBinding
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.utils.FileUtil
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.FeedbackDialog
import com.ql.recovery.cutout.view.views.WaitingDialog

import kotlin.concurrent.thread

class FeedbackActivity : BaseActivity() {
    private lateinit var back: ImageView
    private lateinit var content: EditText
    private lateinit var contact: EditText
    private lateinit var count: TextView
    internal lateinit var submit: Button
    private lateinit var title: TextView
    private lateinit var picRv: RecyclerView
    /**
     * Bitmaps shown in the grid, with the placeholder always at the end. uploadList holds the
     * compressed file paths in the same order minus the placeholder, so mList.size is
     * uploadList.size + 1.
     */
    internal val mList = arrayListOf<Bitmap>()
    private val uploadList = arrayListOf<String>()
    private lateinit var mAdapter: DataAdapter<Bitmap>
    internal var mWaitingDialog: WaitingDialog? = null

    override fun setLayout(): Int {
        return R.layout.a_feedback
    }

    override fun initView() {
        back = findViewById(R.id.iv_back)
        back.setOnClickListener { finish() }
        content = findViewById(R.id.content)
        count = findViewById(R.id.count)
        submit = findViewById(R.id.submit)
        submit.setOnClickListener { submit() }
        title = findViewById(R.id.title_name)
        contact = findViewById(R.id.contact)
        picRv = findViewById(R.id.pics_recyclerview)
        initContent()
        initRecyclerView()
    }

    override fun initData() {
        title.text = "问题反馈"
        mWaitingDialog = WaitingDialog(this)
    }

    private fun initContent() {
        //注册文字改变的监听
        content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length
                if (length != null) {
                    // Only displays the count: typing 37 characters shows "37/500". Input length
                    // is not capped here, and the 20 to 500 rule is enforced in submit.
                    this@FeedbackActivity.count.text = "$length/500"
                } else {
                    this@FeedbackActivity.count.text = "0/500"
                }
            }

        })
    }

    private fun initRecyclerView() {
        mList.clear()
        // This placeholder is the add-picture tile; it stays last because new pictures are always
        // inserted at index 0.
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.my_tj)
        mList.add(bitmap)
        val screenWidth = AppUtil.getScreenWidth(this)
        mAdapter = DataAdapter.Builder<Bitmap>()
            .setData(mList)
            .setLayoutId(R.layout.item_pic_feedback)
            .addBindView { itemView, itemData, position ->
                val itemBind = ItemPicFeedbackBinding.bind(itemView)
                val lp = itemView.layoutParams
                // Each tile is one fifth of the screen width, so a 1080px screen gives 216px
                // squares and four columns fill 864px.
                lp.width = screenWidth / 5
                lp.height = screenWidth / 5
                itemView.layoutParams = lp
                // Index 3 is hidden. After three picks mList has four items and the placeholder
                // sits at index 3, so hiding it stops further picks and caps the images at three.
                if (position == 3) {
                    itemView.visibility = View.GONE
                }
                Glide.with(this).load(itemData).into(itemBind.rvPic)
                itemView.setOnClickListener {
                    // Only the last tile, the placeholder, opens the picker; taps on picked images
                    // do nothing.
                    if (position == mList.size - 1) {
                        chooseAlbum()
                    }
                }
            }
            .create()
        picRv.layoutManager = GridLayoutManager(this, 4)
        picRv.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
    }

    private var lastClickTime: Long = 0

    /**
     * 描述必须是20-500个字符  邮箱不能为空  图片先去上传
     */
    private fun submit() {
        val description = content.text.trim()
        // The length is measured after trimming, so 20 and 500 characters are both accepted, while
        // 19 visible characters padded with spaces are rejected.
        if (description.length < 20 || description.length > 500) {
            ToastUtil.show(this, "描述内容在20-500字以内")
        } else {
            val email = contact.text.trim()
            if (email.isEmpty()) {
                ToastUtil.show(this, "邮箱不能为空")
            } else {
                // At least one image is required, since the upload step runs before the feedback
                // request.
                if (uploadList.isEmpty()) {
                    ToastUtil.show(this, "请添加图片")
                } else {
                    // Debounce: the first tap only records the time. A later tap within 2000 ms is
                    // dropped, so taps at 5000 ms and 6500 ms differ by 1500 and the second
                    // returns early.
                    if (lastClickTime == 0L) {
                        lastClickTime = System.currentTimeMillis()
                    } else {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - lastClickTime < 2000) {
                            return
                        }
                    }
                    lastClickTime = System.currentTimeMillis()
                    // Grey out and disable the button while uploading. Every completion path below
                    // restores it.
                    submit.isEnabled = false
                    submit.text = "提交中"
                    submit.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.shape_corner_grey,
                        null
                    )
                    mWaitingDialog?.show()
                    // trim returns a CharSequence, so both values are turned into Strings before
                    // they leave the UI.
                    uploadPics(description.toString(), email.toString())
                }
            }
        }
    }

    companion object {
        /**
         * Ties the gallery result back to this activity in onActivityResult.
         */
        private const val REQUEST_CODE_CHOOSE = 0x1001
    }

    /**
     * 选择相册
     */
    internal fun chooseAlbum() {
        val intent = Intent()
        // ACTION_PICK on the external images URI lets the user choose one image; the chosen URI
        // arrives in onActivityResult under REQUEST_CODE_CHOOSE.
        intent.action = Intent.ACTION_PICK
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, REQUEST_CODE_CHOOSE)
    }


    private fun uploadPics(description: String, email: String) {
        // The token request is built and subscribed on a new thread; where callbacks run is
        // decided by applySchedulers.
        thread {
            val observable = BaseLoader.getOssToken()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
            observable.subscribe({
                // The token from the response authorizes uploading every local path in uploadList.
                OSSManager.get().uploadFileToFeedback(
                    this@FeedbackActivity,
                    it,
                    uploadList,
                    object : Upload2Callback {
                        // pathList holds the uploaded paths, which become the pics field of the
                        // Feedback.
                        override fun onSuccess(pathList: MutableList<String>) {
                            //上传
                            commit(description, email, pathList)
                        }

                        override fun onFailed(msg: String) {
                            // Dialog, button and toast changes are posted to the main thread
                            // through runOnUiThread.
                            runOnUiThread {
                                mWaitingDialog?.cancel()
                                restoreSubmitButton()
                                ToastUtil.showShort(this@FeedbackActivity, "上传图片失败")
                            }
                        }
                    }
                )
            }, {
                mWaitingDialog?.cancel()
                restoreSubmitButton()
                ToastUtil.show(this@FeedbackActivity, "请求失败，请检查网络")
            })
        }
    }

    internal fun commit(description: String, email: String, pics: List<String>) {
        // The last field records the platform version, for example "Android 13".
        val feedback = Feedback(
            description, email, pics, "Android ${Build.VERSION.RELEASE}"
        )
        // The lambda receives a success flag. The dialog and button are reset either way, but the
        // success dialog is shown only when the flag is true.
        DataManager.get().feedback(this, feedback) {
            mWaitingDialog?.cancel()
            restoreSubmitButton()
            if (it) {
                this.showSuccessDialog()
            }
        }
    }

    /** Puts the submit button back to its ready state after an upload or request ends. */
    private fun restoreSubmitButton() {
        submit.isEnabled = true
        submit.text = getString(R.string.feedback_submit)
        submit.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.background_gradient_green,
            null
        )
    }

    private fun showSuccessDialog() {
        // Confirming the dialog closes this activity; cancelling it leaves the form open.
        val dialog = FeedbackDialog(this, object : Callback {
            override fun onSuccess() {
                finish()
            }

            override fun onCancel() {
            }
        })
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Proceeds only when the request code matches and an Intent came back.
        if (requestCode == REQUEST_CODE_CHOOSE && null != data) {
            val pickedUri = data.data
            var imgPath: String? = null
            if (pickedUri != null) {
                // The content URI is turned into a file path; if it cannot be resolved, imgPath
                // stays null and the pick is ignored.
                imgPath = FileUtil.getRealPathFromUri(this, pickedUri)
            }
            if (null != imgPath) {
                // The compressed copy's path, not the original, is what gets decoded for display
                // and later uploaded.
                DataManager.get().compress(this, imgPath, object : FileCallback {
                    override fun onSuccess(path: String) {
                        val picture = BitmapFactory.decodeFile(path)
                        // Inserting at index 0 in both lists keeps them aligned and keeps the
                        // placeholder last, which the click and hide rules in the adapter rely on.
                        mList.add(0, picture)
                        uploadList.add(0, path)
                        mAdapter.notifyDataSetChanged()
                    }

                    override fun onFailed(message: String) {
                    }
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the bitmap and path lists when the activity is destroyed.
        mList.clear()
        uploadList.clear()
    }
}
