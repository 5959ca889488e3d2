/*
 * Shows a horizontal row of ID-photo size specs and sends a picked or captured photo, together
 * with the chosen spec, to ImageCropActivity. initData shows a matting dialog after a short delay,
 * builds the adapter, then fetches one page of specs from DataManager into mList. Tapping a spec
 * stores it in category and opens CameraActivity after a permission check. The album button
 * instead picks an image, using the first spec if none was tapped. onActivityResult tells the
 * album and camera results apart by request code, previews the photo in image and forwards it to
 * the crop page.
 */
package com.ql.recovery.cutout.view.activity

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.bean.CategoriesD
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.ImageManager
import com.ql.recovery.cutout.controller.PayManager
import com.ql.recovery.cutout.databinding.ItemIdPhotoBinding
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.MattingDialog
import com.ql.recovery.cutout.view.views.ProCardDialog
import com.tencent.mmkv.MMKV

class ImageIDPhotoActivity : BaseActivity() {

    private lateinit var searchLayout: LinearLayout
    private lateinit var image: ImageView
    private lateinit var recyclerView: RecyclerView
    /**
     * getSpecList refills this same list in place and then notifies mAdapter, which was built over
     * it.
     */
    private var mList : ArrayList<CategoriesD> = arrayListOf()
    /**
     * page is never advanced here, so every fetch asks for page 0 with size 20.
     */
    private var page : Int = 0
    private lateinit var addLayout: LinearLayout
    /**
     * These codes are how onActivityResult tells the album, camera and search results apart.
     */
    private val firstRequestCode = 0x1001
    private val secondRequestCode = 0x1002
    private val thirdRequestCode = 0x1003
    /**
     * Set only from an album pick, never from a camera result.
     */
    private var faceUri: Uri ?= null
    private lateinit var back: ImageView
    private val size : Int = 20
    /**
     * Set by a tap on a spec or defaulted in openAlbum, then sent as the "spec" extra to the crop
     * page. It stays null if no spec was tapped and mList is empty.
     */
    var category: CategoriesD ?= null
    private var value : String = ""
    private lateinit var mAdapter: DataAdapter<CategoriesD>
    override fun setLayout(): Int {
        return R.layout.a_photo_idphoto
    }

    override fun initView() {
        back = findViewById(R.id.iv_back)
        searchLayout = findViewById(R.id.ll_search)
        image = findViewById(R.id.iv_get_image)
        recyclerView = findViewById(R.id.recyclerview)
        addLayout = findViewById(R.id.ll_add_image)
        searchLayout.setOnClickListener { toSearchPage() }
        addLayout.setOnClickListener { openAlbum() }
        back.setOnClickListener { finish() }
    }

    override fun initData() {
        // Posting on the view runs the dialog on the main thread 300 ms after data setup starts.
        image.postDelayed(Runnable {
            showMattingDialog()
        },300)
        // initSpecList must run before getSpecList, because the fetch callback calls
        // notifyDataSetChanged on the lateinit mAdapter.
        initSpecList()
        getSpecList()
    }

    private fun initSpecList() {
        val screenWidth = AppUtil.getScreenWidth(this)
        mAdapter = DataAdapter.Builder<CategoriesD>().setData(mList).setLayoutId(R.layout.item_id_photo).addBindView { itemView, itemData ->
            val itemIdPhotoBinding = ItemIdPhotoBinding.bind(itemView)
            // Five items fit across the screen width
            var layoutParams : ViewGroup.LayoutParams = itemView.layoutParams
            // For example, a 1080 px wide screen gives each item 216 px; integer division drops
            // any remainder.
            layoutParams.width = screenWidth / 5;
            itemView.layoutParams = layoutParams
            itemIdPhotoBinding.tvName.text = itemData.name
            // Shows the spec's pixel size, for example "295*413px" for a spec 295 wide and 413
            // high.
            itemIdPhotoBinding.tvDes.text = "${itemData.width_px}*${itemData.height_px}px"
            itemView.setOnClickListener {
                // Recording the spec before takePhoto means the later crop page gets this spec,
                // and openAlbum will not replace it.
                category = itemData
                takePhoto(itemData)

            }
        }.create()
        recyclerView.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        recyclerView.adapter = mAdapter
    }

