/*
 * Shows a before image over an after image and moves a vertical divider across them, so that only
 * the part left of it shows the before image. Once laid out, the view sizes itself and both images
 * to the bitmap's aspect ratio. It then starts a 30 ms main-thread tick loop that bounces the
 * divider between 0 and its width, re-cropping the bitmap's left part into the before image. Child
 * 0 is the divider and child 1 the handle that a ViewDragHelper drags. dWidth, moveWidth and touch
 * pass the divider position between dragging and the loop, which idles while touch is set.
 */
package com.ql.recovery.cutout.view.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.customview.widget.ViewDragHelper;

import com.ql.recovery.cutout.callback.MoveCallback;
import com.ql.recovery.cutout.utils.JLog;

public class MoveViewByViewDragHelper2 extends FrameLayout {

    private ViewDragHelper mViewDragHelper;
    private MyDragHelper myDragHelper;
    
    private int mWidth; // 总的宽度
    private int mParentWidth;

    /**
     * Divider position when the current drag began; the drag offset is added to it to get
     * currentWidth.
     */
    private int dWidth = 0;
    /**
     * Divider position computed during the latest drag, kept so the release can store it in
     * dWidth.
     */
    private int currentWidth = 0;

    /**
     * Handle's left and top when captured; the horizontal offset is measured from mLeft, and mTop
     * holds the handle on its row.
     */
    private int mLeft;
    private int mTop;

    private ImageView mBeforeView;
    private ImageView mAfterView;
    private Bitmap mBitmap;

    private MoveCallback mCallback;

    /**
     * Bitmap size from setLayout; every height here is width times bHeight over bWidth, so the
     * view keeps the bitmap's aspect ratio.
     */
    private int bWidth;
    private int bHeight;

    /**
     * Divider x used by the animation loop, stepped by 10 px each tick between 0 and mWidth.
     */
    private int moveWidth = 0;
    
    /**
     * Set while a drag is captured, so animation ticks only reschedule themselves.
     */
    private Boolean touch = false;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public MoveViewByViewDragHelper2(Context context) {
        super(context);
        init(context);
    }

    public MoveViewByViewDragHelper2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoveViewByViewDragHelper2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MoveViewByViewDragHelper2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mViewDragHelper = ViewDragHelper.create(this, myDragHelper = new MyDragHelper());

