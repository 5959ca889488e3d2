/*
 * Shows a progress screen for one image task, picked by the "from" extra, runs that task and lets
 * the user save what it produces. initData starts a timed percentage that adds step rows to a
 * list, while getData shows a preview and checks free-trial or point status before beginTask
 * dispatches to the matching processing call. Every task path hands its output path to getResult,
 * which waits until the list holds three rows, replaces the progress visuals with the result, and
 * then marks the trial used, releases points or shows the pay card. The mList size, number, isPay
 * and mPath are the state these steps share.
 */
package com.ql.recovery.cutout.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.nanchen.compresshelper.CompressHelper
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.callback.FileCallback
import com.ql.recovery.cutout.callback.Http2Callback
import com.ql.recovery.cutout.callback.HttpCallback
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.ImageManager
import com.ql.recovery.cutout.controller.PayManager
import com.ql.recovery.cutout.databinding.ItemStepsBinding
import com.ql.recovery.cutout.utils.FileUtil
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import com.ql.recovery.cutout.view.views.SaveSuccessDialog
import com.tencent.mmkv.MMKV
import java.io.File

class ImageTaskActivity : BaseActivity() {

    private lateinit var back: ImageView
    private lateinit var title: TextView
    private lateinit var animate: ImageView
    private lateinit var percent: TextView
    private lateinit var circle: ImageView
    private lateinit var kuang: ImageView
    private lateinit var saveLayout: LinearLayout
    private lateinit var taskLayout: LinearLayout
    private lateinit var memberLayout: LinearLayout
    private lateinit var proCardLayout: LinearLayout

    /**
     * Created only when a "from" extra exists, so onDestroy must check that it is initialized
     * before cancelling it.
     */
    private lateinit var timer: CountDownTimer
    private lateinit var mAdapter: DataAdapter<String>
    private lateinit var steps: RecyclerView

    /**
     * Backs the step adapter, and its size is the stage counter: getResult proceeds only when it
     * holds three rows and then appends the fourth.
     */
    private val mList = ArrayList<String>()
    /**
     * Set only by getResult once the result is shown; saveToAlbum reads it, so saving before then
     * does nothing.
     */
    private var mPath: String? = null
    private var from: String? = null
    /**
     * Fake progress value advanced by each timer tick; it is not tied to the real task's progress.
     */
    private var number = 0
    /**
     * Runs the delayed getResult retries on the main thread; onDestroy clears every pending retry
     * through it.
     */
    private var mHandler = Handler(Looper.getMainLooper())
    private var animation: RotateAnimation? = null
    /**
     * Set by the point checks in getData and read by getResult to choose between releasing points
     * and showing the pay card.
     */
    var isPay = false

    override fun initView() {
        back = findViewById(R.id.iv_back)
        title = findViewById(R.id.title_name)
        animate = findViewById(R.id.animate)
        circle = findViewById(R.id.iv_yuan)
        kuang = findViewById(R.id.iv_kuang)
        steps = findViewById(R.id.recyclerview_steps)
        percent = findViewById(R.id.percent)
        taskLayout = findViewById(R.id.ll_task)
        memberLayout = findViewById(R.id.ll_open_member)
        saveLayout = findViewById(R.id.ll_save_to_album)
        proCardLayout = findViewById(R.id.ll_open_pro_card)
        percent.typeface = Typeface.createFromAsset(
            assets,
            "fonts/DINPro-Bold.otf"
        )
        back.setOnClickListener {
            finish()
        }
        // Both upsell layouts open the same pay screen.
        memberLayout.setOnClickListener {
            toPayPage()
        }
        proCardLayout.setOnClickListener {
            toPayPage()
        }
        saveLayout.setOnClickListener {
            saveToAlbum()
        }
    }

    override fun initData() {
        title.text = getString(R.string.image_pic_tasking)
        from = intent.getStringExtra("from")
        val type = intent.getStringExtra("type")
        // Without a "from" extra, no list, timer or task is set up, and only the rotating circle
        // runs.
        from?.let {
            initRecyclerView()
            initTimer()
            getData(it, type)
        }

        // Pivots at half the view's own width and height, so the circle spins about its centre.
        animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation?.setDuration(3000)
        // A repeat count of -1 repeats forever; getResult stops it with clearAnimation.
        animation?.setRepeatCount(-1)
        animation?.setRepeatMode(Animation.RESTART)
        animation?.setInterpolator(LinearInterpolator())
        circle.startAnimation(animation)
    }