    private fun showMattingDialog() {
        MattingDialog(this,"id_photo") {
        }.show()
    }

    private fun getSpecList() {
        DataManager.get().getCategoriesSpecList(page,size) { list: List<CategoriesD> ->
            mList.clear()
            mList.addAll(list)
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun beginTask() {
        val mmKV = MMKV.defaultMMKV()
        val userInfo = mmKV?.decodeParcelable("user_info", UserInfo::class.java)
        if (userInfo == null) {
            startActivity(Intent(this,LoginActivity::class.java))
            return
        }
        if (faceUri == null) return
        PayManager.get().checkPay(this) { pro: Boolean ->
            if (pro) {
                ProCardDialog(this@ImageIDPhotoActivity, "本功能需要消耗PRO卡10点",object : Callback {
                    override fun onSuccess() {
                        toLoadingPage("definition")
                    }

                    override fun onCancel() {
                    }

                }).show()
            } else {
                ProCardDialog(this@ImageIDPhotoActivity, "本功能需要消耗PRO卡20点",object : Callback {
                    override fun onSuccess() {
                        toLoadingPage("definition")
                    }

                    override fun onCancel() {
                    }

                }).show()
            }
        }

    }

    private fun toLoadingPage(from : String) {
        val intent = Intent(this,ImageTaskActivity::class.java)
        intent.putExtra("first_uri","$faceUri")
        intent.putExtra("from",from)
        startActivity(intent)
    }

    private fun openAlbum() {
        // The picked picture comes back at firstRequestCode and goes to the crop page with the
        // tapped spec (the first of the list when none was tapped), which opens ImageActivity.
        if (category == null) category = mList.firstOrNull()
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, firstRequestCode)
    }

    internal fun takePhoto(spec: CategoriesD) {
        // On denial no camera page opens and only a toast asks for camera permission.
        ImageManager.get().checkPermission(this) { granted: Boolean ->
            if (granted) {
                val intent = Intent(this@ImageIDPhotoActivity,CameraActivity::class.java)
                // The spec goes to the camera page as well, so it can shoot for that size.
                intent.putExtra("spec",spec)
                startActivityForResult(intent,secondRequestCode)
            } else {
                ToastUtil.showShort(this@ImageIDPhotoActivity,"请允许打开相机权限用于拍照")
            }
        }
    }

    private fun toSearchPage() {
        // Opens the search page for a result tagged with thirdRequestCode.
        startActivityForResult(Intent(this,SearchActivity::class.java),thirdRequestCode)
    }

    /**
     * The album flow uses this overload and passes the picked content URI under "uri".
     */
    private fun toImageCropPage(uri: Uri) {
        val intent = Intent(this,ImageCropActivity::class.java)
        intent.putExtra("spec",category)
        intent.putExtra("uri",uri)
        startActivity(intent)
    }

    /**
     * The camera flow uses this overload and passes a file path under "path"; both overloads send
     * category as "spec".
     */
    private fun toImageCropPage(path: String) {
        val intent = Intent(this,ImageCropActivity::class.java)
        intent.putExtra("spec",category)
        intent.putExtra("path",path)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked here. A pick that returns no Intent or no URI is ignored.
        if (requestCode == firstRequestCode) {
           if (data != null) {
               val uri = data.data
               uri?.let {
                   faceUri = it
                   // Glide loads the picked image into the preview before the crop page opens.
                   Glide.with(this).load(it).into(image)
                   toImageCropPage(it)
               }
           }
        }
        if (requestCode == secondRequestCode) {
            if (data != null && resultCode == thirdRequestCode) {
                // The camera page returns the saved photo's location in the "file_path" extra; a
                // missing extra is ignored.
                val path = data.getStringExtra("file_path")
                path?.let {
                    Glide.with(this).load(it).into(image)
                    toImageCropPage(it)
                }
            }
        }
    }
}
