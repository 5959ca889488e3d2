package com.ql.recovery.cutout.controller

import android.app.Activity
import com.ql.recovery.cutout.bean.OssParam
import com.ql.recovery.cutout.callback.Upload2Callback
import com.ql.recovery.cutout.callback.UploadCallback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Uploads local files to the object storage that an OssParam grants. Each file is PUT as raw bytes
 * to endpoint + bucket + "/" + dir + "/" + name under a new random name; the answer is its object
 * path dir + "/" + name, which the image requests send as image_url. The upload runs on its own
 * thread, and the callback runs on the main thread of the activity.
 */
class OSSManager private constructor() {
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    fun uploadFileToFix(activity: Activity, param: OssParam, filePath: String, callback: UploadCallback) {
        thread {
            val path = upload(param, filePath)
            activity.runOnUiThread {
                if (path != null) callback.onSuccess(path) else callback.onFailed("上传失败")
            }
        }
    }

    /**
     * Uploads the files one after another. The paths come back in the order of filePaths; the first
     * file that fails ends the upload with onFailed.
     */
    fun uploadFileToFeedback(activity: Activity, param: OssParam, filePaths: ArrayList<String>, callback: Upload2Callback) {
        thread {
            val pathList = mutableListOf<String>()
            for (filePath in filePaths) {
                val path = upload(param, filePath)
                if (path == null) {
                    activity.runOnUiThread { callback.onFailed("上传失败") }
                    return@thread
                }
                pathList.add(path)
            }
            activity.runOnUiThread { callback.onSuccess(pathList) }
        }
    }

    /**
     * The object path of the uploaded file, or null when the file cannot be read or the storage
     * does not accept it.
     */
    private fun upload(param: OssParam, filePath: String): String? {
        val file = File(filePath)
        if (!file.isFile) return null
        val ext = if (file.extension.isEmpty()) "" else "." + file.extension
        val objectPath = param.dir + "/" + UUID.randomUUID().toString().replace("-", "") + ext
        val request = Request.Builder()
            .url(param.endpoint + param.bucket + "/" + objectPath)
            .header("x-oss-security-token", param.security_token)
            .put(RequestBody.create(MediaType.parse("application/octet-stream"), file))
            .build()
        return try {
            client.newCall(request).execute().use { if (it.isSuccessful) objectPath else null }
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            // An endpoint that is no URL
            null
        }
    }

    companion object {
        @Volatile
        private var instance: OSSManager? = null
        fun get(): OSSManager {
            return instance ?: synchronized(OSSManager::class) {
                instance ?: OSSManager().also { instance = it }
            }
        }
    }
}
