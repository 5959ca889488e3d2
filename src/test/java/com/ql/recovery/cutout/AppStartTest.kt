package com.ql.recovery.cutout

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ql.recovery.cutout.view.activity.MainActivity
import com.ql.recovery.cutout.view.fragment.FHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherStartsMainWithFourTabsAndHomeLists() {
        TestSupport.useBackend()
        val activity = TestSupport.launch().setup().get()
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
