/*
 * Turns an image view into a draggable vertical divider. A press within 20 px of currentX starts a
 * drag. Each move shifts the view's content through scrollX and resizes the FrameLayout given to
 * setLayout so its width follows the finger. Release stores the new divider position. setLayout
 * must be called before the first drag, because dynamicLayout is lateinit and is read on every
 * move.
 */
package com.ql.recovery.cutout.view.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.utils.JLog

class TestView(context: Context, attributeSet: AttributeSet) :
    AppCompatImageView(context, attributeSet) {
    private var pointX = 0.0f
    private var pointY = 0.0f
    private var currentX = 0.0f
    private var currentY = 0.0f
    private var scroll = false
    private var x = 0
    private var scrollWidth = 0
    private lateinit var dynamicLayout: FrameLayout
    private var mWidth = 0
    private var mHeight = 0

    init {
        // The screen width is the default until setLayout supplies the real width.
        mWidth = AppUtil.getScreenWidth(context)
        mHeight = AppUtil.getScreenHeight(context)
    }

    fun setLayout(view: FrameLayout, width: Int) {
        dynamicLayout = view
        mWidth = width
        // The divider starts at the middle of the given width, e.g. 540 for 1080.
        currentX = width / 2.0f
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                pointX = event.x
                pointY = event.y

                // start dragging only when the touch lands within 20px of the divider
                scroll = pointX <= currentX + 20.0f && pointX >= currentX - 20.0f
            }
            MotionEvent.ACTION_MOVE -> {
                if (scroll) {
                    // The offset is measured from the centre, where it is applied: with mWidth
                    // 1080 and the finger at 500, scrollWidth is 40 and the layout becomes
                    // 540 - 40 = 500 wide, which is exactly the finger's x, on every drag.
                    scrollWidth = (mWidth / 2 - event.x).toInt()
                    scrollX = scrollWidth
                    JLog.i("scrollWidth = $scrollWidth")

                    val params: ViewGroup.LayoutParams = dynamicLayout.layoutParams
                    params.width = mWidth / 2 - scrollWidth
                    dynamicLayout.layoutParams = params
                }
            }
            MotionEvent.ACTION_UP -> {
                if (scroll) {
                    // The layout's current width is saved as the divider position, so the next
                    // ACTION_DOWN hit test uses where the drag ended.
                    currentX = (mWidth / 2 - scrollWidth).toFloat()
                    JLog.i("currentX = $currentX")
                }

                // Calling performClick lets click listeners and accessibility see the release;
                // returning true consumes ACTION_UP, while other actions fall through to the
                // superclass.
                performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
