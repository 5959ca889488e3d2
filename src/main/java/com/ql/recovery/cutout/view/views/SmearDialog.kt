/*
 * Hosts a full-screen editor around a DrawView, which it switches between eraser and non-eraser
 * mode, with undo, redo and a stroke-width slider; on submit it hands the DrawView's bitmap to the
 * PicCallback. All wiring happens in the constructor. It looks up the views, attaches listeners,
 * sizes the DrawView to the bitmap's aspect ratio, and passes it the bitmap with a DrawCallback
 * that swaps the undo and redo icons. The back key does not close the dialog; the back, close and
 * submit controls do.
 */
package com.ql.recovery.cutout.view.views

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.res.ResourcesCompat
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.callback.DrawCallback
import com.ql.recovery.cutout.callback.PicCallback
import com.ql.recovery.cutout.utils.AppUtil

class SmearDialog constructor(
    val mContext: Context,
    private val mBitmap: Bitmap,
    private val mCallback: PicCallback
) :
    Dialog(mContext, R.style.app_dialog_2) {
    private lateinit var back: ImageView
    private lateinit var close: ImageView
    private lateinit var title: TextView
    private lateinit var select: DrawView
    private lateinit var percent: AppCompatSeekBar

    private lateinit var lastStep: ImageView
    private lateinit var nextStep: ImageView

    private lateinit var paint: TextView
    private lateinit var erase: TextView
    private lateinit var submit: ImageView

    private var progressValue = 0

    init {
        initVew()
    }

    private fun initVew() {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.d_smear, null)
        setContentView(view)
        setCancelable(false)

        // These are the Dialog's own findViewById calls, which resolve only because setContentView
        // ran just above.
        back = findViewById(R.id.iv_back)
        close = findViewById(R.id.iv_close_dialog)
        title = findViewById(R.id.title_name)
        select = findViewById(R.id.drawview)

        percent = findViewById(R.id.seekbar)
        lastStep = findViewById(R.id.iv_last_step)
        nextStep = findViewById(R.id.iv_next_step)

        paint = findViewById(R.id.tv_paint)
        erase = findViewById(R.id.tv_erase)

        submit = findViewById(R.id.iv_sumbit_result)

        title.text = "擦除"

        back.setOnClickListener { cancel() }
        close.setOnClickListener { cancel() }

        lastStep.setOnClickListener {
            select.onClickUndo()
        }
        nextStep.setOnClickListener {
            select.onClickRedo()
        }

        paint.setOnClickListener {
            select.setEraser(false)
        }

        erase.setOnClickListener {
            select.setEraser(true)
        }

        // The dialog closes first, then whatever DrawView.getBitmap returns is sent as the result.
        submit.setOnClickListener {
            cancel()
            mCallback.onSuccess(select.getBitmap())
        }

        percent.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                progressValue = progress
                // A progress of 0 is raised to 1, so the stroke width passed on is never below 1f;
                // progress 25 gives 25f.
                if (progressValue < 1) {
                    progressValue = 1
                }

                select.setStrokeWidth(progressValue * 1.0f)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
        })

        val screenWidth = AppUtil.getScreenWidth(mContext)
        val bitmapW = mBitmap.width
        val bitmapH = mBitmap.height
        // This height keeps the bitmap's aspect ratio at full screen width. A 2000x1500 bitmap on
        // a 1080 px screen gives 1080 * 1500 / 2000 = 810 px. Multiplying before dividing avoids
        // truncating the ratio in integer math.
        val size = screenWidth * bitmapH / bitmapW
        val params = select.layoutParams
        params.width = screenWidth
        params.height = size
        select.layoutParams = params
        select.background = ResourcesCompat.getDrawable(mContext.resources, R.drawable.kt_wbg, null)

        // For each step button, isUnable true shows the _n icon and false shows the _c icon; the
        // DrawView decides when to report each state.
        select.setBitmap(mBitmap, screenWidth, object : DrawCallback {
            override fun lastStep(isUnable: Boolean) {
                if (isUnable) {
                    lastStep.setImageResource(R.drawable.kt_fh_n)
                } else {
                    lastStep.setImageResource(R.drawable.kt_fh_c)
                }
            }

            override fun nextStep(isUnable: Boolean) {
                if (isUnable) {
                    nextStep.setImageResource(R.drawable.kt_cx_n)
                } else {
                    nextStep.setImageResource(R.drawable.kt_cx_c)
                }
            }

        })
    }

    override fun show() {
        val width = AppUtil.getScreenWidth(mContext)
        val height = AppUtil.getScreenHeight(mContext)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = width
        lp.height = height
        // The window is full-screen and anchored at the bottom, with dimAmount 0 so nothing behind
        // it is darkened.
        lp.dimAmount = 0f
        window!!.attributes = lp
        super.show()
    }
}
