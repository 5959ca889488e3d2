/*
 * Saves a captured Image as a rotated, horizontally mirrored JPEG in the app's external pictures
 * directory and reports the outcome through FileCallback. The first plane is decoded, transformed
 * by one Matrix and recompressed; the image is closed before every callback, and callbacks are
 * posted to the UI thread.
 */
package com.ql.recovery.cutout.controller

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.Image

import com.ql.recovery.cutout.callback.FileCallback
import com.ql.recovery.cutout.utils.JLog

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class AddNewFileAction(private val activity: Activity, private val orientation: Float,private val image: Image, private val callback: FileCallback):()-> Unit {

    override fun invoke() {
        val parent = activity.getExternalFilesDir("pictures")
        // With no external files directory, nothing is written and the failure is reported.
        if (parent != null) {
            // Names the file by the current milliseconds, e.g. 123 gives pictures/123.jpg; two
            // saves in the same millisecond share one file.
            val path = parent.path + File.separator + System.currentTimeMillis() + ".jpg"
            val file = File(path)
            try {
                if (!file.exists()) {
                    file.createNewFile()
                }
                JLog.i("orientation = $orientation")

                val out: FileOutputStream = FileOutputStream(file)

                val byteBuffer = image.planes[0].buffer
                // remaining() counts the bytes from the buffer position to its limit and get
                // copies them out, so the plane must hold encoded image data for decodeByteArray
                // to succeed.
                val bytes: ByteArray = ByteArray(byteBuffer.remaining())
                byteBuffer.get(bytes)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options())
                // Bytes that fail to decode end here and report the failure.
                if (bitmap == null) {
                    out.close()
                    image.close()
                    activity.runOnUiThread { callback.onFailed("图片解析失败") }
                    return
                }
                val matrix = Matrix()
                // Rotation comes first, then the mirror acts on the rotated image; with
                // orientation 90 a 4000x3000 frame comes out 3000x4000.
                matrix.postRotate(orientation)
                // mirror horizontally
                matrix.postScale(-1f, 1f)
                val targetBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                val written = targetBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                out.close()
                image.close()

                activity.runOnUiThread {
                    if (written) callback.onSuccess(path) else callback.onFailed("图片保存失败")
                }
            } catch (e: IOException) {
                // A file that cannot be created or written reports the failure too.
                image.close()
                activity.runOnUiThread { callback.onFailed("图片保存失败") }
            }
        } else {
            image.close()
            activity.runOnUiThread { callback.onFailed("图片保存失败") }
        }
    }
}