    private fun initRecyclerView() {
        mAdapter = DataAdapter.Builder<String>()
            .setData(mList)
            .setLayoutId(R.layout.item_steps)
            .addBindView { view, data ->
                val binding = ItemStepsBinding.bind(view)
                binding.stepText.text = data
            }
            .create()

        steps.layoutManager = LinearLayoutManager(this)
        steps.adapter = mAdapter
    }

    @SuppressLint("SetTextI18n")
    private fun initTimer() {
        // Ticks every 150 ms for up to 10 seconds, and onFinish does nothing, so the percentage
        // stays wherever the last tick left it.
        timer = object : CountDownTimer(10000, 150) {
            override fun onTick(millisUntilFinished: Long) {
                // The shown value is the one from before this tick's increment, capped at 99%.
                if (number > 99) {
                    percent.text = "99%"
                } else {
                    percent.text = "$number%"
                }

                // The ranges share their ends, so two blocks can run in one tick. At 30 the first
                // adds 2 to reach 32, which is in 30..60, so the second adds 1 to reach 33 and
                // asks for step 1. At 59 the second reaches 60 and the third then reaches 62 and
                // asks for step 2.
                if (number in 0..30) {
                    number += 2
                    initList(0)
                }
                if (number in 30..60) {
                    number += 1
                    initList(1)
                }
                if (number in 60..90) {
                    number += 2
                    initList(2)
                }
                // Past 90 the value only grows and no step is added; the fourth row comes from
                // getResult.
                if (number > 90) {
                    number += 1
                }
            }

            override fun onFinish() {}
        }
        timer.start()
    }

    /**
     * Called on every tick, but a row is added only when the list size equals the step number, so
     * each row is inserted once and in order. The isFinishing check stops rows from being added
     * while the screen closes.
     */
    private fun initList(step: Int) {
        if (!isFinishing) {
            if (mList.size == 0 && step == 0) {
                mList.add("正在识别图像....")
                mAdapter.notifyItemInserted(0)
            } else if (mList.size == 1 && step == 1) {
                mList.add("正在分析图像中重点区域....")
                mAdapter.notifyItemInserted(1)
            } else if (mList.size == 2 && step == 2) {
                // Only these five "from" values get a third row; for any other value the list
                // stays at two rows.
                when (from) {
                    "enlarge" -> {
                        mList.add("正在进行无损放大....")
                        mAdapter.notifyItemInserted(2)
                    }
                    "definition" -> {
                        mList.add("正在进行清晰度增强....")
                        mAdapter.notifyItemInserted(2)
                    }
                    "compress" -> {
                        mList.add("正在进行无损压缩....")
                        mAdapter.notifyItemInserted(2)
                    }
                    "get_watermark" -> {
                        mList.add("正在获取水印....")
                        mAdapter.notifyItemInserted(2)
                    }
                    "add_watermark" -> {
                        mList.add("正在添加水印....")
                        mAdapter.notifyItemInserted(2)
                    }
                }
            }
        }
    }

    private fun getData(from: String, type: String?) {
        when (from) {
            "enlarge", "definition", "compress", "add_watermark" -> {
                // Loads the input image into the preview; the watermark-reading task takes its
                // image from "third_uri" instead.
                val first = intent.getStringExtra("first_uri")
                if (first != null) {
                    Glide.with(this).load(first.toUri()).into(animate)
                }
            }
            "get_watermark" -> {
                val third = intent.getStringExtra("third_uri")
                if (third != null) {
                    Glide.with(this).load(third.toUri()).into(animate)
                }
            }
        }
        // -1, the default when the key is absent, marks the free trial; getResult stores 0 after
        // the first finished task, so later tasks go through the point check.
        val isAIPay = MMKV.defaultMMKV()?.decodeInt("free_times", -1)
        // 免费体验
        if (isAIPay == -1) {
            beginTask(from, type)
            return
        }
        // 检查Pro卡点数
        PayManager.get().checkPay(this) { ret ->
            // 已开通PRO卡会员
            if (ret) {
                PayManager.get().getPoint(this) {
                    // 剩余点数>=10
                    if (it >= 10) {
                        isPay = true
                        beginTask(from, type)
                    } else {
                        isPay = false
                        ToastUtil.showShort(this, "您的Pro卡点数不足")
                        // Skips the task and sends a blank path, so the steps still finish, no
                        // image is loaded, and because isPay is false the pay card appears.
                        getResult("")
                    }
                }
                // 未开通PRO卡会员
            } else {
                PayManager.get().getPoint(this) {
                    // 剩余点数>=20
                    if (it >= 20 ) {
                        isPay = true
                        beginTask(from, type)
                    } else {
                        isPay = false
                        ToastUtil.showShort(this, "您的Pro卡点数不足")
                        getResult("")
                    }
                }
            }
        }
    }

