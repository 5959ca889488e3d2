package com.ql.recovery.cutout.controller

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.braviro.FairLevel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.ql.recovery.cutout.bean.BeautyParam
import com.ql.recovery.cutout.bean.EnhanceParam
import com.ql.recovery.cutout.bean.ImageClothesResult
import com.ql.recovery.cutout.bean.ImageResult
import com.ql.recovery.cutout.callback.Http2Callback
import com.ql.recovery.cutout.callback.UploadCallback
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.http.response.ResponseTransformer
import com.ql.recovery.cutout.http.schedulers.SchedulerProvider
import com.ql.recovery.cutout.utils.PermissionResult
import com.ql.recovery.cutout.view.fragment.FLive
import com.tencent.mmkv.MMKV
import java.io.File
import java.net.URLEncoder

/**
 * Picture jobs: downloading bitmaps, ID photos (background colour, clothes, beauty data), face
 * enhancement and definition, and the camera permission.
 *
 * ID photos go through POST idPhoto/make. A request entry "make?kind=photo|clothes|beauty&spec_id=
 * ..&source=..[&check=1][&clothes=..][&skinsoft=..&skinwhite=..&facelift=..]" (values URL-encoded)
 * asks the backend for a preview of the picture source (an uploaded object path) for the
 * background-colour entry spec_id (BackColor.spec_id), and is answered in the same list position
 * by the JSON text of an ImageResult, ImageClothesResult or BeautyParam. The file names in those
 * results are what IDPhotoDialog later sends to DataManager.makeIDPhoto for the final pictures.
 * A local file path is uploaded first (OSSManager); any other path is taken as an object path
 * already on the storage, such as ImageResult.source_file.
 *
 * Http2Callback and the other callbacks run on the main thread. Callers store "image_result" in
 * MMKV themselves (ImageCropActivity, ImageActivity); IDPhotoDialog's extra-colour requests must
 * not replace it, so it is not written here.
 */
