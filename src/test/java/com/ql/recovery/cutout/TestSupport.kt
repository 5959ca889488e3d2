package com.ql.recovery.cutout

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import backend.Backend
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.http.ApiConfig
import com.tencent.mmkv.MMKV
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.ByteArrayOutputStream

/**
 * Shared by the tests: one backend stand-in per JVM, the app pointed at it through its setting, and the
 * host's part (WeChat installed, the main looper run while background requests finish).
 */
object TestSupport {
    val backend: Backend by lazy { Backend().start() }

    /** Points the app's base URL setting at the stand-in; call first in each test. */
    fun useBackend(): Backend {
        ApiConfig.BASE_URL = backend.baseUrl()
        ApiConfig.BASE_URL_1 = backend.baseUrl()
        ApiConfig.BASE_URL_2 = backend.baseUrl()
        return backend
    }

    /** Builds the activity the manifest's MAIN/LAUNCHER intent names, from that intent, as the launcher starts it. */
    fun launch(): ActivityController<Activity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val clz = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(clz, intent)
    }

    /** Marks the WeChat app installed, as on a phone that has it, signed with the certificate the SDK checks. */
    fun installWeChat() {
        val pm = RuntimeEnvironment.getApplication().packageManager
        shadowOf(pm).installPackage(PackageInfo().apply {
            packageName = Config.WX_PACK_NAME
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(weChatCertificate()))
        })
    }

    /** The signing certificate of WeChat that the SDK compares the installed package with. */
    fun weChatCertificate(): String =
        Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String

    /** Logs a visitor in on the stand-in and stores the token and user as the app's login does. */
    fun login(device: String = "test-device"): String {
        val token = useBackend().loginVisitor(device)
        Config.CLIENT_TOKEN = token
        val mmkv = MMKV.defaultMMKV()!!
        mmkv.encode("client_token", token)
        var user: UserInfo? = null
        DataManager.get().getUserInfo { user = it }
        waitFor { user != null }
        mmkv.encode("user_info", user)
        return token
    }

    /** Collects what the app writes into the MediaStore entries it inserts (ids from 1). */
    fun albumOutput(): ByteArrayOutputStream {
        val album = ByteArrayOutputStream()
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        for (id in 1..9) resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$id"), album)
        return album
    }

    /** Runs the main looper until [done] holds, while background threads answer; fails after [ms]. */
    fun waitFor(ms: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idle()
            if (!done()) Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs [block] with the app's base URLs on a closed local port, as with no network; then points them back at the stand-in. */
    fun offline(block: () -> Unit) {
        val closed = "http://127.0.0.1:" + java.net.ServerSocket(0).use { it.localPort } + "/"
        ApiConfig.BASE_URL = closed
        ApiConfig.BASE_URL_1 = closed
        ApiConfig.BASE_URL_2 = closed
        try {
            block()
        } finally {
            useBackend()
        }
    }
}
