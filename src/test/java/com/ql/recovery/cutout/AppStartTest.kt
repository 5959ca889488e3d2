package com.ql.recovery.cutout

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ql.recovery.cutout.view.activity.MainActivity
import com.ql.recovery.cutout.view.fragment.FHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherStartsMainWithFourTabsAndHomeLists() {
        TestSupport.useBackend()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val clz = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(clz, intent).setup().get()
        assertTrue(activity is MainActivity)

        val bottom = activity.findViewById<LinearLayout>(R.id.ll_home_bottom)
        assertEquals(4, bottom.childCount)
        assertEquals(listOf("首页", "换背景", "付费修图", "我的"),
            (0 until 4).map { bottom.getChildAt(it).findViewById<TextView>(R.id.home_page_bottom_btn_name).text.toString() })

        val home = (activity as MainActivity).supportFragmentManager.fragments.single { it.isVisible }
        assertTrue(home is FHome)
        val matting = home.requireView().findViewById<RecyclerView>(R.id.recyclerview_matting)
        val tools = home.requireView().findViewById<RecyclerView>(R.id.recyclerview_tools)
        TestSupport.waitFor { (matting.adapter?.itemCount ?: 0) > 0 && (tools.adapter?.itemCount ?: 0) > 0 }

        bottom.getChildAt(3).performClick()
        TestSupport.waitFor { activity.supportFragmentManager.fragments.count { it.isVisible } == 1 }
        assertEquals("FMine", activity.supportFragmentManager.fragments.single { it.isVisible }.javaClass.simpleName)
    }
}
