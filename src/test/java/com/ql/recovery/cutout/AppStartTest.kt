/*
 * Robolectric tests that launch the app through TestSupport against the test backend and check the
 * main screen. They cover the four bottom tabs and their labels, the home lists filling from the
 * backend, and a tab switch that leaves exactly one fragment visible. A further test answers a
 * permission request with empty arrays.
 */
package com.ql.recovery.cutout

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ql.recovery.cutout.view.activity.ImagePreviewActivity
import com.ql.recovery.cutout.view.activity.MainActivity
import com.ql.recovery.cutout.view.fragment.FHome
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherStartsMainWithFourTabsAndHomeLists() {
        // The backend is set up before launch, so requests made while the main screen starts reach
        // it.
        TestSupport.useBackend()
        // setup() drives the launched activity through create, start and resume before any check
        // runs.
        val activity = TestSupport.launch().setup().get()
        assertTrue(activity is MainActivity)

        val bottom = activity.findViewById<LinearLayout>(R.id.ll_home_bottom)
        // There is one bottom child per tab, in tab order. Each label is read from the item's
        // home_page_bottom_btn_name text view.
        assertEquals(4, bottom.childCount)
        assertEquals(listOf("首页", "换背景", "付费修图", "我的"),
            (0 until 4).map { bottom.getChildAt(it).findViewById<TextView>(R.id.home_page_bottom_btn_name).text.toString() })

        // single fails unless exactly one fragment is visible, so this also checks that the other
        // tabs' fragments are hidden or not added.
        val home = (activity as MainActivity).supportFragmentManager.fragments.single { it.isVisible }
        assertTrue(home is FHome)
        val matting = home.requireView().findViewById<RecyclerView>(R.id.recyclerview_matting)
        val tools = home.requireView().findViewById<RecyclerView>(R.id.recyclerview_tools)
        // The two home lists fill asynchronously, so the test polls until both adapters hold
        // items.
        TestSupport.waitFor { (matting.adapter?.itemCount ?: 0) > 0 && (tools.adapter?.itemCount ?: 0) > 0 }

        // Taps the fourth tab. The wait then lets the fragment transaction run before the visible
        // fragment is read.
        bottom.getChildAt(3).performClick()
        TestSupport.waitFor { activity.supportFragmentManager.fragments.count { it.isVisible } == 1 }
        // The class is compared by simple name, as FMine is not imported here.
        assertEquals("FMine", activity.supportFragmentManager.fragments.single { it.isVisible }.javaClass.simpleName)
    }

    /** A permission request that comes back interrupted (empty answers) counts as refused: the tapped tile opens nothing. */
    @Test
    fun interruptedPermissionRequestOpensNothing() {
        TestSupport.useBackend()
        MMKV.defaultMMKV()!!.encode("auth_dialog_show", true)
        val activity = TestSupport.launch().setup().get()
        val home = (activity as MainActivity).supportFragmentManager.fragments.single { it.isVisible }
        val matting = home.requireView().findViewById<RecyclerView>(R.id.recyclerview_matting)
        TestSupport.waitFor { (matting.adapter?.itemCount ?: 0) > 0 }
        // The list is measured and laid out by hand at 1080 × 4000 px so that row 0 has a view
        // holder that can be clicked.
        matting.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        matting.layout(0, 0, 1080, 4000)
        matting.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The shadow records the permission request the tap made, and its request code is passed
        // back unchanged.
        val request = shadowOf(activity).lastRequestedPermission
        // Empty permission and grant arrays are what Android hands back when a permission request
        // is interrupted.
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(), IntArray(0))
        // Runs the main-looper work posted by the result handling before checking what was
        // started.
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every recorded start, so a start of the preview screen anywhere in the list would
        // be found.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == ImagePreviewActivity::class.java.name })
        assertEquals("请打开必要的权限申请保证功能的正常使用", ShadowToast.getTextOfLatestToast())
    }
}
