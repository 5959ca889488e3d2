/*
 * Scales the given bitmap to a requested width, keeps an unpainted copy of it, and paints finger
 * strokes straight into the working bitmap through mCanvas. Touch events go to startTouch,
 * moveTouch and upTouch. These grow one shared Path, paint it as it grows, and on release store a
 * copy in paths. Undo and redo move paths between two lists, then rebuild the working bitmap by
 * replaying every kept path over a fresh copy of the original. setBitmap must run before any touch
 * or undo, because the canvas, magnifier drawable and callback are first assigned there.
 */
package com.ql.recovery.cutout.view.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.ql.recovery.cutout.callback.DrawCallback;

import java.util.ArrayList;

/**
 * Shows a bitmap scaled to a given width, draws red strokes (or erases) straight into its pixels,
 * keeps the strokes as paths for undo and redo, and shows a magnifier oval while a finger is down.
 */
public class DrawView extends AppCompatImageView {
    /**
     * Width in pixels of the scaled bitmap, since strokes are painted on a canvas wrapping it;
     * setStrokeWidth keeps this and drawPaint in step.
     */
    private float mStrokeWidth = 30;

    Context context;

    public int height, width;
    /**
     * Size of the bitmap as passed to setBitmap; getBitmap uses bWidth to scale the painted result
     * back to it.
     */
    private int bWidth, bHeight;

    private Canvas mCanvas;
    private Paint mBitmapPaint;