    /**
     * Resolves the needed URI extras to file paths and starts the matching processing call. If an
     * extra is missing or its path does not resolve, nothing starts and getResult is never called.
     * Each success callback hands its output path to getResult.
     */
    fun beginTask(from: String, type: String?) {
        when (from) {
            "enlarge" -> {
                val first = intent.getStringExtra("first_uri")
                if (first != null) {
                    val path = FileUtil.getRealPathFromUri(this, Uri.parse(first))
                    if (path != null) {
                        enlarge(path)
                    }
                }
            }
            "definition" -> {
                val first = intent.getStringExtra("first_uri")
                if (first != null) {
                    val path = FileUtil.getRealPathFromUri(this, Uri.parse(first))
                    if (path != null) {
                        // A failure shows the returned message and closes the screen, with no
                        // charge.
                        ImageManager.get().faceEnhance(this, path, object : Http2Callback {
                            override fun onSuccess(any: Any) {
                                getResult(any as String)
                            }

                            override fun onFailed(msg: String) {
                                ToastUtil.showShort(this@ImageTaskActivity, msg)
                                finish()
                            }
                        })
                    }
                }
            }
            "compress" -> {
                val first = intent.getStringExtra("first_uri")
                if (first != null) {
                    val path = FileUtil.getRealPathFromUri(this, Uri.parse(first))
                    if (path != null) {
                        // 0, the default when "percent" is missing, skips compression.
                        val quality = intent.getIntExtra("percent", 0)
                        if (quality != 0) {
                            compress(path, quality)
                        }
                    }
                }
            }
            "get_watermark" -> {
                val third = intent.getStringExtra("third_uri")
                if (third != null) {
                    val path = FileUtil.getRealPathFromUri(this, Uri.parse(third))
                    if (path != null) {
                        DataManager.get().getTextWatermark(this, path) {
                            getResult(it)
                        }
                    }
                }
            }
            "add_watermark" -> {
                // "pic" merges two images, a null type does nothing, and any other type is passed
                // as given to the text watermark call.
                when (type) {
                    "pic" -> {
                        val first = intent.getStringExtra("first_uri")
                        val second = intent.getStringExtra("second_uri")
                        if (first != null && second != null) {
                            val foreground = FileUtil.getRealPathFromUri(this, Uri.parse(first))
                            val background = FileUtil.getRealPathFromUri(this, Uri.parse(second))
                            if (foreground != null && background != null) {
                                DataManager.get().addPicWatermark(this, foreground, background) {
                                    getResult(it)
                                }
                            }
                        }
                    }
                    null -> return
                    else -> {
                        val first = intent.getStringExtra("first_uri")
                        if (first != null) {
                            val path = FileUtil.getRealPathFromUri(this, Uri.parse(first))
                            if (path != null) {
                                DataManager.get().addTextWatermark(this, path, type) {
                                    getResult(it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun compress(path: String, quality: Int) {
        // Scales to within 2500 by 2500 and writes into the cache directory under a timestamp
        // name. This runs directly, not through a callback.
        var file = CompressHelper.Builder(this).setMaxWidth(2500f).setMaxHeight(2500f)
            .setQuality(quality).setFileName(System.currentTimeMillis().toString())
            .setDestinationDirectoryPath(
                DataManager.get().getCachePath(this)
            ).build()
            .compressToFile(File(path))

        // If no file was written, getResult is not called and the progress keeps running.
        if (file.exists()) {
            getResult(file.absolutePath)
        }
    }

    private fun enlarge(path: String) {
        // Runs DataManager's compress step first and sends its output path, not the original, to
        // superResolution.
        DataManager.get()
            .compress(
                this, path,
                object : FileCallback {
                    override fun onSuccess(path: String) {
                        DataManager.get().superResolution(this@ImageTaskActivity, path) {
                            getResult(it)
                        }
                    }

                    override fun onFailed(message: String) {
                        ToastUtil.showShort(this@ImageTaskActivity, message)
                        finish()
                    }
                })
    }

    /**
     * Runs only once the timer has added the third step (size 3). Until then it re-posts itself
     * every 1500 ms, so the result never appears before the animated steps reach their last stage.
     * A null path is a failed task: a message shows and the screen closes, with nothing charged.
     * Once the screen is finishing no further step comes, so it stops re-posting.
     */
    fun getResult(path: String?) {
        if (path == null) {
            ToastUtil.showShort(this, "处理失败，请重试")
            finish()
            return
        }
        if (mList.size == 3) {
            mPath = path
            // Stops the fake progress so later ticks cannot overwrite the hidden percentage text.
            timer.cancel()
            circle.clearAnimation()
            circle.visibility = View.GONE
            kuang.visibility = View.GONE
            percent.visibility = View.GONE
            // A result that arrives after the user left must not load into the destroyed screen.
            if (path.isNotBlank() && !isDestroyed) {
                Glide.with(this).load(path).into(animate)
            }
            mList.add("处理完成")
            mAdapter.notifyItemInserted(3)
            // 功能无限制免费体验
            val isFreeType = MMKV.defaultMMKV()?.decodeInt("free_times", -1)
            if (isFreeType == -1) {
                saveLayout.visibility = View.VISIBLE
                // Marks the trial as used; no points are released for this run.
                MMKV.defaultMMKV()?.encode("free_times", 0)
                return
            }
            // 扣除Pro卡点数
            if (isPay) {
                saveLayout.visibility = View.VISIBLE
                // Each task releases points under its own category name. The empty callbacks
                // ignore the outcome, so the save button is already visible whatever the release
                // returns.
                when (from) {
                    "enlarge" -> {
                        DataManager.get().pointRelease(this, "SuperResolution") {}
                    }
                    "definition" -> {
                        DataManager.get().pointRelease(this, "Enhance") {}
                    }
                    "compress" -> {
                        DataManager.get().pointRelease(this, "Compress") {}
                    }
                    "id_photo" -> {
                        DataManager.get().pointRelease(this, "IDPhoto") {}
                    }
                    "get_watermark", "add_watermark" -> {
                        DataManager.get().pointRelease(this, "Watermark") {}
                    }
                }
            } else {
                // Reached after a failed point check; the result stays unsaveable and the pay card
                // is offered.
                kuang.visibility = View.VISIBLE
                proCardLayout.visibility = View.VISIBLE
            }
        } else if (!isFinishing) {
            mHandler.postDelayed({ getResult(path) }, 1500)
        }
    }

    private fun saveToAlbum() {
        // Guards both a save pressed before any result and the blank path from a failed point
        // check.
        if (mPath.isNullOrEmpty()) {
            return
        }
        // Decodes the result path into a bitmap, then writes it to the album.
        Glide.with(this)
            .asBitmap()
            .load(mPath)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Compressed results are saved as JPEG and all others as PNG. Confirming the
                    // success dialog closes the screen.
                    if (from == "compress") {
                        FileUtil.saveJPGImage(
                            this@ImageTaskActivity,
                            resource,
                            object : HttpCallback {
                                override fun onSuccess() {
                                    SaveSuccessDialog(
                                        this@ImageTaskActivity,
                                        object : Callback {
                                            override fun onSuccess() {
                                                finish()
                                            }

                                            override fun onCancel() {}
                                        }).show()
                                }

                                override fun onFailed(msg: String) {}
                            })
                    } else {
                        FileUtil.savePNGImage(
                            this@ImageTaskActivity,
                            resource,
                            object : HttpCallback {
                                override fun onSuccess() {
                                    SaveSuccessDialog(
                                        this@ImageTaskActivity,
                                        object : Callback {
                                            override fun onSuccess() {
                                                finish()
                                            }

                                            override fun onCancel() {}
                                        }).show()
                                }

                                override fun onFailed(msg: String) {}
                            })
                    }
                }

                // No views hold the bitmap, so clearing needs no cleanup.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Closes this screen, so returning from the pay screen does not resume the task.
     */
    private fun toPayPage() {
        startActivity(Intent(this, PayActivity::class.java))
        finish()
    }

    override fun setLayout(): Int = R.layout.a_image_task

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending getResult retries so none runs against the destroyed screen.
        mHandler.removeCallbacksAndMessages(null)
        // No timer exists when the screen started without a task.
        if (::timer.isInitialized) {
            timer.cancel()
        }
    }
}
