package com.ql.recovery.cutout.view.base

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity

/**
 * Injector.initSplash passes the @Splash values to setConfig.
 */
abstract class BaseSplashActivity : AppCompatActivity() {

    /**
     * After delay milliseconds, starts clz and finishes this activity.
     */
    fun setConfig(delay: Int, clz: Class<out Activity>) {
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(Intent(this, clz))
            finish()
        }, delay.toLong())
    }
}
