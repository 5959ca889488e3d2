/*
 * Runs background removal on a batch of up to ten user-picked images and saves the results to the
 * gallery. A picked image goes through a crop screen before it is added to mList, and the list
 * shows each entry as a before/after pair. The action button first needs a stored user and a
 * passing pay check. It then moves status from INIT to TASKING while every image is segmented on a
 * worker thread, and to SAVE once all replies have arrived. In SAVE the same button writes the
 * collected result URLs to the album.
 */
package com.ql.recovery.cutout.view.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.bean.Resource
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.callback.HttpCallback
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.PayManager
import com.ql.recovery.cutout.databinding.ItemPicMultipleMattingBinding
import com.ql.recovery.cutout.utils.FileUtil
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.MutipleMattingDialog
import com.ql.recovery.cutout.view.views.SaveSuccessDialog
import com.tencent.mmkv.MMKV
import kotlin.concurrent.thread

class ImageMultipleMattingActivity : BaseActivity() {

    private lateinit var back: ImageView
    private lateinit var addPic: TextView
    private lateinit var picRV: RecyclerView
    lateinit var task: Button
    /**
     * Built in initPicView, which runs from initData, so addUrl and beginTask expect it to exist
     * by then.
     */
    lateinit var mAdapter: DataAdapter<Resource>
    /**
     * Passed to the adapter and also changed in place, so every change here is followed by a
     * notify call. Each entry's name starts as "", becomes "null" on a failed segment, or holds
     * the first result URL.
     */
    var mList = ArrayList<Resource>()
    /**
     * Holds only successful result URLs, so it can be shorter than mList when some segments fail.
     */
    var mSaveList = ArrayList<String>()

    private val FIRST_REQUEST_CODE = 0x1001
    private val SECOND_REQUEST_CODE = 0x1002

    enum class Status {
        INIT,        //初始化状态
        TASKING,     //正在执行抠图
        SAVE           //抠图完成，保存到相册
    }

    /**
     * Chooses what the action button does: beginTask saves instead of segmenting once this is
     * SAVE.
     */
    var status = Status.INIT

    override fun initView() {

        back = findViewById(R.id.iv_back)
        addPic = findViewById(R.id.tv_add_pic)
        picRV = findViewById(R.id.recyclerview_matting)
        task = findViewById(R.id.btn_save)

        addPic.setOnClickListener {
            chooseAlbum()
        }

        task.setOnClickListener {
            checkTask()
        }

        back.setOnClickListener {
            finish()
        }

    }

    override fun initData() {
        showMattingDialog()
        initPicView()
    }

    private fun showMattingDialog() {
        // Both callbacks are empty, so closing the dialog in either way leaves the screen
        // unchanged.
        MutipleMattingDialog(this, object : Callback {

            override fun onCancel() {

            }

            override fun onSuccess() {

            }

        }).show()
    }

    private fun initPicView() {
        mAdapter = DataAdapter.Builder<Resource>()
            .setLayoutId(R.layout.item_pic_multiple_matting)
            .setData(mList)
            .addBindView { itemView, itemData ->
                val picBinding = ItemPicMultipleMattingBinding.bind(itemView)
                Glide.with(this).load(itemData.type).into(picBinding.ivPicBefore)
                // The "null" marker set by beginTask for a failed segment shows a fixed drawable.
                // An empty name means not processed yet, so the after image is left as it is.
                if (itemData.name == "null") {
                    Glide.with(this).load(R.drawable.kt_sb).into(picBinding.ivPicAfter)
                } else if (itemData.name != "") {
                    Glide.with(this).load(itemData.name).into(picBinding.ivPicAfter)
                }
            }
            .create()

        picRV.adapter = mAdapter
        picRV.layoutManager = LinearLayoutManager(this)
        mAdapter.notifyDataSetChanged()
    }

    private fun checkTask() {

        //检查是否登录
        val user = MMKV.defaultMMKV()?.decodeParcelable("user_info", UserInfo::class.java)
        if (user == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }

        if (mList.size == 0) {
            ToastUtil.showShort(this, "请添加图片")
            return
        }

        // A paying member may run the task now; otherwise the user is sent to the payment page.
        PayManager.get().checkPay(this) {
            if (it) {
                beginTask()
            } else {
                startActivity(Intent(this, PayActivity::class.java))
            }
        }
    }