        // Deferred with post so getWidth and the parent's width are measured; the zero checks keep
        // any earlier value.
        this.post(() -> {
            if (mWidth == 0) {
                mWidth = getWidth();

                // The divider and the animation start at the middle, matching the half-width crop
                // made in setLayout.
                dWidth = getWidth() / 2;
                moveWidth = getWidth() / 2;

                mLeft = getWidth() / 2;
            }

            if (mParentWidth == 0) {
                mParentWidth = ((View) getParent()).getWidth();
            }
            JLog.i(mWidth + "--" + mParentWidth);

            if (mBeforeView != null) {

                ViewGroup.LayoutParams beforeParams = mBeforeView.getLayoutParams();
                beforeParams.width = getWidth() / 2;
                // Example: a 1080 px wide view with a 2000 × 1500 bitmap gets 1080 × 1500 / 2000 =
                // 810 px of height. These heights use bWidth and bHeight, so setLayout has to run
                // before this posted block.
                beforeParams.height = getWidth() * bHeight / bWidth;
                mBeforeView.setLayoutParams(beforeParams);

            }
            if (mAfterView != null) {

                ViewGroup.LayoutParams afterParams = mAfterView.getLayoutParams();
                afterParams.width = getWidth();
                afterParams.height = getWidth() * bHeight / bWidth;
                mAfterView.setLayoutParams(afterParams);

            }

            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = mWidth;
            params.height = getWidth() * bHeight / bWidth;
            setLayoutParams(params);
            
            // The loop starts only after sizing, so the first tick reads the final mWidth.
            startAnimation(true);
        });

    }


    public void setLayout(ImageView beforeView, ImageView afterView, Bitmap bitmap) {
        setLayout(beforeView, afterView, bitmap, null);
    }

    /**
     * Keeps the views, bitmap and optional callback, and shows the left half of the bitmap in the
     * before view; every use of the callback checks it for null.
     */
    public void setLayout(ImageView beforeView, ImageView afterView, Bitmap bitmap, MoveCallback callback) {
        mBeforeView = beforeView;
        mAfterView = afterView;
        mBitmap = bitmap;
        mCallback = callback;
        bWidth = bitmap.getWidth();
        bHeight = bitmap.getHeight();

        // Crops from the bitmap's left edge: with bWidth 2000 this keeps columns 0 to 999 at full
        // height.
        Bitmap leftBitmap = Bitmap.createBitmap(mBitmap, 0, 0, Math.round(0.5f * bWidth), bHeight);

        if (leftBitmap != null) {
            mBeforeView.setImageBitmap(leftBitmap);
        }
        JLog.i("bWidth = " + bWidth);
    }

    /**
     * Reassigned on every tick before it is posted, so it refers to the pending tick that
     * removeAnimation cancels.
     */
    private Runnable mRunnable;

    /**
     * Each tick moves the divider 10 px and schedules the next tick 30 ms later, about 333 px/s.
     * Direction flips at the view's edges, so the loop runs until removeAnimation is called. While
     * the handle is held the ticks leave the divider to the finger.
     */
    private void startAnimation(boolean isRaise) {
        mRunnable = () -> {
            // While held, the tick keeps the direction and moveWidth unchanged, so the loop later
            // resumes from the value set on release.
            if (touch) {
                startAnimation(isRaise);
            } else if (isRaise) {
                moveWidth += 10;

                // The upward limit is the view's width, and the downward limit is 0.
                if (moveWidth > mWidth) {
                    // On overshoot the tick moves nothing and turns around; from 1010 with mWidth
                    // 1000, the next tick goes back to 1000.
                    startAnimation(false);
                } else {
                    getChildAt(0).setX(moveWidth);

                    // Example: moveWidth 510 of mWidth 1000 gives scale 0.51, a before view 510 px
                    // wide and, for a 2000 px bitmap, a 1020 px crop. The bounds keep the crop
                    // width above zero and below the bitmap width.
                    float scale = moveWidth * 1.0f / mWidth;
                    if (scale > 0 && scale < 1) {
                        ViewGroup.LayoutParams beforeParams = mBeforeView.getLayoutParams();
                        beforeParams.width = Math.round(mWidth * scale);
                        beforeParams.height = mWidth * bHeight / bWidth;
                        mBeforeView.setLayoutParams(beforeParams);

                        Bitmap leftBitmap = Bitmap.createBitmap(mBitmap, 0, 0, Math.round(scale * bWidth), bHeight);

                        if (leftBitmap != null) {
                            mBeforeView.setImageBitmap(leftBitmap);
                        }
                    }

                    startAnimation(true);
                }
            } else {
                moveWidth -= 10;

                // Going down, a step below 0 turns around without moving, mirroring the upper
                // edge.
                if (moveWidth < 0) {
                    startAnimation(true);
                } else {
                    getChildAt(0).setX(moveWidth);

                    float scale = moveWidth * 1.0f / mWidth;
                    if (scale > 0 && scale < 1) {
                        ViewGroup.LayoutParams beforeParams = mBeforeView.getLayoutParams();
                        beforeParams.width = Math.round(mWidth * scale);
                        beforeParams.height = mWidth * bHeight / bWidth;
                        mBeforeView.setLayoutParams(beforeParams);

                        Bitmap leftBitmap = Bitmap.createBitmap(mBitmap, 0, 0, Math.round(scale * bWidth), bHeight);

                        if (leftBitmap != null) {
                            mBeforeView.setImageBitmap(leftBitmap);
                        }
                    }

                    startAnimation(false);
                }
            }

        };
        // The 30 ms delay applies to every tick, including turnarounds and idle ticks while
        // touched.
        mHandler.postDelayed(mRunnable, 30);
    }

    /**
     * Cancels the one pending tick; since only a running tick schedules the next one, this ends
     * the loop.
     */
    public void removeAnimation() {
        JLog.i("removeAnimation()");
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the drag helper take the gesture away from the children once it detects a drag.
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Advances any settling the helper runs and redraws until it finishes.
        if (mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The drag helper moves the handle; consuming every event keeps the rest of the gesture
        // coming to this view.
        mViewDragHelper.processTouchEvent(event);
        return true;
    }

    class MyDragHelper extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {

            // Records where the drag started. The horizontal offset is measured from here, and
            // the divider moves on from where it stands.
            mLeft = child.getLeft();
            mTop = child.getTop();
            // Resetting currentWidth here means a tap with no movement stores the unchanged
            // divider position on release.
            currentWidth = dWidth = Math.round(getChildAt(0).getX());

            if (mCallback != null)
                mCallback.onDown();
            touch = true;
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (child == getChildAt(1)) {
                if (left >= mLeft) {
                    // Example: dWidth 500 and mLeft 480, with the handle dragged to left 580, give
                    // currentWidth 600; dragged to 430, they give 450. Both branches equal dWidth
                    // + left − mLeft.
                    currentWidth = dWidth + (left - mLeft);
                } else {
                    currentWidth = dWidth - (mLeft - left);
                }
                JLog.i("currentWidth = " + currentWidth);

                float scale = currentWidth * 1.0f / mWidth;
                // Outside (0, 1] the divider and before view stay put while the handle still
                // follows the finger. Unlike the loop, dragging only resizes the before view and
                // does not re-crop the bitmap.
                if (scale > 0 && scale <= 1) {
                    getChildAt(0).setX(currentWidth);

                    ViewGroup.LayoutParams beforeParams = mBeforeView.getLayoutParams();
                    beforeParams.width = Math.round(mWidth * scale);
                    mBeforeView.setLayoutParams(beforeParams);

                    if (mCallback != null) {
                        mCallback.onMove(scale);
                    }
                }

                // Returning the requested left lets the handle follow the finger without limits.
                return left;
            }

            if (child == getChildAt(0)) {
                return 0;
            }

            return super.clampViewPositionHorizontal(child, left, dx);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {

            if (child == getChildAt(1)) {
                // Keeps the handle at its captured top, so it moves only sideways.
                return mTop;
            }

            return super.clampViewPositionVertical(child, top, dy);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // onUp fires when the helper goes idle, after the release and any settle.
            if (state == ViewDragHelper.STATE_IDLE) {
                if (mCallback != null)
                    mCallback.onUp();
            }
            super.onViewDragStateChanged(state);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // The next drag and the animation continue from where the divider stands.
            dWidth = currentWidth;
            // Taken from the divider's drawn x, which moves only for in-range scales, so the loop
            // resumes where the divider actually is.
            moveWidth = Math.round(getChildAt(0).getX());
            touch = false;
            JLog.i("onViewReleased");
            super.onViewReleased(releasedChild, xvel, yvel);
        }
    }
}