class ImageManager private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = Gson()

    /** Downloads url (http(s) URL or local path) with Glide at full size; nothing is called on failure. */
    fun getBitmap(context: Context, url: String, result: (Bitmap) -> Unit) {
        onMain {
            val remote = url.startsWith("http://") || url.startsWith("https://")
            var request = Glide.with(context.applicationContext).asBitmap().load(url)
            if (!remote) {
                // a local file may be rewritten under the same path
                request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            }
            request.into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    result(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    /**
     * Makes the ID photo of path for the colour entry specId, with the beauty levels of fairLevel;
     * check asks the backend to verify that a person is in the picture. onSuccess gets an
     * ImageResult.
     */
    fun checkAndMakeIdPhoto(activity: Activity, path: String, specId: Int, fairLevel: FairLevel, check: Boolean, callback: Http2Callback) {
        withSource(activity, path, callback) { source ->
            val entry = previewEntry("photo", specId, source, check, null, fairLevel)
            preview(entry, ImageResult::class.java, callback)
        }
    }

    /** The watermarked preview plus the face data Beauty needs; onSuccess gets a BeautyParam. */
    fun getBeautySDKParam(activity: Activity, file: String, specId: Int, clothesCode: String?, fairLevel: FairLevel, callback: Http2Callback) {
        withSource(activity, file, callback) { source ->
            val entry = previewEntry("beauty", specId, source, false, clothesCode, fairLevel)
            preview(entry, BeautyParam::class.java, callback)
        }
    }

    /** The ID photo dressed in the clothes clothCode; onSuccess gets an ImageClothesResult. */
    fun changeClothes(activity: Activity, file: String?, specId: Int, clothCode: String, fairLevel: FairLevel, check: Boolean, callback: Http2Callback) {
        if (file.isNullOrBlank()) {
            fail(callback, "缺少图片")
            return
        }
        withSource(activity, file, callback) { source ->
            val entry = previewEntry("clothes", specId, source, check, clothCode, fairLevel)
            preview(entry, ImageClothesResult::class.java, callback)
        }
    }

    /**
     * Portrait enhancement: uploads path, POST image/process/enhance with use_face 1, then GET
     * the task result. onSuccess gets the URL of the result picture.
     */
    fun faceEnhance(activity: Activity, path: String, callback: Http2Callback) {
        withSource(activity, path, callback) { source ->
            BaseLoader.imageEnhance(EnhanceParam(2, 1.0f, source, 1))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({ taskId -> enhanceResult(taskId, 0, callback) }, { fail(callback, it) })
        }
    }

    /** Definition (super resolution, twice the size). onSuccess gets the URL of the result picture. */
    fun definition(activity: Activity, path: String, callback: Http2Callback) {
        withSource(activity, path, callback) { source ->
            BaseLoader.superResolution(source)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({ callback.onSuccess(it) }, { fail(callback, it) })
        }
    }

    /**
     * Answers whether the camera may be used, asking the user through the headless FLive when the
     * permission is not granted yet.
     */
    fun checkPermission(activity: Activity, result: (Boolean) -> Unit) {
        val permission = Manifest.permission.CAMERA
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            result(true)
            return
        }
        if (activity !is FragmentActivity || activity.isFinishing || activity.supportFragmentManager.isStateSaved) {
            result(false)
            return
        }
        val fm = activity.supportFragmentManager
        var fLive = fm.findFragmentByTag(PERMISSION_TAG) as FLive?
        if (fLive == null) {
            fLive = FLive()
            fm.beginTransaction().add(fLive, PERMISSION_TAG).commitNow()
        }
        fLive.requestPermissions(arrayOf(permission))
        val liveData = fLive.liveData
        liveData.observe(activity, object : Observer<PermissionResult> {
            override fun onChanged(value: PermissionResult) {
                liveData.removeObserver(this)
                result(value is PermissionResult.Grant)
            }
        })
    }

    // ------------------------------------------------------------------ helpers

    private fun previewEntry(kind: String, specId: Int, source: String, check: Boolean, clothes: String?, fair: FairLevel): String {
        val sb = StringBuilder("make?kind=").append(kind)
            .append("&spec_id=").append(specId)
            .append("&source=").append(URLEncoder.encode(source, "UTF-8"))
        if (check) sb.append("&check=1")
        if (!clothes.isNullOrBlank()) sb.append("&clothes=").append(URLEncoder.encode(clothes, "UTF-8"))
        sb.append("&skinsoft=").append(fair.skinsoft)
            .append("&skinwhite=").append(fair.skinwhite)
            .append("&facelift=").append(fair.facelift)
        return sb.toString()
    }

    private fun <T> preview(entry: String, type: Class<T>, callback: Http2Callback) {
        BaseLoader.makeIDPhoto(null, listOf(entry))
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ list ->
                val parsed: T? = try {
                    list.firstOrNull()?.let { gson.fromJson(it, type) }
                } catch (e: RuntimeException) {
                    null
                }
                if (parsed == null) fail(callback, "证件照生成失败") else callback.onSuccess(parsed)
            }, { fail(callback, it) })
    }

    /** Polls GET image/process/enhance up to 10 times, one second apart. */
    private fun enhanceResult(taskId: String, attempt: Int, callback: Http2Callback) {
        BaseLoader.getEnhanceResult(taskId)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ callback.onSuccess(it) }, {
                if (attempt >= 9) {
                    fail(callback, it)
                } else {
                    mainHandler.postDelayed({ enhanceResult(taskId, attempt + 1, callback) }, 1000)
                }
            })
    }

    /**
     * Hands the object path of path to job: a local file is uploaded first; anything else is
     * already a path on the storage (or a URL the backend serves).
     */
    private fun withSource(activity: Activity, path: String, callback: Http2Callback, job: (String) -> Unit) {
        if (!hasToken()) {
            fail(callback, "请先登录")
            return
        }
        if (!File(path).isFile) {
            onMain { job(path) }
            return
        }
        BaseLoader.getOssToken()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ oss ->
                OSSManager.get().uploadFileToFix(activity, oss, path, object : UploadCallback {
                    override fun onSuccess(path: String) {
                        job(path)
                    }

                    override fun onFailed(msg: String) {
                        fail(callback, msg)
                    }
                })
            }, { fail(callback, it) })
    }

    private fun hasToken(): Boolean {
        if (Config.CLIENT_TOKEN.isNullOrEmpty()) {
            Config.CLIENT_TOKEN = MMKV.defaultMMKV()?.decodeString("client_token") ?: ""
        }
        return !Config.CLIENT_TOKEN.isNullOrEmpty()
    }

    private fun fail(callback: Http2Callback, error: Throwable) {
        fail(callback, error.message ?: "网络异常")
    }

    private fun fail(callback: Http2Callback, message: String) {
        onMain { callback.onFailed(message) }
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    companion object {
        private const val PERMISSION_TAG = "permissions"

        @Volatile
        private var instance: ImageManager? = null

        fun get(): ImageManager {
            return instance ?: synchronized(ImageManager::class) {
                instance ?: ImageManager().also { instance = it }
            }
        }
    }
}