    private boolean mIsShowMagnifier = false;
    /**
     * Working scaled bitmap that strokes are painted into; undo and redo replace it with a new
     * copy, so mCanvas must be recreated with it.
     */
    private Bitmap mBitmap;
    private Matrix mShaderMatrix;
    private int mWidth;
    private ShapeDrawable mDrawable;
    /**
     * Magnification factor for the magnifier; setBitmap sets it to 2.
     */
    private int mScale;
    private int mRadius;
    private int mBmW;
    private int mBmH;
    private int mMin;
    private DrawCallback mCallback;
    private Path drawPath;
    private Paint drawPaint;
    /**
     * Last accepted touch point, used as the control point of the next curve segment.
     */
    private float mX;
    private float mY;
    /**
     * Scaled bitmap copied before any stroke, the base that undo and redo replay paths onto.
     */
    private Bitmap mOriginBitmap;

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        drawPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);

        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.BLUE);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeJoin(Paint.Join.MITER);
        circlePaint.setStrokeWidth(4f);

        drawPaint = new Paint();
        drawPaint.setDither(true);
        drawPaint.setColor(Color.RED);
        drawPaint.setStyle(Paint.Style.STROKE);

        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setStrokeWidth(mStrokeWidth);
        // SRC writes the red stroke over the pixels instead of blending with them; setEraser swaps
        // this for CLEAR so the same path clears pixels.
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        drawPaint.setAntiAlias(true);
    }

    public void setBitmap(Bitmap bitmap, int width, DrawCallback callback) {
        mBitmap = bitmap;
        mWidth = width;
        mCallback = callback;
        bWidth = bitmap.getWidth();
        bHeight = bitmap.getHeight();

        // A 1000-pixel-wide bitmap with width 500 gives 0.5, so a 1000x800 bitmap becomes 500x400.
        float scale = width * 1.0f / bWidth;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Log.i("QL", "bWidth =" + bWidth);
        Log.i("QL", "bHeight =" + bHeight);
        Log.i("QL", "scale =" + scale);
        mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight, matrix,
                true);
        // Copied before mCanvas exists, so it holds the scaled pixels with no strokes.
        mOriginBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);

        mCanvas = new Canvas(mBitmap);

        mBmW = mBitmap.getWidth();
        mBmH = mBitmap.getHeight();
        mMin = Math.min(mBmW, mBmH);
        // Placeholder shader; startTouch replaces it with an enlarged copy on every press.
        BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        // For a 500x400 bitmap mMin is 400, so the magnifier is a 100x100 oval in the view's
        // top-left corner.
        mRadius = mMin / 4;
        mScale = 2;
        mShaderMatrix = new Matrix();
        mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);  // 抗锯齿
        mDrawable.getPaint().setShader(shader);
        mDrawable.getPaint().setShadowLayer(10.0f, 6.0f, 6.0f, Color.BLACK);
    }

    public Bitmap getBitmap() {

        if (mBitmap == null)
            return null;

        // Inverts the setBitmap scale: a 500-wide working bitmap with bWidth 1000 gives 2,
        // returning a 1000-wide copy that includes the strokes.
        float scale = bWidth * 1.0f / mBitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Log.i("QL", "scale =" + scale);
        return Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix,
                true);
    }

    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
        drawPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null)
            return;
        // Drawn at 0,0 with no matrix, so touch coordinates match bitmap pixels one to one; the
        // magnifier is drawn afterwards, on top.
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        if (mIsShowMagnifier)
            mDrawable.draw(canvas);
    }

    /**
     * Rebuilds rather than unpaints: the last path moves to undonePaths and the remaining ones are
     * replayed with drawPaint as it is now, so its current width and mode apply to every replayed
     * path.
     */
    public void onClickUndo () {
        int size = paths.size();
        if (size > 0) {
            Path path = paths.get(size - 1);
            undonePaths.add(path);
            paths.remove(path);
            mBitmap = mOriginBitmap.copy(Bitmap.Config.ARGB_8888, true);
            mCanvas = new Canvas(mBitmap);
            for (Path p : paths) {
                mCanvas.drawPath(p, drawPaint);
            }
            invalidate();
            // Reports whether another undo (lastStep) or a redo (nextStep) is still possible.
            if (paths.size() == 0)
                mCallback.lastStep(false);
            else
                mCallback.lastStep(true);

            if (undonePaths.size() == 0)
                mCallback.nextStep(false);
            else
                mCallback.nextStep(true);
        }

    }

    /**
     * Mirror of onClickUndo: the most recently undone path returns to paths and the bitmap is
     * rebuilt from the original copy.
     */
    public void onClickRedo () {
        int size = undonePaths.size();
        if (size > 0) {
            Path path = undonePaths.get(size - 1);
            paths.add(path);
            undonePaths.remove(path);
            mBitmap = mOriginBitmap.copy(Bitmap.Config.ARGB_8888, true);
            mCanvas = new Canvas(mBitmap);
            for (Path p : paths) {
                mCanvas.drawPath(p, drawPaint);
            }
            invalidate();
            if (paths.size() == 0)
                mCallback.lastStep(false);
            else
                mCallback.lastStep(true);

            if (undonePaths.size() == 0)
                mCallback.nextStep(false);
            else
                mCallback.nextStep(true);
        }

    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private boolean isErasemode = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // A cancelled gesture ends like a release, so the stroke already painted is kept for undo.
        // Other actions fall through to the default branch and are not consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                moveTouch(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                upTouch();
                break;
            default:
                return false;
        }
        return true;

    }

    /**
     * Finished strokes in drawing order; undonePaths is a stack that a new press clears.
     */
    private final ArrayList<Path> paths = new ArrayList<>();
    private final ArrayList<Path> undonePaths = new ArrayList<>();

    private void remove(int index) {
        paths.remove(index);
        invalidate();
    }

    public void setEraser(boolean eraser) {
        isErasemode = eraser;
        drawPaint.setXfermode(new PorterDuffXfermode(eraser ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC));
    }

    private void startTouch(float x, float y) {
        mIsShowMagnifier = true;
        // Starting a stroke discards redo history, though nextStep(false) is only reported when
        // the stroke ends.
        undonePaths.clear();
        drawPath.reset();
        drawPath.moveTo(x, y);
        mX = x;
        mY = y;
        // The magnifier shows an enlarged copy of the current pixels, e.g. 500x400 becomes
        // 1000x800, rebuilt on every press and move.
        Bitmap bitmap = Bitmap.createScaledBitmap(mBitmap, mBmW * mScale, mBmH * mScale, true);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mDrawable.getPaint().setShader(shader);
        // With mRadius 100 and a touch at (200,150) the translation is (-350,-250), so enlarged
        // pixel (400,300) appears at (50,50), the centre of the oval's box.
        mShaderMatrix.setTranslate(mRadius / 2f - x * mScale, mRadius / 2f - y * mScale);
        mDrawable.getPaint().getShader().setLocalMatrix(mShaderMatrix);
        mDrawable.setBounds(0, 0, mRadius, mRadius);
        invalidate();
    }

    private void moveTouch(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        // Movements under one pixel on both axes add no segment, but the magnifier below still
        // follows the finger.
        if (dx >= 1 || dy >= 1) {
            // The previous point is the control point and the midpoint is the end, which smooths
            // the line between touch samples.
            drawPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            // The whole path so far is painted again, not only the new segment; with SRC or CLEAR,
            // repainting the same pixels gives the same result.
            mCanvas.drawPath(drawPath, drawPaint);
            invalidate();
            mX = x;
            mY = y;
        }

        Bitmap bitmap = Bitmap.createScaledBitmap(mBitmap, mBmW * mScale, mBmH * mScale, true);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mDrawable.getPaint().setShader(shader);
        int trans = mMin + mBmH / 2 + 10;
        trans = trans % mBmH;
        mShaderMatrix.setTranslate(mRadius / 2f - x * mScale, mRadius / 2f - y * mScale);
        mDrawable.getPaint().getShader().setLocalMatrix(mShaderMatrix);
        mDrawable.setBounds(0, 0, mRadius, mRadius);
        invalidate();

    }

    private void upTouch() {
        // Copied because drawPath is reset on the next press; the copy keeps this stroke for
        // replay.
        Path path = new Path();
        path.addPath(drawPath);
        paths.add(path);
        mCallback.lastStep(true);
        mCallback.nextStep(false);
        mIsShowMagnifier = false;
        invalidate();
    }


}
