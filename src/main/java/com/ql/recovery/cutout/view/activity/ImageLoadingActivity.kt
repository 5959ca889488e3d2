/*
 * Shows a loading screen for an image chosen through a URI extra while that image is processed,
 * then moves on to the next screen. initData turns the URI into a file path and compresses it, and
 * initStatus then shows the compressed image as a backdrop, starts a timer that adds progress
 * steps, and branches on the "from" extra. The "definition" mode sends the file to ImageManager,
 * and the other listed modes simply wait. openImagePage and openTaskDonePage both poll every two
 * seconds until the step list holds four entries, so the screen never navigates before the last
 * step appears. Failures show a toast and close the activity.
 */
package com.ql.recovery.cutout.view.activity

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.callback.FileCallback
import com.ql.recovery.cutout.callback.Http2Callback
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.ImageManager
import com.ql.recovery.cutout.controller.PayManager
import com.ql.recovery.cutout.databinding.ItemStepsBinding
import com.ql.recovery.cutout.utils.FileUtil
import com.ql.recovery.cutout.utils.JLog
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseActivity
import java.util.ArrayList

class ImageLoadingActivity : BaseActivity() {

    /**
     * Selects the branch in initStatus and is passed on to the next activity.
     */
    private var from: String? = null
    /**
     * Falls back to -1 when the intent has no "format" extra, and is forwarded unchanged.
     */
    private var format: Int? = null
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var animate: ImageView
    private lateinit var steps: RecyclerView
    private lateinit var backImage: ImageView
    private lateinit var mAdapter: DataAdapter<String>
    /**
     * Its size doubles as the progress state: 1 after initStatus, 4 once every step is shown,
     * which the navigation methods wait for.
     */
    private val mList = ArrayList<String>()
    /**
     * Created in initView, so initStatus must not run before initView.
     */
    private lateinit var timer: CountDownTimer

    override fun initView() {
        animate = findViewById(R.id.animate)
        steps = findViewById(R.id.recyclerview_steps)
        backImage = findViewById(R.id.iv_back_img)
        initRecyclerView()
        initTimer()
    }

    override fun initData() {
        format = intent.getIntExtra("format", -1)
        from = intent.getStringExtra("from")
        val firstUri = intent.getStringExtra("first_uri")
        // If either extra is missing, or the path cannot be resolved, nothing is started and the
        // screen only shows its animation.
        if (from != null && firstUri != null) {
            val uri = Uri.parse(firstUri)
            val firstFacePath = FileUtil.getRealPathFromUri(this, uri)
            if (!firstFacePath.isNullOrEmpty()) {
                DataManager.get()
                    .compress(this, firstFacePath, object : FileCallback {
                        override fun onSuccess(path: String) {
                            // Passes both the original URI string and the compressed file path,
                            // since the branches need different ones.
                            initStatus(firstUri, path)
                        }

                        override fun onFailed(message: String) {
                            ToastUtil.showLong(this@ImageLoadingActivity, "错误：$message")
                            finish()
                        }
                    })
            }
        }
    }

