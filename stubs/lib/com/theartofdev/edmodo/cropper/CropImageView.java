/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageView (an image cropping view library). The
 * library is not served by the package registry used for this build. This View keeps the members
 * the app calls: it shows a bitmap fitted into the view, keeps a crop window in bitmap pixels (the
 * whole image by default) that the user can move or resize by its edges and corners, and returns
 * the bitmap cut to that window.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    private Bitmap bitmap;
    /** The crop window in bitmap pixels. */
    private final RectF crop = new RectF();
    private final Matrix imageToView = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchSlop;
    private final float minCropSize;
    private int grabbed;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        minCropSize = 40 * density;
        shadePaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
    }

    /** Shows the bitmap and resets the crop window to the whole image. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        else crop.setEmpty();
        invalidate();
    }

    /** Sets the crop window in bitmap pixels, clipped to the image; an empty result keeps the old one. */
    public void setCropRect(Rect rect) {
        if (bitmap == null || rect == null) return;
        RectF r = new RectF(rect);
        if (r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) && r.width() >= 1 && r.height() >= 1) {
            crop.set(r);
            invalidate();
        }
    }

    /** The part of the bitmap inside the crop window, or null when there is no image. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Rect r = new Rect();
        crop.round(r);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || r.isEmpty()) return null;
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** Fits the bitmap into the view (centred, keeping its aspect ratio); returns the scale. */
    private float updateMatrix() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
        imageToView.setScale(scale, scale);
        imageToView.postTranslate(getPaddingLeft() + (w - bitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (h - bitmap.getHeight() * scale) / 2f);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() <= 0 || getHeight() <= 0) return;
        updateMatrix();
        canvas.drawBitmap(bitmap, imageToView, bitmapPaint);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF window = new RectF(crop);
        imageToView.mapRect(image);
        imageToView.mapRect(window);
        canvas.drawRect(image.left, image.top, image.right, window.top, shadePaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, shadePaint);
        canvas.drawRect(window, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() <= 0 || getHeight() <= 0) return false;
        float scale = updateMatrix();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                grabbed = grab(x, y);
                if (grabbed == 0) return false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (grabbed != 0 && scale > 0) drag((x - lastX) / scale, (y - lastY) / scale, minCropSize / scale);
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                grabbed = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                grabbed = 0;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Which edges (or the whole window) a touch at view point (x, y) takes hold of. */
    private int grab(float x, float y) {
        RectF w = new RectF(crop);
        imageToView.mapRect(w);
        boolean inX = x > w.left - touchSlop && x < w.right + touchSlop;
        boolean inY = y > w.top - touchSlop && y < w.bottom + touchSlop;
        if (!inX || !inY) return 0;
        int edges = 0;
        if (Math.abs(x - w.left) < touchSlop) edges |= LEFT;
        else if (Math.abs(x - w.right) < touchSlop) edges |= RIGHT;
        if (Math.abs(y - w.top) < touchSlop) edges |= TOP;
        else if (Math.abs(y - w.bottom) < touchSlop) edges |= BOTTOM;
        if (edges != 0) return edges;
        return w.contains(x, y) ? MOVE : 0;
    }

    /** Moves the grabbed edges by (dx, dy) bitmap pixels, keeping the window inside the image. */
    private void drag(float dx, float dy, float minSize) {
        float maxW = bitmap.getWidth(), maxH = bitmap.getHeight();
        minSize = Math.min(minSize, Math.min(maxW, maxH));
        if (grabbed == MOVE) {
            dx = Math.max(-crop.left, Math.min(dx, maxW - crop.right));
            dy = Math.max(-crop.top, Math.min(dy, maxH - crop.bottom));
            crop.offset(dx, dy);
        } else {
            if ((grabbed & LEFT) != 0) crop.left = clamp(crop.left + dx, 0, crop.right - minSize);
            if ((grabbed & RIGHT) != 0) crop.right = clamp(crop.right + dx, crop.left + minSize, maxW);
            if ((grabbed & TOP) != 0) crop.top = clamp(crop.top + dy, 0, crop.bottom - minSize);
            if ((grabbed & BOTTOM) != 0) crop.bottom = clamp(crop.bottom + dy, crop.top + minSize, maxH);
        }
        invalidate();
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(v, max));
    }
}
