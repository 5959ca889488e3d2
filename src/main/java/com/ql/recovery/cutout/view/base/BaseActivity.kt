/*
 * Gives each screen a shared skeleton. onCreate inflates the base binding, adds the subclass
 * layout from setLayout into flBase, then calls initView and initData in that order. Protected
 * helpers style the status bar, size a navigation bar spacer and gate on a stored login. A
 * main-thread coroutine scope lasts until onDestroy, and every resource lookup uses a default
 * configuration.
 */
package com.ql.recovery.cutout.view.base

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.databinding.ActivityBaseBinding
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.view.activity.LoginActivity
import com.tencent.mmkv.MMKV
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseActivity : AppCompatActivity(), CoroutineScope {

    private lateinit var baseBinding: ActivityBaseBinding

    private val scope: CoroutineScope = MainScope()

    private val mk = MMKV.defaultMMKV()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseBinding = ActivityBaseBinding.inflate(layoutInflater)
        setContentView(baseBinding.root)
        // A parent is passed, so the subclass layout is attached to flBase before initView looks
        // up its views.
        LayoutInflater.from(this).inflate(setLayout(), baseBinding.flBase)
        initView()
        initData()
    }

    /**
     * The divider height becomes the navigation bar height from AppUtil. A result of 0 hides the
     * divider and zeroes its height, so the spacer takes no room.
     */
    protected fun setStateBarHeightOpen() {
        val view = findViewById<TextView>(R.id.divider)
        val dif = AppUtil.getNavigationBarHeightIfRoom(this)
        if (dif != 0) {
            view.visibility = View.VISIBLE
            view.height = dif
        } else {
            view.visibility = View.GONE
            view.height = 0
        }
    }


    /**
     * Sets a transparent status bar with isAppearanceLightStatusBars false, so the system uses
     * light icons. Below API 23 nothing changes.
     */
    protected fun setStatusBarLight() {
        if (Build.VERSION.SDK_INT >= 23) {
            //允许窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //设置状态栏背景颜色
            window.statusBarColor = resources.getColor(R.color.transparent, null)
            ViewCompat.getWindowInsetsController(viewBinding.root)?.run {
                show(WindowInsetsCompat.Type.statusBars())
                isAppearanceLightStatusBars = false
            }
        }
    }

    /**
     * Uses colorPrimaryDark with dark icons. Call it only after onCreate, because viewBinding
     * reads a lateinit field.
     */
    protected fun setStatusBarDark() {
        if (Build.VERSION.SDK_INT >= 23) {
            //允许窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //设置状态栏背景颜色
            window.statusBarColor = resources.getColor(R.color.colorPrimaryDark, null)
            ViewCompat.getWindowInsetsController(viewBinding.root)?.run {
                show(WindowInsetsCompat.Type.statusBars())
                isAppearanceLightStatusBars = true
            }
        }
    }

    /**
     * res runs only when user_info is stored. Otherwise LoginActivity opens and res is never
     * called.
     */
    protected fun checkLogin(res: (UserInfo) -> Unit) {
        val info = localStorage.decodeParcelable("user_info", UserInfo::class.java)
        if (info == null) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            res(info)
        }
    }

    protected abstract fun setLayout(): Int
    protected abstract fun initView()
    protected abstract fun initData()

    protected val localStorage get() = mk


    val viewBinding get() = baseBinding


    /**
     * MainScope runs launched coroutines on the main thread, and scope.cancel() in onDestroy stops
     * them.
     */
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reading resources runs the override below, which resets the font scale to 1.
        if(newConfig.fontScale != 1f) {
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Each call applies a fresh default Configuration, with fontScale 1.0, to the Resources before
     * returning them. So a system scale of 1.3 still draws text at 1.0.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()
        res.updateConfiguration(configuration, res.displayMetrics)
        return res
    }
}
