/*
 * Stand-in for com.zhouyou.sticker.StickerLayout (a sticker editing view library). The library is
 * not served by the package registry used for this build. This FrameLayout keeps the members the
 * app calls: it holds bitmaps as stickers over a background image, draws them, lets the user select
 * a sticker and drag it, and offers handle icons on the selected sticker (remove, copy, zoom,
 * rotate, move). generateCombinedBitmap renders background and stickers without the handles.
 */
package com.zhouyou.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerLayout extends FrameLayout {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, ROTATE = 3;

    private static final class Sticker {
        Bitmap bitmap;
        final Bitmap original;
        final Matrix matrix = new Matrix();
        boolean placed;
        int fitWidth;

        Sticker(Bitmap bitmap, Bitmap original) {
            this.bitmap = bitmap;
            this.original = original;
        }
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleSize;
    private Sticker current;
    private boolean showHandles;
    private Drawable zoomIcon, removeIcon, rotateIcon, copyIcon, translateIcon;

    private int mode = NONE;
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerLayout(Context context) {
        this(context, null);
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        handleSize = 24 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1f, density));
        borderPaint.setColor(Color.WHITE);
    }

    public void setZoomRes(int resId) { zoomIcon = getContext().getDrawable(resId); invalidate(); }

    public void setRemoveRes(int resId) { removeIcon = getContext().getDrawable(resId); invalidate(); }

    public void setRotateRes(int resId) { rotateIcon = getContext().getDrawable(resId); invalidate(); }

    public void setCopyRes(int resId) { copyIcon = getContext().getDrawable(resId); invalidate(); }

    public void setTranslateRes(int resId) { translateIcon = getContext().getDrawable(resId); invalidate(); }

    /** The background is stretched over the whole layout. */
    public void setBackgroundImage(Bitmap bitmap) {
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    /** A drawable or colour resource as the background. */
    public void setBackgroundImage(int resId) {
        setBackground(getContext().getDrawable(resId));
    }

    /**
     * Adds a selected sticker, scaled to fit {@code fitWidth} and the layout, centred once the
     * layout has a size.
     */
    public void addSticker(Bitmap bitmap, int fitWidth) {
        if (bitmap == null) return;
        Sticker sticker = new Sticker(bitmap, bitmap);
        sticker.fitWidth = fitWidth;
        stickers.add(sticker);
        current = sticker;
        showHandles = true;
        invalidate();
    }

    public Bitmap getCurrentStickerBitmap() {
        return current == null ? null : current.bitmap;
    }

    public Bitmap getCurrentOriginalStickerBitmap() {
        return current == null ? null : current.original;
    }

    /** Replaces the selected sticker's picture, keeping its place and displayed size. */
    public void setCurrentStickerBitmap(Bitmap bitmap) {
        if (current == null || bitmap == null) return;
        Bitmap old = current.bitmap;
        if (old.getWidth() != bitmap.getWidth() || old.getHeight() != bitmap.getHeight()) {
            current.matrix.preScale((float) old.getWidth() / bitmap.getWidth(),
                    (float) old.getHeight() / bitmap.getHeight());
        }
        current.bitmap = bitmap;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** Background plus stickers at the layout's size, without handles; null before layout. */
    public Bitmap generateCombinedBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) return null;
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        boolean handles = showHandles;
        showHandles = false;
        draw(new Canvas(result));
        showHandles = handles;
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            place(sticker);
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, bitmapPaint);
        }
        if (!showHandles || current == null) return;
        float[] c = corners(current);
        Path border = new Path();
        border.moveTo(c[0], c[1]);
        border.lineTo(c[2], c[3]);
        border.lineTo(c[4], c[5]);
        border.lineTo(c[6], c[7]);
        border.close();
        canvas.drawPath(border, borderPaint);
        drawHandle(canvas, removeIcon, c[0], c[1]);
        drawHandle(canvas, rotateIcon, c[2], c[3]);
        drawHandle(canvas, zoomIcon, c[4], c[5]);
        drawHandle(canvas, copyIcon, c[6], c[7]);
        drawHandle(canvas, translateIcon, (c[4] + c[6]) / 2, (c[5] + c[7]) / 2);
    }

    private void drawHandle(Canvas canvas, Drawable icon, float x, float y) {
        if (icon == null) return;
        int half = (int) (handleSize / 2);
        icon.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        icon.draw(canvas);
    }

    /** First placement: fit into fitWidth and the layout, centred. */
    private void place(Sticker s) {
        if (s.placed || getWidth() <= 0 || getHeight() <= 0) return;
        int w = s.bitmap.getWidth(), h = s.bitmap.getHeight();
        int maxW = s.fitWidth > 0 ? Math.min(s.fitWidth, getWidth()) : getWidth();
        float scale = Math.min((float) maxW / w, (float) getHeight() / h);
        s.matrix.setScale(scale, scale);
        s.matrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        s.placed = true;
    }

    private static float[] corners(Sticker s) {
        float w = s.bitmap.getWidth(), h = s.bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        s.matrix.mapPoints(pts);
        return pts;
    }

    private static float[] center(Sticker s) {
        float[] pt = {s.bitmap.getWidth() / 2f, s.bitmap.getHeight() / 2f};
        s.matrix.mapPoints(pt);
        return pt;
    }

    private boolean hits(Drawable icon, float hx, float hy, float x, float y) {
        return icon != null && Math.hypot(x - hx, y - hy) <= handleSize;
    }

    private boolean contains(Sticker s, float x, float y) {
        Matrix inverse = new Matrix();
        if (!s.matrix.invert(inverse)) return false;
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= s.bitmap.getWidth() && pt[1] <= s.bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                if (!touchHandle(x, y)) selectAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private boolean touchHandle(float x, float y) {
        if (!showHandles || current == null) return false;
        float[] c = corners(current);
        float[] mid = center(current);
        if (hits(removeIcon, c[0], c[1], x, y)) {
            stickers.remove(current);
            current = stickers.isEmpty() ? null : stickers.get(stickers.size() - 1);
            showHandles = current != null;
        } else if (hits(copyIcon, c[6], c[7], x, y)) {
            Sticker copy = new Sticker(current.bitmap, current.original);
            copy.matrix.set(current.matrix);
            copy.matrix.postTranslate(handleSize, handleSize);
            copy.placed = true;
            stickers.add(copy);
            current = copy;
        } else if (hits(zoomIcon, c[4], c[5], x, y)) {
            mode = ZOOM;
            lastDistance = (float) Math.hypot(x - mid[0], y - mid[1]);
        } else if (hits(rotateIcon, c[2], c[3], x, y)) {
            mode = ROTATE;
            lastAngle = (float) Math.toDegrees(Math.atan2(y - mid[1], x - mid[0]));
        } else if (hits(translateIcon, (c[4] + c[6]) / 2, (c[5] + c[7]) / 2, x, y)) {
            mode = DRAG;
        } else {
            return false;
        }
        return true;
    }

    /** Selects the topmost sticker under the finger and brings it to the front. */
    private void selectAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker s = stickers.get(i);
            if (contains(s, x, y)) {
                stickers.remove(i);
                stickers.add(s);
                current = s;
                showHandles = true;
                mode = DRAG;
                return;
            }
        }
        // Touching empty space hides the handles; the last selected sticker stays current.
        showHandles = false;
    }

    private void moveTo(float x, float y) {
        if (current == null) return;
        float[] mid = center(current);
        if (mode == DRAG) {
            current.matrix.postTranslate(x - lastX, y - lastY);
        } else if (mode == ZOOM) {
            float distance = (float) Math.hypot(x - mid[0], y - mid[1]);
            if (lastDistance > 0 && distance > 0) {
                float factor = distance / lastDistance;
                float[] c = corners(current);
                float width = (float) Math.hypot(c[2] - c[0], c[3] - c[1]);
                if (factor >= 1f || width * factor >= handleSize) {
                    current.matrix.postScale(factor, factor, mid[0], mid[1]);
                }
            }
            lastDistance = distance;
        } else if (mode == ROTATE) {
            float angle = (float) Math.toDegrees(Math.atan2(y - mid[1], x - mid[0]));
            current.matrix.postRotate(angle - lastAngle, mid[0], mid[1]);
            lastAngle = angle;
        }
    }
}
