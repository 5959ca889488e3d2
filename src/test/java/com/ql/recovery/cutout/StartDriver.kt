package com.ql.recovery.cutout

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ql.recovery.cutout.view.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The README's start command (`mvn -B test -Dtest=StartDriver`), not a test: it plays the host's part,
 * starts the backend stand-in and the launcher activity as a user starts the app, switches through the
 * four bottom tabs and prints what each shows. With `-Drobolectric.graphicsMode=NATIVE` (x86_64 Linux only: the
 * pinned native runtime has no Arm library) it also writes a screenshot of each under target/screens/; in the
 * default mode the bitmaps hold nothing drawn, so none is written.
 */
@RunWith(RobolectricTestRunner::class)
class StartDriver {

    @Test
    fun start() {
        println("backend stand-in at " + TestSupport.useBackend().baseUrl())
        TestSupport.installWeChat()
        val controller = TestSupport.launch().setup().visible()
        val activity = controller.get() as MainActivity
        val bottom = activity.findViewById<LinearLayout>(R.id.ll_home_bottom)
        val dir = File("target/screens")
        for (tab in 0 until bottom.childCount) {
            bottom.getChildAt(tab).performClick()
            val until = System.currentTimeMillis() + 2000
            TestSupport.waitFor { System.currentTimeMillis() > until }
            val root = activity.window.decorView
            val page = activity.supportFragmentManager.fragments.single { it.isVisible }
            println("tab $tab: ${MainActivity.BOTTOM_TEXT_ARRAY[tab]} (${page.javaClass.simpleName})")
            describe(page.requireView(), "  ")
            if (System.getProperty("robolectric.graphicsMode") != "NATIVE") continue
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 2160)
            val bitmap = Bitmap.createBitmap(1080, 2160, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(dir.apply { mkdirs() }, "tab$tab.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  screenshot: ${file.path}")
        }
    }

    private fun describe(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is RecyclerView -> println("$indent${name(view)}: ${view.adapter?.itemCount ?: 0} items")
            is TextView -> if (view.text.isNotBlank()) println("$indent\"${view.text}\"")
            is ViewGroup -> for (i in 0 until view.childCount) describe(view.getChildAt(i), indent)
        }
    }

    private fun name(view: View): String =
        if (view.id == View.NO_ID || view.id ushr 24 != 0x7f) "list" else view.resources.getResourceEntryName(view.id)
}
