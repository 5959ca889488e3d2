package com.ql.recovery.cutout.view.base

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.annotation.Injector

/**
 * Hosts the fragments of putFragments() in the container getFLid() and builds one bottom item per
 * fragment into getBottomLayout(). Only the selected fragment is shown; each fragment is added the
 * first time its tab is selected and hidden, not removed, when another tab is selected.
 */
abstract class BaseFragmentActivity : AppCompatActivity() {

    /**
     * The tab selected when the activity opens. Injector.initFragmentActivity sets it by
     * reflection from @DefaultPage.
     */
    private var mDefaultPage: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayout())
        Injector.initFragmentActivity(this)
        initView()
        initBottomItems()
        initData()
        setTabSel(getBottomLayout()?.getChildAt(mDefaultPage), mDefaultPage)
    }

    /**
     * Adds getBottomItemView(i) for every fragment, in putFragments() order. A click reports the
     * item to onItemClick and then selects its tab.
     */
    private fun initBottomItems() {
        val bottomLayout = getBottomLayout() ?: return
        for (i in putFragments().indices) {
            val item = getBottomItemView(i)
            item.setOnClickListener {
                onItemClick(it, i)
                setTabSel(it, i)
            }
            bottomLayout.addView(item)
        }
    }

    /**
     * Marks item as the checked bottom item (all others unchecked) and shows fragment index.
     */
    open fun setTabSel(item: View?, index: Int) {
        val bottomLayout = getBottomLayout()
        if (bottomLayout != null) {
            for (i in 0 until bottomLayout.childCount) {
                checkAllBottomItem(bottomLayout.getChildAt(i), i, false)
            }
        }
        checkAllBottomItem(item, index, true)
        showFragment(index)
    }

    /**
     * Fragments are tagged with their class name, so those restored by the FragmentManager are
     * reused.
     */
    private fun showFragment(index: Int) {
        val fragments = putFragments()
        val transaction = supportFragmentManager.beginTransaction()
        for (i in fragments.indices) {
            val tag = fragments[i].name
            val fragment = supportFragmentManager.findFragmentByTag(tag)
            if (i == index) {
                if (fragment == null) {
                    transaction.add(getFLid(), fragments[i].getDeclaredConstructor().newInstance(), tag)
                } else {
                    transaction.show(fragment)
                }
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
        }
        transaction.commit()
    }

    protected fun getBottomLayoutInflater(): LayoutInflater = layoutInflater

    protected fun setStatusBarLight() {
        if (Build.VERSION.SDK_INT >= 23) {
            //允许窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //设置状态栏背景颜色
            window.statusBarColor = resources.getColor(R.color.transparent, null)
            // false requests light status bar icons over the transparent bar.
            ViewCompat.getWindowInsetsController(window.decorView)?.run {
                show(WindowInsetsCompat.Type.statusBars())
                isAppearanceLightStatusBars = false
            }
        }
    }

    protected abstract fun setLayout(): Int
    protected abstract fun initView()
    protected abstract fun initData()

    protected abstract fun putFragments(): Array<Class<out BaseFragment>>

    /**
     * The id of the container the fragments are added to.
     */
    protected abstract fun getFLid(): Int

    protected abstract fun getBottomLayout(): LinearLayout?

    protected abstract fun onItemClick(item: View, index: Int)

    protected abstract fun getBottomItemView(index: Int): View

    protected abstract fun checkAllBottomItem(item: View?, position: Int, isChecked: Boolean)
}
