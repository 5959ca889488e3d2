package com.ql.recovery.cutout.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.util.TypedValue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AppUtil {

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * Height of the navigation bar when it takes room below the content, else 0. It is the part
     * of the real screen height that the app window does not get.
     */
    fun getNavigationBarHeightIfRoom(activity: Activity): Int {
        val display = activity.windowManager.defaultDisplay
        val real = Point()
        val usable = Point()
        display.getRealSize(real)
        display.getSize(usable)
        return if (real.y > usable.y) real.y - usable.y else 0
    }

    /**
     * The versionName of an installed package, or "" when the package is not found.
     */
    fun getPackageVersionName(context: Context, packageName: String): String {
        return try {
            context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /**
     * Whether a package is installed, e.g. WeChat before an auth request.
     */
    fun checkPackageInfo(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun dp2px(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }

    fun getPathFromUri(context: Context, uri: Uri): String? {
        return FileUtil.getRealPathFromUri(context, uri)
    }

    fun getTodayDate(): String {
        return timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd")
    }

    /**
     * Formats a time in milliseconds. An empty format means "yyyy-MM-dd".
     */
    fun timeStamp2Date(time: Long, format: String): String {
        val pattern = if (format.isEmpty()) "yyyy-MM-dd" else format
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
    }
}
