/*
 * Checks the paid flows and what membership and Pro points unlock, with TestSupport.backend
 * recording orders, pay-status polls, membership and point balances. PayTask.testResultStatus sets
 * the status the Alipay SDK call returns and is reset after each test, so a value set in one test
 * does not carry into the next. Helpers build screens with Robolectric and answer the activities
 * they start; makeMember creates an order through BaseLoader and has the backend mark it paid.
 * Tests compare counts taken before and after an action: orders, status polls and points.
 */
package com.ql.recovery.cutout

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.view.activity.ImageDefinitionActivity
import com.ql.recovery.cutout.view.activity.ImageMultipleMattingActivity
import com.ql.recovery.cutout.view.activity.ImageTaskActivity
import com.ql.recovery.cutout.view.activity.LoginActivity
import com.ql.recovery.cutout.view.activity.PayActivity
import com.ql.recovery.cutout.view.activity.PaySuccessActivity
import com.ql.recovery.cutout.view.activity.SettingActivity
import com.ql.recovery.cutout.view.activity.SubscriptionActivity
import com.ql.recovery.cutout.view.views.PaySuccessDialog
import com.ql.recovery.cutout.view.views.ProCardDialog
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PayTest {
    /**
     * A getter, so each use reads the backend TestSupport holds at that moment.
     */
    private val backend get() = TestSupport.backend

    @After
    fun tearDown() {
        // Clears the status set by paidOrderOpensSuccessScreenWithWhatWasBought.
        PayTask.testResultStatus = null
    }

    /** Lays the list out and returns the item view at [pos]. */
    private fun item(rv: RecyclerView, pos: Int): View {
        // Lays the list out at 1080x1920 so the holder at pos is bound; the !! fails if pos is
        // beyond the adapter or off that area.
        val spec = { n: Int -> View.MeasureSpec.makeMeasureSpec(n, View.MeasureSpec.EXACTLY) }
        rv.measure(spec(1080), spec(1920))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** Opens the pay screen once its products are listed. */
    private fun payScreen(): ActivityController<PayActivity> {
        // Returns the controller, not the activity, so a test can drive its lifecycle, as
        // purchaseAttemptsStayUnpaid does with pause and resume.
        val c = Robolectric.buildActivity(PayActivity::class.java).setup()
        TestSupport.waitFor { (c.get().findViewById<RecyclerView>(R.id.recyclerview_pro_list).adapter?.itemCount ?: 0) > 0 }
        return c
    }

    /** Makes the logged-in user a member: an order for [productId], marked paid by the test. */
    private fun makeMember(productId: Int) {
        // blockingFirst waits on this thread for the order response; its order_no is then marked
        // paid.
        val orderNo = BaseLoader.createOrder(productId).blockingFirst().data!!.order_no
        backend.markOrderPaid(orderNo)
    }

    /**
     * Each matching request is one poll of an order's pay status.
     */
    private fun statusRequests() = backend.requests().count { it.startsWith("GET order/pay/status") }

    @Test
    fun purchaseAttemptsStayUnpaid() {
        // Baselines first, since the backend's order list and poll count can already hold entries.
        val token = TestSupport.login("pay-unpaid")
        val orders = backend.orderNos().size
        val polls = statusRequests()
        val one = payScreen().get()
        // Pro card: one-off payment, answered "not paid" by Alipay.
        one.findViewById<View>(R.id.tv_pro_card).performClick()
        one.findViewById<View>(R.id.do_pay).performClick()
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast()?.contains("支付未完成") == true }
        // Member subscription (the tab it opens on): terms, rule dialog, then signing, also not paid.
        val c = payScreen()
        val a = c.get()
        a.findViewById<View>(R.id.do_pay).performClick()
        // tv_continue in the terms dialog, then tv_task in the rule dialog that follows, before
        // the signing request goes out.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_continue).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_task).performClick()
        TestSupport.waitFor { backend.requests().any { it.startsWith("POST order/pay/aliSign") } }
        c.pause().resume() // the user comes back from Alipay: polling runs without an order
        // Ten seconds of main-looper clock for any polling the resume starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        // One new order per attempt and none of them paid.
        assertEquals(orders + 2, backend.orderNos().size)
        assertTrue(backend.orderNos().drop(orders).none { backend.isOrderPaid(it) })
        // No status poll was sent for either attempt.
        assertEquals(polls, statusRequests())
        // Neither screen started another activity.
        assertNull(shadowOf(one).nextStartedActivity ?: shadowOf(a).nextStartedActivity)
        assertFalse(backend.isMember(token))
        assertEquals(0, backend.points(token))
    }

    @Test
    fun paidOrderOpensSuccessScreenWithWhatWasBought() {
        val token = TestSupport.login("pay-paid")
        // The pay call now returns this status; the rest of the test checks what the screen does
        // with it.
        PayTask.testResultStatus = "9000"
        val a = payScreen().get()
        a.findViewById<View>(R.id.tv_pro_card).performClick()
        item(a.findViewById(R.id.recyclerview_pro_list), 1).performClick() // Pro卡300点, 28.00
        // Baseline taken after choosing the card, so the next count shows polls started by do_pay.
        val polls = statusRequests()
        a.findViewById<View>(R.id.do_pay).performClick()
        // One poll while the order is still unpaid; the 300 ms sleep and idle then show that it
        // opened no screen.
        TestSupport.waitFor { statusRequests() == polls + 1 }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(a).peekNextStartedActivity())

        // Only after the backend marks the newest order paid do the next polls, within 5 s of
        // clock, lead to the success dialog and screen.
        backend.markOrderPaid(backend.orderNos().last())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        TestSupport.waitFor { shadowOf(a).peekNextStartedActivity() != null }
        assertTrue(ShadowDialog.getLatestDialog() is PaySuccessDialog)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(PaySuccessActivity::class.java.name, next.component!!.className)
        val s = Robolectric.buildActivity(PaySuccessActivity::class.java, next).setup().get()
        // The success screen shows the price, name and way of payment of what was bought.
        assertEquals("￥28.00", s.findViewById<TextView>(R.id.order_price).text.toString())
        assertEquals("购买套餐：Pro卡300点", s.findViewById<TextView>(R.id.order_name).text.toString())
        assertEquals("支付方式：支付宝", s.findViewById<TextView>(R.id.order_payway).text.toString())
        // The balance the test expects after this purchase.
        assertEquals(330, backend.points(token))
    }

    @Test
    fun subscriptionShownAndUnsigned() {
        TestSupport.login("pay-sub")
        // Product 1 makes this user a member, so the subscription screen has a subscription to
        // show.
        makeMember(1)
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Item 0 of the settings list opens the subscription screen, built from the intent it
        // started.
        item(setting.findViewById(R.id.recyclerview), 0).performClick()
        val a = Robolectric.buildActivity(SubscriptionActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        val status = a.findViewById<TextView>(R.id.tv_status)
        TestSupport.waitFor { status.text.toString() == "订阅中" }
        assertEquals("连续包月管理", a.findViewById<TextView>(R.id.tv_subscribe_name).text.toString())
        assertEquals("支付宝", a.findViewById<TextView>(R.id.tv_qd_name).text.toString())
        assertEquals("¥30.00", a.findViewById<TextView>(R.id.tv_next_price).text.toString())

        // Unregistering asks for confirmation in a dialog; btn_cancel is its confirm button.
        a.findViewById<View>(R.id.tv_unregister).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_cancel).performClick() // 确认放弃
        TestSupport.waitFor { status.text.toString() == "已取消" }
        assertEquals("解约成功", ShadowToast.getTextOfLatestToast())
        // After cancelling, the unregister button is hidden and no next price is shown.
        assertEquals(View.GONE, a.findViewById<View>(R.id.tv_unregister).visibility)
        assertEquals("无", a.findViewById<TextView>(R.id.tv_next_price).text.toString())
    }

    /** Adds one picture to batch matting through the album and crop results, then taps the task button. */
    private fun batchMattingTask(): ImageMultipleMattingActivity {
        val a = Robolectric.buildActivity(ImageMultipleMattingActivity::class.java).setup().get()
        val file = File(a.cacheDir, "pick.png")
        // An 8x8 blank bitmap saved as PNG, enough for the picker and crop answers.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        a.findViewById<View>(R.id.tv_add_pic).performClick()
        // The first start is the album; answering it starts the crop screen, which the next line
        // answers with a "url" extra. Swapping the two would answer the wrong screen.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("url", file.path))
        // btn_save is the button that starts the task; what it does next depends on membership.
        a.findViewById<View>(R.id.btn_save).performClick()
        return a
    }

    /** Runs the main looper with the clock moving until [done] holds. */
    private fun waitClock(done: () -> Boolean) {
        // Unlike waitFor, this advances the main looper's clock by 300 ms per round and sleeps 10
        // ms so other threads progress; it fails after 20 s of real time.
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            Thread.sleep(10)
        }
    }

    /** Definition with a picked picture: the Pro card prompt's text, and the task screen its confirm opens. */
    private fun definitionTask(): Pair<String, ImageTaskActivity> {
        val a = Robolectric.buildActivity(ImageDefinitionActivity::class.java).setup().get()
        val file = File(a.cacheDir, "face.png")
        file.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // With no picture yet, this tap opens the album; the second tap, after the answer, shows
        // the Pro card prompt.
        a.findViewById<View>(R.id.btn_task).performClick()
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        a.findViewById<View>(R.id.btn_task).performClick()
        TestSupport.waitFor { ShadowDialog.getLatestDialog() is ProCardDialog }
        val d = ShadowDialog.getLatestDialog()
        val text = d.findViewById<TextView>(R.id.tv_pro_card).text.toString()
        // The prompt's btn_task confirms and starts the task screen, built from that intent.
        d.findViewById<View>(R.id.btn_task).performClick()
        val task = Robolectric.buildActivity(ImageTaskActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        return Pair(text, task)
    }

    /**
     * True only for VISIBLE; GONE and INVISIBLE both count as not visible.
     */
    private fun visible(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun payGatesForVisitorsAndNonMembers() {
        // Logged out: paying opens login.
        Config.CLIENT_TOKEN = ""
        // Selected after the token is changed, before the pay screen is built.
        TestSupport.useBackend()
        val pay = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        pay.findViewById<View>(R.id.do_pay).performClick()
        // do_pay opens login instead of creating an order.
        assertEquals(LoginActivity::class.java.name, shadowOf(pay).nextStartedActivity.component!!.className)

        // Non-member: batch matting sends to the pay screen, which keeps the member tab and base points.
        TestSupport.login("pay-gate-visitor")
        val m = batchMattingTask()
        TestSupport.waitFor { shadowOf(m).peekNextStartedActivity() != null }
        // A non-member's batch task opens the pay screen and leaves btn_save enabled.
        assertEquals(PayActivity::class.java.name, shadowOf(m).nextStartedActivity.component!!.className)
        assertTrue(m.findViewById<Button>(R.id.btn_save).isEnabled)
        val a = payScreen().get()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_member).visibility)
        val card = item(a.findViewById(R.id.recyclerview_pro_list), 0)
        // The first Pro card shows 100 points for a non-member; the member test expects 200.
        assertEquals("100点", card.findViewById<TextView>(R.id.tv_point).text.toString())

        // Non-member Pro tasks: the prompt asks 20 points; the first run is free, then 20 points are needed.
        val token = Config.CLIENT_TOKEN!!
        // The first run is free: the task screen reaches the save option without needing points.
        val (text, free) = definitionTask()
        assertEquals("本功能需要消耗PRO卡20点", text)
        waitClock { visible(free, R.id.ll_save_to_album) }
        // The second run has no free use left and no points, so it offers the Pro card and toasts.
        val short = definitionTask().second
        waitClock { visible(short, R.id.ll_open_pro_card) }
        assertEquals("您的Pro卡点数不足", ShadowToast.getTextOfLatestToast())
        short.findViewById<View>(R.id.ll_open_pro_card).performClick()
        // ll_open_pro_card leads to the pay screen.
        assertEquals(PayActivity::class.java.name, shadowOf(short).nextStartedActivity.component!!.className)
        // With the 20 points the prompt asked for, the third run succeeds and spends them all.
        backend.grantPoints(token, 20)
        val paid = definitionTask().second
        waitClock { visible(paid, R.id.ll_save_to_album) && backend.points(token) == 0 }
    }

    @Test
    fun payGatesForMembers() {
        TestSupport.login("pay-gate-member")
        // Product 4 makes this user a member.
        makeMember(4)
        // Member: batch matting runs its task.
        val m = batchMattingTask()
        // A member's batch task runs: btn_save turns disabled and no activity is started.
        TestSupport.waitFor { !m.findViewById<Button>(R.id.btn_save).isEnabled }
        assertNull(shadowOf(m).nextStartedActivity)
        // The pay screen drops the member tab and doubles the Pro points.
        val a = payScreen().get()
        TestSupport.waitFor { a.findViewById<View>(R.id.tv_member).visibility == View.GONE }
        // The member tab goes, while the Pro card section stays visible.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_pro_card).visibility)
        val card = item(a.findViewById(R.id.recyclerview_pro_list), 0)
        assertEquals("200点", card.findViewById<TextView>(R.id.tv_point).text.toString())

        // Member Pro tasks: the prompt asks 10 points, and 10 points are enough (free run used up).
        MMKV.defaultMMKV()!!.encode("free_times", 0)
        // The free use was set to zero just above, so this run has to spend points.
        val token = Config.CLIENT_TOKEN!!
        // 10 points: exactly what a member's prompt asks, so the run must succeed and leave 0.
        backend.grantPoints(token, 10)
        val (text, task) = definitionTask()
        assertEquals("本功能需要消耗PRO卡10点", text)
        waitClock { visible(task, R.id.ll_save_to_album) && backend.points(token) == 0 }
    }
}
