/*
 * Builds screens on the activity_base layout without view binding. onCreate inflates the subclass
 * layout into fl_base and calls initView and initData. It then makes the status bar transparent
 * with light icons and sizes the divider to the navigation bar height. Its coroutine scope and
 * forced default resources work as in BaseActivity.
 */
package com.ql.recovery.cutout.view.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.utils.JLog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseSecondActivity : AppCompatActivity(), CoroutineScope {

    private val scope: CoroutineScope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(R.layout.activity_base)
        // With a parent given, inflate returns fl_base itself, and the insets controller below is
        // looked up from it.
        val view = LayoutInflater.from(this).inflate(setLayout(), this.findViewById<ViewGroup>(R.id.fl_base))
        initView()
        initData()
        // This status bar setup runs after initView and initData, so it overrides any status bar
        // change a subclass makes there.
        if (Build.VERSION.SDK_INT >= 23) {
            //允许窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //设置状态栏背景颜色
            window.statusBarColor = resources.getColor(R.color.transparent, null)
            ViewCompat.getWindowInsetsController(view)?.run {
                show(WindowInsetsCompat.Type.statusBars())
                isAppearanceLightStatusBars = false
            }
        }


        val divider = findViewById<TextView>(R.id.divider)
        // 判断是否需要占位，如果虚拟按钮不是展开状态，则将其置为0
        val dif = AppUtil.getNavigationBarHeightIfRoom(this)
        JLog.i("different = $dif")
        // Only the height changes here. The divider keeps the visibility set in its layout.
        if(dif != 0) {
            divider.height = dif
        } else {
            divider.height = 0
        }
    }

    protected abstract fun setLayout(): Int
    protected abstract fun initView()
    protected abstract fun initData()

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext



    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if(newConfig.fontScale != 1f) {
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Every lookup resets the configuration to defaults, fontScale included, so text ignores the
     * system font size.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()
        res.updateConfiguration(configuration, res.displayMetrics)
        return res
    }
}
