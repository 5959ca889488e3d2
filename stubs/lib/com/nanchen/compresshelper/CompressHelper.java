/*
 * Stand-in for com.nanchen.compresshelper.CompressHelper (image compression helper library). The
 * library is not served by the package registry used for this build, so this class provides the
 * builder chain the app calls: it decodes the source image, applies its EXIF orientation, scales it
 * down to fit the maximum width/height (keeping the aspect ratio) and writes it, at the given
 * quality, as a new file in the destination directory.
 */
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CompressHelper {
    private final float maxWidth;
    private final float maxHeight;
    private final int quality;
    private final String fileName;
    private final String destinationDirectoryPath;

    private CompressHelper(Builder builder) {
        this.maxWidth = builder.maxWidth;
        this.maxHeight = builder.maxHeight;
        this.quality = builder.quality;
        this.fileName = builder.fileName;
        this.destinationDirectoryPath = builder.destinationDirectoryPath != null
                ? builder.destinationDirectoryPath
                : builder.context.getCacheDir().getAbsolutePath();
    }

    /**
     * Writes the compressed copy of {@code file} and returns it. PNG sources with transparency stay
     * PNG; everything else becomes JPEG. When the source cannot be decoded or written, the returned
     * File does not exist.
     */
    public File compressToFile(File file) {
        String baseName = fileName != null ? fileName : stripExtension(file.getName());
        File dir = new File(destinationDirectoryPath);
        if (!file.isFile()) return new File(dir, baseName + ".jpg");

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int srcW = bounds.outWidth;
        int srcH = bounds.outHeight;

        int rotation = readRotation(file);
        // The limits apply to the upright picture, so a 90/270 rotation swaps them.
        float limitW = (rotation % 180 == 0) ? maxWidth : maxHeight;
        float limitH = (rotation % 180 == 0) ? maxHeight : maxWidth;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (srcW > 0 && srcH > 0) {
            while (srcW / (options.inSampleSize * 2) >= limitW && srcH / (options.inSampleSize * 2) >= limitH) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        boolean png = bitmap != null && "image/png".equals(bounds.outMimeType) && bitmap.hasAlpha();
        File out = new File(dir, baseName + (png ? ".png" : ".jpg"));
        if (bitmap == null) return out;

        float scale = Math.min(1f, Math.min(limitW / bitmap.getWidth(), limitH / bitmap.getHeight()));
        if (scale < 1f || rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(rotation);
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) bitmap.recycle();
            bitmap = transformed;
        }

        if (!dir.exists() && !dir.mkdirs()) return out;
        boolean written = false;
        try (OutputStream os = new FileOutputStream(out)) {
            written = bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, os);
        } catch (IOException e) {
            written = false;
        } finally {
            bitmap.recycle();
        }
        if (!written) out.delete();
        return out;
    }

    private static int readRotation(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static class Builder {
        private final Context context;
        // Unset limits mean no scaling; callers always set all three.
        private float maxWidth = Float.MAX_VALUE;
        private float maxHeight = Float.MAX_VALUE;
        private int quality = 90;
        private String fileName;
        private String destinationDirectoryPath;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = Math.max(0, Math.min(100, quality));
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            this.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(this);
        }
    }
}
