/*
 * Shows a set of image URLs received under the intent extra "url_list" as a three-column grid, and
 * on the save button downloads each one as a bitmap through Glide and writes it out as a PNG with
 * FileUtil. initView wires the clicks, initData reads the extra and builds the grid only when it
 * is present, and saveToAlbum reads the same urlList field. Each URL is loaded and saved on its
 * own; a shared list counts successful saves, and once it matches the number of URLs a success
 * dialog appears whose confirm action closes the screen. A failed save shows its message as a
 * toast.
 */
package com.ql.recovery.cutout.view.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.callback.HttpCallback
import com.ql.recovery.cutout.databinding.ItemPicMultipleMattingSaveBinding
import com.ql.recovery.cutout.utils.FileUtil
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.SaveSuccessDialog

class ImageMultipleMattingSaveActivity : BaseActivity() {

    /**
     * Backing list given to the adapter; initPicView refills it from urlList.
     */
    private val mList = mutableListOf<String>()

    private lateinit var mAdapter: DataAdapter<String>

    /**
     * Null until initData runs, and stays null when the extra is missing, in which case no grid is
     * built and saving returns at once.
     */
    private var urlList: ArrayList<String>? = null

    private lateinit var back: ImageView
    private lateinit var title: TextView
    private lateinit var picRV: RecyclerView
    private lateinit var saveAlbum: Button

    override fun setLayout(): Int {
        return R.layout.a_photo_multiple_matting_save
    }

    override fun initView() {
        back = findViewById(R.id.iv_back)
        title = findViewById(R.id.title_name)
        picRV = findViewById(R.id.iv_img)
        saveAlbum = findViewById(R.id.btn_save)
        saveAlbum.setOnClickListener { saveToAlbum() }
        back.setOnClickListener { finish() }
    }

    override fun initData() {
        urlList = intent.getStringArrayListExtra("url_list")
        if (null != urlList) {
            title.text = getString(R.string.image_matting_result)
            initPicView()
        }
    }

    private fun initPicView() {
        // Clearing before addAll keeps a repeated call from appending the same URLs twice.
        mList.run {
            clear()
            addAll(urlList!!)
        }
        mAdapter = DataAdapter.Builder<String>()
            .setLayoutId(R.layout.item_pic_multiple_matting_save)
            .setData(mList)
            .addBindView { view, itemData ->
                val itemBinding = ItemPicMultipleMattingSaveBinding.bind(view)
                // Each grid cell loads its own URL with a Glide request tied to this activity.
                Glide.with(this).load(itemData).into(itemBinding.img)
            }.create()
        picRV.adapter = mAdapter
        picRV.layoutManager = GridLayoutManager(this, 3)
    }

    private fun saveToAlbum() {
        val urls = urlList ?: return
        // Number of successful saves needed before the dialog shows; with 4 URLs the dialog opens
        // on the 4th onSuccess, whatever order the callbacks arrive in.
        var requiredTotal = urls.size
        val savedPicList = mutableListOf<String>()
        urls.forEach { url ->
            Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    FileUtil.savePNGImage(this@ImageMultipleMattingSaveActivity,
                        resource, object : HttpCallback {
                            override fun onSuccess() {
                                savedPicList.add(url)
                                // Only successes are counted, so with 3 URLs and one failed save
                                // the count stops at 2 and the dialog never appears.
                                if (savedPicList.size == requiredTotal) {
                                    SaveSuccessDialog(this@ImageMultipleMattingSaveActivity,
                                        object : Callback {
                                            override fun onSuccess() {
                                                finish()
                                            }

                                            // Cancelling the dialog leaves the user on this
                                            // screen.
                                            override fun onCancel() {
                                            }
                                        }).show()
                                }
                            }

                            override fun onFailed(msg: String) {
                                ToastUtil.showShort(
                                    this@ImageMultipleMattingSaveActivity, msg
                                )
                            }
                        })
                }

                // The bitmap is used only inside onResourceReady and no view shows it, so there is
                // nothing to release here.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
    }
}
