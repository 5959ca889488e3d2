/*
 * Drives the Retouch and Mine tabs under Robolectric, with WeChat made to look installed so the
 * real WeChat SDK gets past its install checks and hands requests on. installWeChat registers the
 * package, a launcher activity and a recording provider. openTab starts MainActivity and waits for
 * exactly one visible fragment, and tapFirstCard builds on it. Chat requests show up as provider
 * queries, which awaitQueries waits for while moving the main looper's clock. Share requests show
 * up as started activities whose extras are rebuilt into SendMessageToWX.Req. The last test checks
 * the before/after widths and the matching bitmap crop, at rest and after a drag.
 */
package com.ql.recovery.cutout

import android.Manifest
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.view.activity.LoginActivity
import com.ql.recovery.cutout.view.activity.MainActivity
import com.ql.recovery.cutout.view.fragment.FFix
import com.ql.recovery.cutout.view.fragment.FMine
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog

/** Retouch tab: customer-service chat and sharing, as handed on by the real WeChat SDK to the (absent) WeChat app. */
@RunWith(RobolectricTestRunner::class)
class RetouchShareTest {

    /** WeChat's provider, which the SDK asks for customer-service chats; it records each query. */
    class WeChatProvider : ContentProvider() {
        /**
         * Each entry pairs the URI's last path segment, the request name, with the selection
         * arguments, or an empty list when there are none; tests compare whole lists, so order and
         * duplicates count.
         */
        val queries = mutableListOf<Pair<String, List<String>>>()
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?): Cursor? {
            // Nothing is returned; the tests use only the record. The !! makes a query on a URI
            // with no path segment throw.
            queries += uri.lastPathSegment!! to (args?.toList() ?: emptyList()); return null
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** WeChat installed as the SDK checks it: its signing certificate, its OPEN_SDK_VERSION, a launcher, its provider. */
    private fun installWeChat(): WeChatProvider {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = Config.WX_PACK_NAME
            // The certificate string is read out of the SDK itself, so the SDK's comparison with
            // the installed package's signature matches.
            signatures = arrayOf(Signature(TestSupport.weChatCertificate()))
            applicationInfo = ApplicationInfo().apply {
                packageName = Config.WX_PACK_NAME
                // The SDK reads this meta-data key from the installed package's application info.
                metaData = Bundle().apply { putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 671090490) }
            }
        })
        val launcher = ComponentName(Config.WX_PACK_NAME, "com.tencent.mm.ui.LauncherUI")
        pm.addActivityIfNotPresent(launcher)
        // A MAIN/LAUNCHER filter on the launcher component lets the package resolve as launchable
        // when the SDK brings WeChat up.
        pm.addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        return WeChatProvider().also {
            // Registered under the authority the SDK queries, so its ContentResolver calls reach
            // this recorder.
            ShadowContentResolver.registerProviderInternal("com.tencent.mm.sdk.comm.provider", it)
        }
    }

    private fun openTab(tab: Int): Pair<MainActivity, Fragment> {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The bottom bar's children are the tabs in order: index 2 gives FFix and index 3 gives
        // FMine, as the tests assert.
        activity.findViewById<LinearLayout>(R.id.ll_home_bottom).getChildAt(tab).performClick()
        // The fragment switch finishes on the main looper; waiting until exactly one fragment is
        // visible keeps single() below from throwing.
        TestSupport.waitFor { activity.supportFragmentManager.fragments.count { it.isVisible } == 1 }
        return activity to activity.supportFragmentManager.fragments.single { it.isVisible }
    }

    /** FFix's first service card, tapped, with the storage/phone-state notice agreed to. */
    private fun tapFirstCard(): View {
        val (_, fix) = openTab(2)
        assertTrue(fix is FFix)
        val cards = fix.requireView().findViewById<RecyclerView>(R.id.recyclerview_fix)
        TestSupport.waitFor { cards.childCount > 0 }
        cards.getChildAt(0).performClick()
        // The card shows a notice dialog first, and only its agree button lets the chat request or
        // the login screen follow.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.service_agree).performClick()
        return fix.requireView()
    }

    /** The SDK hands the chat request on a moment after it has brought WeChat up: the clock is moved on meanwhile. */
    private fun awaitQueries(weChat: WeChatProvider, n: Int) = TestSupport.waitFor {
        (weChat.queries.size >= n).also { if (!it) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    @Test
    fun cardAndBannerOpenCustomerServiceChat() {
        TestSupport.login()
        val weChat = installWeChat()
        val retouch = tapFirstCard()
        // Waits for one query, with the clock moved 100 ms between checks.
        awaitQueries(weChat, 1)
        // The expected query is the request name plus the three arguments the SDK passes: the
        // app's WeChat id, a corp id and a customer-service address.
        val chat = "openCustomerServiceChat" to
            listOf(Config.TENCENT_APP_ID, "ww-standin-corp", "https://work.weixin.qq.com/kfid/kfc-standin-0001")
        // Comparing the whole list also proves that the card sent exactly one request.
        assertEquals(listOf(chat), weChat.queries)

        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, and the first
        // child of that is the first banner.
        val banner = retouch.findViewById<ViewPager2>(R.id.pager).getChildAt(0) as RecyclerView
        banner.getChildAt(0).performClick()
        awaitQueries(weChat, 2)
        assertEquals(chat, weChat.queries[1])
    }

    @Test
    fun cardWhenLoggedOutOpensLogin() {
        // Only the backend is set, with no login, so the card takes the logged-out branch; WeChat
        // is still installed, so an empty query list comes from that branch.
        TestSupport.useBackend()
        val weChat = installWeChat()
        tapFirstCard()
        TestSupport.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(weChat.queries.isEmpty())
    }

    @Test
    fun shareRowSendsPictureToChatAndTimeline() {
        TestSupport.useBackend()
        installWeChat()
        val (_, mine) = openTab(3)
        assertTrue(mine is FMine)
        val rows = mine.requireView().findViewById<RecyclerView>(R.id.function)
        TestSupport.waitFor { rows.childCount > 0 }
        // The share row is found by its label; single() fails if no row carries it or several do.
        val share = (0 until rows.childCount).map { rows.getChildAt(it) }.single {
            it.findViewById<TextView>(R.id.function_name).text == mine.getString(R.string.mine_share)
        }
        // Cleared so that each pass reads only the activity its own share started.
        shadowOf(app).clearNextStartedActivities()
        for ((choice, scene) in listOf(R.id.fl_wechat_share to SendMessageToWX.Req.WXSceneSession,
                R.id.fl_pyq to SendMessageToWX.Req.WXSceneTimeline)) {
            share.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<View>(choice).performClick()
            TestSupport.waitFor { shadowOf(app).peekNextStartedActivity() != null }
            // Choosing a target must close the dialog; the row is clicked again on the next pass.
            assertFalse(dialog.isShowing)
            val intent = shadowOf(app).nextStartedActivity
            assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", intent.component!!.className)
            // Rebuilds the request from the extras through the SDK's Bundle constructor, so the
            // scene, transaction and message are read back as the SDK packed them.
            val req = SendMessageToWX.Req(intent.extras!!)
            assertEquals(scene, req.scene)
            assertEquals("img", req.transaction)
            assertTrue((req.message.mediaObject as WXImageObject).imageData.isNotEmpty())
            val thumb = req.message.thumbData
            assertEquals(50, BitmapFactory.decodeByteArray(thumb, 0, thumb.size).width)
        }
    }

    @Test
    fun comparisonShowsBothPicturesAndDragRevealsMoreBefore() {
        TestSupport.useBackend()
        val (_, fix) = openTab(2)
        val cards = fix.requireView().findViewById<RecyclerView>(R.id.recyclerview_fix)
        TestSupport.waitFor { cards.childCount > 0 }
        val card = cards.getChildAt(0)
        val move = card.findViewById<ViewGroup>(R.id.point_move)
        val before = card.findViewById<ImageView>(R.id.iv_pic_before)
        val after = card.findViewById<ImageView>(R.id.iv_pic_after)
        TestSupport.waitFor { before.width > 0 }
        val full = BitmapFactory.decodeResource(fix.resources, R.drawable.rgxt_dbq_zjz).width
        val shown = { (before.drawable as BitmapDrawable).bitmap.width }
        // At rest the after picture spans the whole width and the before picture half of it. Its
        // bitmap is the source cropped to the same fraction: a 600 px source gives Math.round(600
        // * 0.5f) = 300.
        assertEquals(move.width, after.width)
        assertTrue(after.drawable != null)
        assertEquals(move.width / 2, before.width)
        assertEquals(Math.round(full * 0.5f), shown())

        val handle = move.getChildAt(0)
        val x = handle.left + handle.width / 2f
        val start = handle.left
        val t = SystemClock.uptimeMillis()
        // Down at the handle's centre, then move and up 30 px to the right, all at y = 10 and with
        // one timestamp.
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_MOVE to 30, MotionEvent.ACTION_UP to 30))
            move.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x + dx, 10f, 0))
        TestSupport.waitFor { before.width != move.width / 2 }
        assertEquals(start + 30, handle.left)
        assertEquals(move.width / 2 + 30, before.width)
        // The handle and the before picture both move 30 px, and the crop follows the new
        // fraction. With point_move 1000 px wide and a 600 px source, before becomes 530 and the
        // bitmap Math.round(600 * 530f / 1000) = 318.
        assertEquals(Math.round(full * before.width.toFloat() / move.width), shown())
    }
}
