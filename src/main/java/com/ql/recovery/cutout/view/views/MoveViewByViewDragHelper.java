/*
 * Shows a draggable first child over two image views, and as that child moves horizontally it
 * resizes the before view and gives it a left crop of the source bitmap of matching width. Touches
 * pass from onInterceptTouchEvent and onTouchEvent into a ViewDragHelper, whose MyDragHelper
 * callback updates the shared width fields and reports down and up to an optional MoveCallback. A
 * runnable posted from init sizes this layout and both image views to the bitmap's aspect ratio
 * once widths are known. setLayout must therefore run before that runnable, since bWidth is its
 * divisor.
 */
package com.ql.recovery.cutout.view.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.ql.recovery.cutout.callback.MoveCallback;
import com.ql.recovery.cutout.utils.JLog;

public class MoveViewByViewDragHelper extends FrameLayout {


    private MyDragHelper myDragHelper;
    private ViewDragHelper mViewDragHelper;
    private ImageView mBeforeView;
    private ImageView mAfterView;
    private int mWidth;
    private int mParentWidth;
    /**
     * Left and top of the captured child when the drag began.
     */
    private int mLeft;
    private int mTop;
    /**
     * Width of the before view when the current drag began; starts at half the layout width and is
     * updated on release.
     */
    private int dWidth = 0;
    private Bitmap mBitmap;
    private int bWidth, bHeight;
    private int currentWidth = 0;
    private int moveWidth = 0;
    private MoveCallback mCallback;
    private boolean touch = true;

    public MoveViewByViewDragHelper(Context context) {
        super(context);
        init(context);
    }

    public MoveViewByViewDragHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoveViewByViewDragHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MoveViewByViewDragHelper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        myDragHelper = new MyDragHelper();
        mViewDragHelper = ViewDragHelper.create(this, myDragHelper);
        // Posted so that getWidth and the parent's width are measured; e.g. width 1000 and a
        // 2000x1500 bitmap give height 750 and a 500-wide before view.
        post(() -> {
            // The zero checks keep the first measured values only.
            if (mWidth == 0) {
                mWidth = getWidth();
                dWidth = mWidth / 2;
                moveWidth = mWidth / 2;
                mLeft = mWidth / 2;
            }
            if (mParentWidth == 0) {
                View parent = (View) getParent();
                mParentWidth = parent.getWidth();
            }

            JLog.i(mWidth + "--" + mParentWidth);
            if (mBeforeView != null) {
                ViewGroup.LayoutParams layoutParams = mBeforeView.getLayoutParams();
                layoutParams.width = mWidth / 2;
                layoutParams.height = mWidth * bHeight / bWidth;
                mBeforeView.setLayoutParams(layoutParams);
            }

            if (mAfterView != null) {
                ViewGroup.LayoutParams layoutParams = mAfterView.getLayoutParams();
                layoutParams.width = mWidth;
                layoutParams.height = mWidth * bHeight / bWidth;
                mAfterView.setLayoutParams(layoutParams);
            }
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = mWidth * bHeight / bWidth;
            setLayoutParams(layoutParams);
        });
    }

    public void setLayout(ImageView before, ImageView after, Bitmap res) {
        setLayout(before, after, res, null);
    }

    public void setLayout(ImageView before, ImageView after, Bitmap res, MoveCallback callback) {
        mBeforeView = before;
        mAfterView = after;
        mBitmap = res;
        mCallback = callback;

        bWidth = mBitmap.getWidth();
        bHeight = mBitmap.getHeight();
        // The initial crop is the left half of the bitmap, e.g. 1000 of 2000 pixels, matching the
        // half-width before view.
        Bitmap bitmap = Bitmap.createBitmap(mBitmap, 0, 0, Math.round(bWidth * 0.5f), bHeight);
        if (null != bitmap)
            mBeforeView.setImageBitmap(bitmap);
        JLog.i("bWidth = " + bWidth);
        JLog.i("bHeight = " + bHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mViewDragHelper.processTouchEvent(event);
        // Returns true so the helper receives the rest of the gesture after the down event.
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing while the helper animates a settling view.
        if (mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    class MyDragHelper extends ViewDragHelper.Callback {

        /**
         * Any child can be captured; its start position is recorded for the clamping methods
         * below.
         */
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            mLeft = child.getLeft();
            mTop = child.getTop();
            touch = true;
            if (null != mCallback)
                mCallback.onDown();
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if (mBeforeView == null)
                return super.clampViewPositionHorizontal(child, left, dx);

            // Only the first child drives the resize; e.g. dWidth 500, mLeft 500 and left 620 give
            // currentWidth 620, a 620-wide view and a 1240-pixel crop of a 2000-wide bitmap.
            if (child == getChildAt(0)) {
                if (left >= mLeft)
                    currentWidth = dWidth + (left - mLeft);
                else
                    currentWidth = dWidth - (mLeft - left);

                float wPercent = currentWidth * 1.0f / mWidth;
                // Outside (0,1] nothing is resized, but left is still returned, so the child can
                // move past the edges.
                if (wPercent > 0 && wPercent <= 1) {
                    ViewGroup.LayoutParams layoutParams = mBeforeView.getLayoutParams();
                    layoutParams.width = Math.round(mWidth * wPercent);
                    mBeforeView.setLayoutParams(layoutParams);

                    // a crop must be at least one pixel wide
                    Bitmap bitmap = Bitmap.createBitmap(mBitmap, 0, 0, Math.max(1, Math.round(bWidth * wPercent)),
                            bHeight);
                    mBeforeView.setImageBitmap(bitmap);
                }
                return left;
            } else {
                return super.clampViewPositionHorizontal(child, left, dx);
            }
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            if (mBeforeView == null)
                return super.clampViewPositionVertical(child, top, dy);

            if (child == getChildAt(1)) {
                // The second child is held at the top recorded when the drag began.
                return mTop;
            } else {
                return super.clampViewPositionVertical(child, top, dy);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Idle comes after release and any settling, so onUp marks the end of the whole
            // gesture.
            if (state == ViewDragHelper.STATE_IDLE) {
                if (null != mCallback)
                    mCallback.onUp();
            }
            super.onViewDragStateChanged(state);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Saving the last width lets the next drag continue from where this one ended.
            dWidth = currentWidth;
            touch = false;
            JLog.i("onViewReleased");
            super.onViewReleased(releasedChild, xvel, yvel);
        }
    }
}
