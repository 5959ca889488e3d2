/*
 * A bottom dialog for adjusting two beauty settings, brightness and skin smoothing, with one
 * shared seek bar. A horizontal list of options from DataManager picks which setting the bar
 * edits. Picking an option stores its key in from and moves the bar to that setting's remembered
 * value. Every bar change updates the matching stored progress and is reported at once through
 * result, and close and submit only dismiss the dialog.
 */
package com.ql.recovery.cutout.view.views

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.bean.PicResource
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.databinding.ItemMainBinding
import com.ql.recovery.cutout.utils.AppUtil

/**
 * The two progress arguments seed the remembered values, and result receives "bright" or
 * "skin_smooth" with the new progress.
 */
class BeautyDialog(//上下文
    val mContext: Context,
    mBrightProgess: Int,
    mSkinProgress: Int,
    private val result: (String, Int) -> Unit
) : Dialog(mContext, R.style.app_dialog_2) {

    lateinit var mSeekBar : AppCompatSeekBar
    private val mList : ArrayList<PicResource> = ArrayList()
    private lateinit var mAdapter : DataAdapter<PicResource>
    /**
     * Key of the setting the seek bar currently edits; only "bright" and "skin_smooth" are acted
     * on, and any other value makes bar changes go unreported.
     */
    var from = "bright"
    var brightProgress : Int = mBrightProgess
    var skinProgress : Int = mSkinProgress

    //创建View-初始化部分数据
    init {
        initVew()
    }

    //初始化View
    private fun initVew() {
        // 获取布局
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.d_beauty, null)
        //加载布局
        setContentView(view)
        //点击空白处Dialog是否消失
        setCancelable(true)

        val ivClose = view.findViewById<ImageView>(R.id.iv_close_dialog)
        val ivSubmit = view.findViewById<ImageView>(R.id.iv_sumbit_result)
        val rvStyle = view.findViewById<RecyclerView>(R.id.recyclerview_beauty)
        mSeekBar = view.findViewById(R.id.seekbar_percent)

        ivClose.setOnClickListener {
            cancel()
        }
        // Submit does the same as close: nothing is sent here, because each value was already
        // reported while the bar moved.
        ivSubmit.setOnClickListener {
            cancel()
        }
        // The bar starts at the brightness passed in ("bright" is edited first), set before the
        // listener so nothing is reported for it.
        mSeekBar.progress = brightProgress
        //seekBar
        initSeekBar()

        initBackgroundView(rvStyle)

    }

    private fun initSeekBar() {
        mSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            // fromUser is not checked, so a progress set in code, such as on switching options, is
            // reported too.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                when(from) {
                    "bright" -> {
                        brightProgress = progress
                        result.invoke("bright", brightProgress)
                    }
                    "skin_smooth" -> {
                        skinProgress = progress
                        result.invoke("skin_smooth", skinProgress)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
    }

    private fun initBackgroundView(backgroundRV: RecyclerView) {
        val screenWidth = AppUtil.getScreenWidth(mContext)
        val adapter = DataAdapter.Builder<PicResource>()
            .setLayoutId(R.layout.item_main)
            .setData(mList)
            .addBindView { v, itemData ->
                val binding = ItemMainBinding.bind(v)
                binding.ivIcon.setImageResource(itemData.icon_after)
                binding.tvName.text = itemData.name
                binding.tvName.setTextColor(Color.parseColor("#1FDBD1"))

                val layoutParams = v.layoutParams
                // Each item takes a sixth of the screen width; for example, 1080 px gives 180 px
                // per item.
                layoutParams.width = screenWidth / 6
                v.layoutParams = layoutParams
                v.setOnClickListener {
                    when(itemData.type) {
                        "bright" -> {
                            // from is switched before the bar moves, so the change the listener
                            // sees is stored under the newly chosen setting and reported for it,
                            // rather than written over the previous one.
                            from = "bright"
                            mSeekBar.progress = brightProgress
                        }
                        "skin_smooth" -> {
                            from = "skin_smooth"
                            mSeekBar.progress = skinProgress
                        }
                    }
                }
            }.create()

        mAdapter = adapter
        backgroundRV.adapter = adapter
        backgroundRV.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        // The list is refilled in place rather than replaced, and the adapter is then told to
        // redraw.
        DataManager.get().getBeautyList {
            mList.clear()
            mList.addAll(it)
            mAdapter.notifyDataSetChanged()
        }
    }


    /**
     * 显示Dialog
     */
    @SuppressLint("PrivateResource")
    override fun show() {
        //获取屏幕的宽度
        val screenWidth: Int = AppUtil.getScreenWidth(mContext)
        //设置使dialog的时候整个界面都能包含进去状态栏
        window!!.decorView.setPadding(0, 0, 0, 0)
        //设置弹出来的dialog位置
        val window: Window = this.window!!
        // Window attributes are set before super.show(): bottom gravity, full screen width and no
        // dimming behind the dialog.
        val windowParams = window.attributes
        windowParams.gravity = Gravity.BOTTOM
        windowParams.width = screenWidth
        windowParams.dimAmount = 0f //对话框背后不变暗
        window.attributes = windowParams
        super.show()
    }
}
