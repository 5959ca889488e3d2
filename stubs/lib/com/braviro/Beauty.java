/*
 * Stand-in for com.braviro.Beauty, the face-beautifying engine of an SDK that is not served by the
 * package registry used for this build. beauty() applies the FairLevel values in plain Java:
 * skinsoft blends in a box blur (smoothing) and skinwhite lifts the tones towards white. The
 * face-shape values (facelift, eye and mouth sizes) need the SDK's face landmarks, which cannot be
 * read here, so they are not applied. The levels are read on a 0..10 scale (the app sets slider
 * progress / 10).
 */
package com.braviro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class Beauty {
    private static final double MAX_LEVEL = 10.0;

    private Beauty() {
    }

    /**
     * Returns a new bitmap with the levels applied, or null when there is no picture. With no
     * bitmap, {@code data} is decoded as an encoded image.
     */
    public static Bitmap beauty(FairLevel level, byte[] data, Bitmap bitmap) {
        Bitmap source = bitmap;
        if (source == null) {
            if (data == null || data.length == 0) return null;
            source = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (source == null) return null;
        }
        int w = source.getWidth(), h = source.getHeight();
        if (w <= 0 || h <= 0) return null;
        double soft = level == null ? 0 : clamp01(level.getSkinsoft() / MAX_LEVEL);
        double white = level == null ? 0 : clamp01(level.getSkinwhite() / MAX_LEVEL);

        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        if (soft > 0) {
            int radius = Math.max(1, (int) Math.round(soft * Math.max(w, h) / 200.0));
            int[] blurred = boxBlur(pixels, w, h, radius);
            double mix = 0.8 * soft;
            for (int i = 0; i < pixels.length; i++) pixels[i] = blend(pixels[i], blurred[i], mix);
        }
        if (white > 0) {
            double amount = 0.35 * white;
            for (int i = 0; i < pixels.length; i++) pixels[i] = whiten(pixels[i], amount);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static double clamp01(double v) {
        return v < 0 ? 0 : (v > 1 ? 1 : v);
    }

    private static int blend(int a, int b, double t) {
        int r = (int) Math.round(((a >> 16) & 0xff) * (1 - t) + ((b >> 16) & 0xff) * t);
        int g = (int) Math.round(((a >> 8) & 0xff) * (1 - t) + ((b >> 8) & 0xff) * t);
        int bl = (int) Math.round((a & 0xff) * (1 - t) + (b & 0xff) * t);
        return (a & 0xff000000) | (r << 16) | (g << 8) | bl;
    }

    /** Brightens with a curve that lifts the mid tones most and keeps black and white in place. */
    private static int whiten(int c, double amount) {
        int r = lift((c >> 16) & 0xff, amount);
        int g = lift((c >> 8) & 0xff, amount);
        int b = lift(c & 0xff, amount);
        return (c & 0xff000000) | (r << 16) | (g << 8) | b;
    }

    private static int lift(int v, double amount) {
        double x = v / 255.0;
        double y = x + amount * x * (1 - x) * 2;
        return (int) Math.round(Math.min(1.0, y) * 255);
    }

    /** Separable box blur of the colour channels with a running sum; alpha is kept. */
    private static int[] boxBlur(int[] src, int w, int h, int radius) {
        int[] tmp = new int[src.length];
        int[] dst = new int[src.length];
        for (int y = 0; y < h; y++) blurLine(src, tmp, y * w, 1, w, radius);
        for (int x = 0; x < w; x++) blurLine(tmp, dst, x, w, h, radius);
        return dst;
    }

    /** Blurs len values starting at start, step apart, over a window of radius each side. */
    private static void blurLine(int[] in, int[] out, int start, int step, int len, int radius) {
        long r = 0, g = 0, b = 0;
        int count = 0;
        for (int i = 0; i <= Math.min(radius, len - 1); i++) {
            int c = in[start + i * step];
            r += (c >> 16) & 0xff;
            g += (c >> 8) & 0xff;
            b += c & 0xff;
            count++;
        }
        for (int i = 0; i < len; i++) {
            int c0 = in[start + i * step];
            out[start + i * step] = (c0 & 0xff000000)
                    | (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
            int add = i + radius + 1, drop = i - radius;
            if (add < len) {
                int c = in[start + add * step];
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                count++;
            }
            if (drop >= 0) {
                int c = in[start + drop * step];
                r -= (c >> 16) & 0xff;
                g -= (c >> 8) & 0xff;
                b -= c & 0xff;
                count--;
            }
        }
    }
}