    private fun beginTask() {
        // The button is re-enabled with the save label only after every segment reply arrives, so
        // this branch runs the second action.
        if (status == Status.SAVE) {
            saveToAlbum()
            return
        }
        status = Status.TASKING
        task.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_corner_black, null)
        // Disabled so the batch cannot be started again while replies are pending.
        task.isEnabled = false
        task.text = getString(R.string.mutiple_matting_tasking)

        val size = mList.size
        var finishedCount = 0

        // Iterates over a snapshot, so images added during the run are not segmented. The index
        // still addresses the same position in mList because items are only ever appended.
        val tempList = ArrayList<Resource>().apply { addAll(mList) }
        thread {
            tempList.forEachIndexed { index, resource ->
                Thread.sleep(2000)
                DataManager.get().segment(this, resource.type, "GenericSegment") {
                    // Counts failures and successes alike. With 3 images and one failure, the
                    // count still reaches 3 and the button switches to save, with 2 URLs in
                    // mSaveList.
                    finishedCount++
                    if (it == null) {
                        mList[index].apply {
                            name = "null"
                        }
                        mAdapter.notifyItemChanged(index)
                    } else {
                        mList[index].apply {
                            // Only the first returned URL is kept for display and saving.
                            name = it[0]
                        }
                        mAdapter.notifyItemChanged(index)
                        mSaveList.add(it[0])
                    }
                    if (finishedCount == size) {
                        task.background = ResourcesCompat.getDrawable(resources, R.drawable.background_gradient_green, null)
                        task.isEnabled = true
                        task.text = getString(R.string.des_multiple_save)
                        status = Status.SAVE
                    }
                }
            }
        }
    }

    private fun saveToAlbum() {
        // Nothing to save when every segment failed.
        if (mSaveList.size == 0) return

        val size = mSaveList.size
        var savedCount = 0
        mSaveList.forEach {
            Glide.with(this).asBitmap().load(it).into(object : CustomTarget<Bitmap?>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    FileUtil.saveJPGImage(this@ImageMultipleMattingActivity, resource, object : HttpCallback {
                        override fun onSuccess() {
                            // Only successful writes are counted. If any save fails, a toast is
                            // shown and the success dialog never appears.
                            savedCount++
                            if (savedCount == size) {
                                SaveSuccessDialog(this@ImageMultipleMattingActivity, object : Callback {
                                    override fun onCancel() {

                                    }

                                    override fun onSuccess() {
                                        // Confirming the success dialog closes the screen.
                                        finish()
                                    }

                                }).show()
                            }
                        }

                        override fun onFailed(msg: String) {
                            ToastUtil.showShort(this@ImageMultipleMattingActivity, msg)
                        }

                    })
                }
            })
        }
    }

    private fun chooseAlbum() {
        // An exact check at 10 works because addUrl appends one image at a time.
        if (mList.size == 10) {
            ToastUtil.showShort(this, "最多只能添加10张")
            return
        }

        val intent = Intent()
        intent.action = Intent.ACTION_PICK
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // The picked image's URI comes back in onActivityResult and is then sent to the crop
        // screen.
        startActivityForResult(intent, FIRST_REQUEST_CODE)
    }

    override fun setLayout(): Int {
        return R.layout.a_photo_multiple_matting
    }

    private fun addUrl(url: String) {
        mList.add(Resource(url, 0, ""))
        // The button gets its active background once at least one image exists.
        task.background = ResourcesCompat.getDrawable(resources, R.drawable.background_gradient_green, null)
        mAdapter.notifyItemInserted(mList.size - 1)
    }

    private fun toCropPage(uri: Uri) {
        val intent = Intent(this, ImageCropActivity::class.java)
        intent.putExtra("uri", uri)
        startActivityForResult(intent, SECOND_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not read. A returned intent with a URI leads to cropping, and a returned
        // intent with a "url" extra leads to adding an image.
        if (requestCode == FIRST_REQUEST_CODE) {
            if (data != null) {
                val uri = data.data
                if (uri != null) {
                    toCropPage(uri)
                }
            }
        }
        if (requestCode == SECOND_REQUEST_CODE) {
            if (data != null) {
                val url = data.getStringExtra("url")
                url?.let {
                    addUrl(it)
                }
            }
        }
    }

}
