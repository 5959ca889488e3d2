/*
 * Lets the user search photo specifications by keyword, list the matches and start a camera
 * capture for the chosen one. Hot words fetched from DataManager become tappable chips that fill
 * the search box and run the same search. The search button and the keyboard's go, done or next
 * action also search. Tapping a result stores it in category, checks camera permission through
 * ImageManager and opens CameraActivity for a result. When the camera returns with
 * thirdRequestCode and a file path, the stored category and the path go to ImageCropActivity.
 */
package com.ql.recovery.cutout.view.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.bean.CategoriesD
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.ImageManager
import com.ql.recovery.cutout.databinding.ItemSearchBinding
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity

class SearchActivity : BaseActivity(){
    /**
     * Backing list shared with mAdapter. It is changed in place and never reassigned, so the
     * adapter sees each change once notifyDataSetChanged is called.
     */
    private val mList = mutableListOf<CategoriesD>()
    private lateinit var mAdapter: DataAdapter<CategoriesD>

    private lateinit var back:ImageView
    private lateinit var search:EditText
    private lateinit var searchRv:RecyclerView
    private lateinit var searchBtn:TextView

    private lateinit var defaultLayout:LinearLayout
    private lateinit var defaultImg:ImageView
    private lateinit var defaultText:TextView
    private lateinit var hotLayout:LinearLayout
    private lateinit var hotItemLayout:LinearLayout
    private lateinit var title:TextView

    /**
     * Request code used when opening CameraActivity. thirdRequestCode is not sent as a request; it
     * is the result code expected back from the camera.
     */
    private val secondRequestCode = 4098
    private val thirdRequestCode = 4099
    /**
     * Spec of the most recently tapped result, kept through the camera round trip so it can be
     * passed on to the crop screen.
     */
    private var category: CategoriesD ?= null

    override fun setLayout(): Int = R.layout.a_search

    override fun initView() {
        back = findViewById(R.id.iv_back)
        search = findViewById(R.id.search_content)
        searchRv = findViewById(R.id.list_search)
        searchBtn = findViewById(R.id.search)
        defaultLayout = findViewById(R.id.default_layout)
        defaultImg = findViewById(R.id.default_img)
        defaultText = findViewById(R.id.default_name)
        hotLayout = findViewById(R.id.ll_recently_hot)
        hotItemLayout = findViewById(R.id.ll_views)
        title = findViewById(R.id.title_name)
        back.setOnClickListener { finish() }
        searchBtn.setOnClickListener { getSearchList(search.text.toString()) }
        search.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Emptying the box brings back the hot-word panel and clears the results, while any
            // text hides the panel. mAdapter is only assigned in initSearch, so this relies on
            // initData having run before the first text change.
            override fun afterTextChanged(s: Editable?) {
                if(s.isNullOrEmpty()) {
                    hotLayout.visibility = View.VISIBLE
                    mList.clear()
                    mAdapter.notifyDataSetChanged()
                }else{
                    hotLayout.visibility = View.GONE
                }
            }

        })
    }

    override fun initData() {
        title.text = "搜索规格"
        initSearch()
        getHotWordList()
    }

    private fun initSearch() {

        mAdapter = DataAdapter.Builder<CategoriesD>()
            .setData(mList)
            .setLayoutId(R.layout.item_search)
            .addBindView { itemView, itemData ->
                val binding = ItemSearchBinding.bind(itemView)
                binding.itemName.text = itemData.name
                // Shows the size in millimetres, so a width of 25 and a height of 35 display as
                // "25mm x 35mm".
                binding.itemDes.text = "${itemData.width_mm}mm x ${itemData.height_mm}mm"
                itemView.setOnClickListener {
                    category = itemData
                    takePhoto(itemData)
                }

            }.create()
        searchRv.run {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = mAdapter
        }

        // 监听输入框输入完成搜索
        search.setOnEditorActionListener { textView, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_DONE,EditorInfo.IME_ACTION_NEXT -> {
                    getSearchList(textView.text.toString())
                }
            }
            // Returning false marks the action as not consumed, so the editor's default handling
            // still runs after the search starts.
            false
        }
    }

    private fun getHotWordList(){
        DataManager.get().getHotWordList{
            // All chip spacing comes from this 10dp value: text is inset 20dp sideways and 10dp
            // vertically, with margins of 40dp and 20dp.
            val padding = AppUtil.dp2px(this,10f)
            for(item in it){
                val textView = TextView(this)
                textView.background = ResourcesCompat.getDrawable(resources,R.drawable.shape_corner_grey,null)
                textView.setTextColor(ResourcesCompat.getColor(resources,R.color.color_content,null))
                textView.textSize = 12f
                textView.setSingleLine(true)
                textView.setPadding(2*padding, padding, 2*padding, padding)
                val lp = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT,LinearLayoutCompat.LayoutParams.MATCH_PARENT)
                lp.setMargins(4*padding, 2*padding, 4*padding, 2*padding)
                textView.layoutParams = lp
                textView.text = item.name
                hotItemLayout.addView(textView)
                // Tapping a chip puts its word into the box, which hides the hot panel through the
                // text watcher, then searches for it right away.
                textView.setOnClickListener {
                    val content = textView.text.toString()
                    search.setText(content)
                    getSearchList(content)
                }
            }
        }
    }

    private fun getSearchList(key:String){
        // An empty key returns early and leaves the current results unchanged. A key made only of
        // spaces is still sent.
        if (key == ""){
            return
        }
        DataManager.get().getSearchList(key){
            // When nothing matches, the list is cleared and the not-found placeholder appears.
            // Otherwise the placeholder is hidden and the list is replaced with the new results.
            if (it.isEmpty()) {
                mList.clear()
                mAdapter.notifyDataSetChanged()
                defaultLayout.visibility = View.VISIBLE
                defaultImg.setImageResource(R.drawable.search_not_found_default)
                defaultText.text = getString(R.string.search_default)
            } else {
                defaultLayout.visibility = View.GONE
                mList.clear()
                mList.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun takePhoto(spec: CategoriesD) {
        // The camera opens only when the permission check reports true. Otherwise a toast asks the
        // user to allow camera access.
        ImageManager.get().checkPermission(this) {
            if (it) {
                startActivityForResult(Intent(this, CameraActivity::class.java).apply {
                    putExtra(
                        "spec",
                        spec
                    )
                }, secondRequestCode)
            } else {
                ToastUtil.showShort(this, "请允许打开相机权限用于拍照")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a camera return with result code thirdRequestCode and a non-null file_path extra
        // moves on to cropping. Every other result is ignored.
        if (requestCode == secondRequestCode && resultCode == thirdRequestCode) {
            data?.apply {
                val path = getStringExtra("file_path")
                if (path != null) {
                    toImageCropPage(path)
                }
            }
        }
    }

    private fun toImageCropPage(path: String) {
        // Passes the spec stored when the result was tapped, together with the captured image
        // path.
        startActivity(Intent(this, ImageCropActivity::class.java).apply {
            putExtra(
                "spec",
                category
            )
            putExtra("path", path)
        })
    }
}
