package com.ql.recovery.cutout.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.ql.recovery.cutout.callback.FileCallback
import com.ql.recovery.cutout.callback.HttpCallback
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicInteger

/**
 * File helpers. The save methods run on the calling thread and call back before they return, so a
 * caller on the main thread gets its callback there too.
 */
object FileUtil {

    /** Keeps names unique when several images are saved within one millisecond. */
    private val sequence = AtomicInteger()

    fun bitmapToByteArray(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    /**
     * Deletes what the internal and the external cache folders hold; the folders stay.
     */
    fun clearAllCache(context: Context) {
        deleteChildren(context.cacheDir)
        deleteChildren(context.externalCacheDir)
    }

    private fun deleteChildren(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * A readable file path for a picked or captured image. A file URI gives its path. A content URI
     * gives the file that its _data column names when that file is readable, else a copy of its
     * content in the cache folder. null when there is no URI or nothing can be read.
     */
    fun getRealPathFromUri(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        return when (uri.scheme) {
            null, ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> getDataColumn(context, uri) ?: copyToCache(context, uri)
            else -> null
        }
    }

    private fun getDataColumn(context: Context, uri: Uri): String? {
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
            }?.takeIf { File(it).canRead() }
        } catch (e: Exception) {
            null
        }
    }

    private fun copyToCache(context: Context, uri: Uri): String? {
        return try {
            val type = context.contentResolver.getType(uri)
            val ext = type?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } ?: "jpg"
            val file = File(context.externalCacheDir ?: context.cacheDir, newName(ext))
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { i -> FileOutputStream(file).use { o -> i.copyTo(o) } }
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Writes the bitmap into the app's cache folder and reports the file path.
     */
    fun saveImageToCache(activity: Activity, bitmap: Bitmap, format: Bitmap.CompressFormat, callback: FileCallback) {
        val file = File(activity.externalCacheDir ?: activity.cacheDir, newName(extension(format)))
        val written = try {
            FileOutputStream(file).use { bitmap.compress(format, 100, it) }
        } catch (e: Exception) {
            false
        }
        if (written) callback.onSuccess(file.absolutePath) else callback.onFailed("保存失败")
    }

    fun saveImage(activity: Activity, bitmap: Bitmap, callback: HttpCallback) {
        saveJPGImage(activity, bitmap, callback)
    }

    fun saveJPGImage(activity: Activity, bitmap: Bitmap, callback: HttpCallback) {
        saveToAlbum(activity, Bitmap.CompressFormat.JPEG, callback) { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    /**
     * Puts an already encoded file into the album as it is; format names its type.
     */
    fun saveJPGImage(activity: Activity, file: File, format: Bitmap.CompressFormat, callback: HttpCallback) {
        saveToAlbum(activity, format, callback) { out -> file.inputStream().use { it.copyTo(out) } }
    }

    fun savePNGImage(activity: Activity, bitmap: Bitmap, callback: HttpCallback) {
        saveToAlbum(activity, Bitmap.CompressFormat.PNG, callback) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * From Android 10 on the image goes into MediaStore under Pictures; before that it is written to
     * the public Pictures folder and handed to the media scanner.
     */
    private fun saveToAlbum(activity: Activity, format: Bitmap.CompressFormat, callback: HttpCallback, write: (OutputStream) -> Unit) {
        val name = newName(extension(format))
        val mime = "image/" + if (format == Bitmap.CompressFormat.JPEG) "jpeg" else extension(format)
        val saved = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                values.put(MediaStore.MediaColumns.MIME_TYPE, mime)
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                val resolver = activity.contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                val out = uri?.let { resolver.openOutputStream(it) }
                out?.use(write)
                out != null
            } else {
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                dir.mkdirs()
                val file = File(dir, name)
                FileOutputStream(file).use(write)
                MediaScannerConnection.scanFile(activity, arrayOf(file.absolutePath), arrayOf(mime), null)
                true
            }
        } catch (e: Exception) {
            false
        }
        if (saved) callback.onSuccess() else callback.onFailed("保存失败")
    }

    private fun extension(format: Bitmap.CompressFormat): String {
        return when (format) {
            Bitmap.CompressFormat.JPEG -> "jpg"
            Bitmap.CompressFormat.PNG -> "png"
            else -> "webp"
        }
    }

    private fun newName(ext: String): String {
        return "${System.currentTimeMillis()}_${sequence.incrementAndGet()}.$ext"
    }
}