    override fun setLayout() = R.layout.a_loading

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Assumes the layout gives this view an AnimationDrawable background; the animation runs
        // only while the window has focus.
        val drawable = animate.background as AnimationDrawable
        if (hasFocus) {
            if (!drawable.isRunning) {
                drawable.start()
            }
        } else {
            if (drawable.isRunning) {
                drawable.stop()
            }
        }
    }

    private fun initRecyclerView() {
        mAdapter =
            DataAdapter.Builder<String>()
                .setData(mList)
                .setLayoutId(R.layout.item_steps)
                .addBindView { itemView, itemData ->
                    val binding = ItemStepsBinding.bind(itemView)
                    binding.stepText.text = itemData
                }.create()
        steps.layoutManager = LinearLayoutManager(this)
        steps.adapter = mAdapter
    }

    private fun initTimer() {
        // Runs for 6000 ms and ticks every 1500 ms; three ticks after start are enough to take the
        // list from one step to four.
        timer = object : CountDownTimer(6000, 1500) {
            override fun onTick(millisUntilFinished: Long) {
                JLog.i("$millisUntilFinished")
                // Stops adding steps once the activity is closing.
                if (!isFinishing) {
                    if (mList.size == 1) {
                        mList.add("图片正在处理中....")
                        mAdapter.notifyDataSetChanged()
                    } else if (mList.size == 2) {
                        mList.add("图片正在优化中....")
                        mAdapter.notifyDataSetChanged()
                    } else if (mList.size == 3) {
                        mList.add("图片正在生成中...")
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onFinish() {
            }
        }
    }

    fun initStatus(firstUri: String, firstFacePath: String) {
        // An empty list means this is the first call, so the backdrop, the first step and the
        // timer are set up only once.
        if (mList.size == 0) {
            Glide.with(this).load(firstFacePath).into(backImage)
            mList.add("图片正在解析中....")
            mAdapter.notifyDataSetChanged()
            timer.start()
        }
        when (from) {
            "definition" -> {
                // 人像 (face) → faceEnhance, otherwise ImageManager.definition
                definition(firstFacePath, intent.getBooleanExtra("face", false))
            }

            "format_trans", "size_modify", "dpi_modify", "compress" -> {
                // These modes use the original URI, not the compressed path, and need no network
                // call.
                openImagePage(firstUri)
            }

            else -> {}
        }
    }

    /**
     * Routes to face enhancement when the "face" extra is true and to ImageManager.definition
     * otherwise; both hand the result path to openTaskDonePage on the UI thread.
     */
    private fun definition(firstFacePath: String, face: Boolean) {
        if (face) {
            ImageManager.get()
                .faceEnhance(this, firstFacePath, object : Http2Callback {
                    override fun onSuccess(param: Any) {
                        runOnUiThread {
                            // The success value is cast to String and used as the output file
                            // path.
                            openTaskDonePage(param as String)
                        }
                    }

                    override fun onFailed(msg: String) {
                        runOnUiThread {
                            ToastUtil.showLong(this@ImageLoadingActivity, "错误：$msg")
                            finish()
                        }
                    }
                })
        } else {
            ImageManager.get()
                .definition(this, firstFacePath, object : Http2Callback {
                    override fun onSuccess(param: Any) {
                        runOnUiThread {
                            openTaskDonePage(param as String)
                        }
                    }

                    override fun onFailed(msg: String) {
                        runOnUiThread {
                            ToastUtil.showLong(this@ImageLoadingActivity, "错误：$msg")
                            finish()
                        }
                    }
                })
        }
    }

    private fun openImagePage(path: String) {
        // For example, if processing ends while only two steps are shown, this falls through to
        // the two-second retry until the timer adds the fourth step.
        if (mList.size == 4) {
            timer.cancel()
            // The callback's boolean decides the target: the done page when true, the crop page
            // when false; this activity finishes either way.
            PayManager.get().checkPay(this) {
                // A true result goes to the done page with the URI as file_path. Otherwise it goes
                // to the crop page with the URI as uri, the extra ImageCropActivity reads.
                if (it) {
                    startActivity(Intent(this, ImageTaskDoneActivity::class.java).apply {
                        putExtra("from", from)
                        putExtra("file_path", path)
                        putExtra("format", format)
                    })
                    finish()
                } else {
                    startActivity(Intent(this, ImageCropActivity::class.java).apply {
                        putExtra("from", from)
                        putExtra("uri", Uri.parse(path))
                        putExtra("format", format)

                    })
                    finish()
                }
            }
        } else {
            if (!isFinishing) {
                // Schedules another check in 2000 ms; the retries stop once the activity is
                // finishing.
                handler.postDelayed({
                    openImagePage(path)
                }, 2000)
            }
        }
    }

    private fun openTaskDonePage(path: String) {
        // Same four-step wait as openImagePage, but no format extra is sent to the done page.
        if (mList.size == 4) {
            timer.cancel()
            startActivity(Intent(this, ImageTaskDoneActivity::class.java).apply {
                putExtra("from", from)
                putExtra("file_path", path)
            })
            finish()
        } else {
            if (!isFinishing) {
                handler.postDelayed({
                    openTaskDonePage(path)
                }, 2000)
            }
        }
    }
}
