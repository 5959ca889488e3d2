/*
 * Robolectric tests that drive MainActivity's Mine tab and the screens it opens, checking what
 * reaches TestSupport.backend and the MMKV keys user_info and client_token. Each test starts
 * either from TestSupport.login or from an emptied Config.CLIENT_TOKEN. It then opens Mine through
 * mine() and walks from screen to screen with clickRow and next, which builds each activity from
 * the intent its caller recorded. Results that arrive later are awaited with TestSupport.waitFor
 * before any assertion. The WeChat tests build the reply intent with weChatReply and hand it to
 * the app's entry activity.
 */
package com.ql.recovery.cutout

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.view.activity.MainActivity
import com.ql.recovery.cutout.view.fragment.FMine
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LoginAndMineTest {
    /**
     * Custom getters, so each use reads the current application and default MMKV; the !! fails
     * fast if MMKV returns null.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val mmkv get() = MMKV.defaultMMKV()!!

    /** MainActivity switched to the Mine tab. */
    private fun mine(): Pair<MainActivity, FMine> {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clicks the fourth child of the bottom bar; the wait below confirms that it brings FMine
        // into view.
        main.findViewById<LinearLayout>(R.id.ll_home_bottom).getChildAt(3).performClick()
        TestSupport.waitFor { main.supportFragmentManager.fragments.any { it is FMine && it.isVisible } }
        // single throws if there is no FMine or more than one.
        return main to main.supportFragmentManager.fragments.single { it is FMine } as FMine
    }

    /** Clicks the row of a function list showing [name]. */
    private fun clickRow(list: RecyclerView, name: String) {
        // A RecyclerView creates row views only during layout, so the list is measured and laid
        // out at an exact 1000x5000 to attach its rows. single then fails if no attached row, or
        // more than one, shows the name.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 5000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.function_name).text == name }.performClick()
    }

    /** Builds the activity the last start asked for, with that intent. */
    private fun next(from: Activity): Activity {
        // nextStartedActivity removes the intent from the shadow's queue, so repeated calls walk
        // successive starts; if nothing was started, component!! throws.
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val clz = Class.forName(intent.component!!.className) as Class<Activity>
        // Passing the recorded intent lets the new screen read the extras its caller set.
        return Robolectric.buildActivity(clz, intent).setup().get()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun weChatLoginStoresTheUserClosesLoginAndRefreshesMine() {
        TestSupport.useBackend()
        TestSupport.installWeChat()
        // An empty token starts the test logged out, which the guest label asserted below
        // confirms.
        Config.CLIENT_TOKEN = ""
        val (_, fMine) = mine()
        val nick = fMine.requireView().findViewById<TextView>(R.id.tv_mine_nick)
        assertEquals("点击登录", nick.text.toString())
        nick.performClick()
        val login = next(fMine.requireActivity())
        login.findViewById<AppCompatCheckBox>(R.id.agreement_check).isChecked = true
        login.findViewById<View>(R.id.login).performClick()

        // The SDK hands the request to WeChat's entry activity
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(MMessageActV2.MM_ENTRY_PACKAGE_NAME, sent.component!!.packageName)
        // Rebuilding the request from the sent extras lets the test check its scope and echo its
        // state in the reply.
        val req = SendAuth.Req(sent.extras!!)
        assertEquals("snsapi_userinfo", req.scope)

        // WeChat answers with an auth code to <package>.wxapi.WXEntryActivity
        val entry = ComponentName(app.packageName, app.packageName + MMessageActV2.DEFAULT_ENTRY_CLASS_NAME)
        // WeChat starts this entry activity from its own process, so the manifest must export it.
        assertTrue(app.packageManager.getActivityInfo(entry, 0).exported)
        // state repeats the request's value and errCode 0 marks success.
        val resp = SendAuth.Resp().apply { code = "auth-code-1"; state = req.state; errCode = 0 }
        val reply = weChatReply(entry, Bundle().also { resp.toBundle(it) })
        @Suppress("UNCHECKED_CAST")
        val wx = Robolectric.buildActivity(Class.forName(entry.className) as Class<Activity>, reply).setup().get()
        // The entry activity handles the reply asynchronously, and finishing marks that it is
        // done.
        TestSupport.waitFor { wx.isFinishing }

        // The stored token must equal Config.CLIENT_TOKEN. The login screen must be closed, and
        // the already open Mine label must show the new nickname without reopening the tab.
        val user = mmkv.decodeParcelable("user_info", UserInfo::class.java)!!
        assertEquals(mmkv.decodeString("client_token"), Config.CLIENT_TOKEN)
        assertTrue(user.nickname.startsWith("微信用户"))
        assertTrue(login.isFinishing)
        assertEquals(user.nickname, nick.text.toString())
    }

    @Test
    fun refusedWeChatAnswerOnlyFinishes() {
        TestSupport.useBackend()
        Config.CLIENT_TOKEN = ""
        val entry = ComponentName(app.packageName, app.packageName + MMessageActV2.DEFAULT_ENTRY_CLASS_NAME)
        // -4 is the code this test treats as refused; no request preceded it, so no code or state
        // is set.
        val resp = SendAuth.Resp().apply { errCode = -4 }
        @Suppress("UNCHECKED_CAST")
        val wx = Robolectric.buildActivity(Class.forName(entry.className) as Class<Activity>,
            weChatReply(entry, Bundle().also { resp.toBundle(it) })).setup().get()
        // No wait is needed: this answer finishes during setup, and no token reaches MMKV.
        assertTrue(wx.isFinishing)
        assertNull(mmkv.decodeString("client_token"))
    }

    /** Buys a product on the stand-in as PayActivity's order does, then marks it paid. */
    private fun buy(productId: Int) {
        var order: String? = null
        // The callback may run later, so the wait below polls until the backend's order number
        // arrives; markOrderPaid needs that number.
        DataManager.get().createOrder(productId) { order = it.order_no }
        TestSupport.waitFor { order != null }
        TestSupport.backend.markOrderPaid(order!!)
    }

    @Test
    fun mineShowsTheLoggedInProfileVipStateAndPoints() {
        // login returns the backend token, which is used below to grant and read points.
        val token = TestSupport.login("mineShowsTheLoggedInProfileVipStateAndPoints")
        buy(3)
        TestSupport.backend.grantPoints(token, 7)
        val v = mine().second.requireView()
        val user = mmkv.decodeParcelable("user_info", UserInfo::class.java)!!
        // The profile fills in after the fragment is shown, so the points text and member row are
        // both awaited before any text is read.
        TestSupport.waitFor { v.findViewById<View>(R.id.tv_pro_point).visibility == View.VISIBLE &&
            v.findViewById<View>(R.id.ll_member_type).visibility == View.VISIBLE }
        assertEquals(user.nickname, v.findViewById<TextView>(R.id.tv_mine_nick).text.toString())
        assertEquals("ID：" + user.id, v.findViewById<TextView>(R.id.tv_mine_common).text.toString())
        // The member label follows from the purchase of product 3 above, and the open-member entry
        // must then be hidden.
        assertEquals("年度会员", v.findViewById<TextView>(R.id.tv_member_type).text.toString())
        assertEquals(View.GONE, v.findViewById<View>(R.id.ll_open_member).visibility)
        // The expected points are read back from the backend rather than taken as the 7 granted,
        // so any starting balance still matches.
        assertEquals("Pro点：${TestSupport.backend.points(token)}点", v.findViewById<TextView>(R.id.tv_pro_point).text.toString())
    }

    @Test
    fun settingRowsOpenAgreementsSubscriptionAboutAndClearCache() {
        TestSupport.login("settingRowsOpenAgreementsSubscriptionAboutAndClearCache")
        val (main, fMine) = mine()
        // Each setting row is reached through the setting entry of Mine's function list.
        clickRow(fMine.requireView().findViewById(R.id.function), app.getString(R.string.mine_setting))
        val setting = next(main)
        val rows = setting.findViewById<RecyclerView>(R.id.recyclerview)

        // Clear cache stays on the setting screen and reports through a toast.
        clickRow(rows, app.getString(R.string.setting_clear_cache))
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast())
        clickRow(rows, app.getString(R.string.agreement_service))
        // Both agreement rows open a WebView screen, and only the end of the loaded URL is
        // checked.
        assertTrue(shadowOf(next(setting).findViewById<WebView>(R.id.webview)).lastLoadedUrl.endsWith("termsOfUser"))
        clickRow(rows, app.getString(R.string.agreement_privacy))
        assertTrue(shadowOf(next(setting).findViewById<WebView>(R.id.webview)).lastLoadedUrl.endsWith("privacyPolicy"))
        clickRow(rows, app.getString(R.string.setting_subcription_agreement))
        // The subscription row's intent is only inspected, not built into an activity.
        assertEquals("SubscriptionActivity", shadowOf(setting).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))
        clickRow(rows, app.getString(R.string.setting_about_us))
        assertEquals("版本号：1.0.0", text(next(setting), R.id.version))
    }

    @Test
    fun logoutClearsTheLoginAndMineShowsTheGuest() {
        TestSupport.login("logoutClearsTheLoginAndMineShowsTheGuest")
        val (main, fMine) = mine()
        clickRow(fMine.requireView().findViewById(R.id.function), app.getString(R.string.mine_setting))
        val setting = next(main)
        setting.findViewById<Button>(R.id.logout).performClick()
        // Idling the main looper runs any work the logout queued there before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(mmkv.decodeParcelable("user_info", UserInfo::class.java))
        assertNull(mmkv.decodeString("client_token"))
        assertTrue(setting.isFinishing)
        // The fMine fetched before logout is reused, so its label must have refreshed in place.
        assertEquals("点击登录", fMine.requireView().findViewById<TextView>(R.id.tv_mine_nick).text.toString())
    }

    @Test
    fun accountDeleteAfterConfirmDeletesOnTheBackendAndClearsLogin() {
        TestSupport.login("accountDeleteAfterConfirmDeletesOnTheBackendAndClearsLogin")
        val (main, fMine) = mine()
        clickRow(fMine.requireView().findViewById(R.id.function), app.getString(R.string.mine_setting))
        val setting = next(main)
        clickRow(setting.findViewById(R.id.recyclerview), app.getString(R.string.setting_account_delete))
        val delete = next(setting)
        delete.findViewById<View>(R.id.submit).performClick()
        // Submit shows a confirmation dialog, and its btn_task confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_task).performClick()
        TestSupport.waitFor { delete.isFinishing }
        // The request log must show the DELETE, and both MMKV keys must be gone.
        assertTrue(TestSupport.backend.requests().contains("DELETE user"))
        assertNull(mmkv.decodeParcelable("user_info", UserInfo::class.java))
        assertNull(mmkv.decodeString("client_token"))
    }

    @Test
    fun notificationListsTheMessagesOfTheBackend() {
        TestSupport.login("notificationListsTheMessagesOfTheBackend")
        val (main, fMine) = mine()
        fMine.requireView().findViewById<View>(R.id.fl_notice).performClick()
        val list = next(main).findViewById<RecyclerView>(R.id.rc_notification)
        // The list fills asynchronously. Waiting first for any item and then asserting exactly 3
        // checks that the whole batch arrived, not a partial one.
        TestSupport.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun historyListsPurchasesAndUsages() {
        TestSupport.login("historyListsPurchasesAndUsages")
        // One paid order and one posted usage give each history list exactly one row.
        buy(11)
        var posted = false
        DataManager.get().usagePost("matting") { posted = true }
        TestSupport.waitFor { posted }
        val (main, fMine) = mine()
        val rows = fMine.requireView().findViewById<RecyclerView>(R.id.function)
        // Each pair is a Mine row and the title its history screen must show; both screens are
        // started from the same main activity, whose queue next() drains in turn.
        for ((name, title) in listOf(R.string.mine_website to "购买记录", R.string.mine_usage to "使用记录")) {
            clickRow(rows, app.getString(name))
            val history = next(main)
            assertEquals(title, text(history, R.id.title_name))
            val list = history.findViewById<RecyclerView>(R.id.recyclerview_list)
            TestSupport.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
            assertEquals(1, list.adapter!!.itemCount)
        }
    }

    @Test
    fun feedbackSendsTextAndUploadedPicture() {
        TestSupport.login("feedbackSendsTextAndUploadedPicture")
        // Storage and phone permissions are granted up front, so no permission prompt can stop the
        // flow.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        mmkv.encode("auth_dialog_show", true)
        val (main, fMine) = mine()
        clickRow(fMine.requireView().findViewById(R.id.function), app.getString(R.string.mine_privacy))
        // peek leaves the intent queued, so next() below can still take it once the row has
        // started the screen.
        TestSupport.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val fb = next(main)
        fb.findViewById<EditText>(R.id.content).setText("保存的图片在相册里找不到，请帮忙看看原因")
        fb.findViewById<EditText>(R.id.contact).setText("user@example.com")
        val pics = fb.findViewById<RecyclerView>(R.id.pics_recyclerview)
        // measure(0, 0) passes unspecified specs; after layout, the first child is the cell whose
        // click starts a picker for result.
        pics.measure(0, 0); pics.layout(0, 0, 1000, 400)
        pics.getChildAt(0).performClick()
        // The recorded request carries the request code that receiveResult routes the picked Uri
        // back to.
        val pick = shadowOf(fb).nextStartedActivityForResult
        val file = File(app.cacheDir, "pick.png")
        // A real 40x30 PNG is written, so the returned file Uri points to readable image data.
        file.outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(fb).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        fb.findViewById<Button>(R.id.submit).performClick()
        TestSupport.waitFor { TestSupport.backend.feedbacks().isNotEmpty() }
        // The last feedback body is parsed as JSON. Its first image key must exist in the
        // backend's object store, which shows the picture was uploaded.
        val sent = com.google.gson.JsonParser.parseString(TestSupport.backend.feedbacks().last()).asJsonObject
        assertEquals("user@example.com", sent["email"].asString)
        assertTrue(TestSupport.backend.`object`(sent["images"].asJsonArray[0].asString) != null)
    }

    @Test
    fun feedbackRejectsShortTextAndEmptyContact() {
        TestSupport.login("feedbackRejectsShortTextAndEmptyContact")
        val fb = Robolectric.buildActivity(com.ql.recovery.cutout.view.activity.FeedbackActivity::class.java).setup().get()
        val submit = fb.findViewById<Button>(R.id.submit)
        // The request count is taken first, so only requests made by the clicks below are checked.
        val before = TestSupport.backend.requests().size
        // The two-character text fails the length range. The valid text that follows then fails on
        // the empty contact, and neither click may post feedback.
        fb.findViewById<EditText>(R.id.content).setText("太短")
        submit.performClick()
        assertEquals("描述内容在20-500字以内", ShadowToast.getTextOfLatestToast())
        fb.findViewById<EditText>(R.id.content).setText("保存的图片在相册里找不到，请帮忙看看原因")
        submit.performClick()
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(TestSupport.backend.requests().drop(before).none { it.startsWith("POST user/feedback") })
    }

    /** The intent WeChat sends back: the response bundle plus the SDK's token, package and checksum. */
    private fun weChatReply(entry: ComponentName, bundle: Bundle): Intent {
        // The same content string goes both into the CONTENT extra and into the checksum call,
        // along with the SDK version and WeChat's package, so the reply's fields agree with each
        // other.
        val content = "weixin://sendresp?appid=" + Config.TENCENT_APP_ID
        return Intent().setComponent(entry).putExtras(bundle)
            .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
            .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
            .putExtra(ConstantsAPI.APP_PACKAGE, MMessageActV2.MM_ENTRY_PACKAGE_NAME)
            .putExtra(ConstantsAPI.CONTENT, content)
            .putExtra(ConstantsAPI.CHECK_SUM,
                com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, MMessageActV2.MM_ENTRY_PACKAGE_NAME))
    }

    @Test
    fun feedbackTokenFailureLetsTheUserSubmitAgain() {
        TestSupport.login("feedbackTokenFailureLetsTheUserSubmitAgain")
        val fb = Robolectric.buildActivity(com.ql.recovery.cutout.view.activity.FeedbackActivity::class.java).setup().get()
        fb.findViewById<EditText>(R.id.content).setText("保存的图片在相册里找不到，请帮忙看看原因")
        fb.findViewById<EditText>(R.id.contact).setText("user@example.com")
        val pics = fb.findViewById<RecyclerView>(R.id.pics_recyclerview)
        pics.measure(0, 0); pics.layout(0, 0, 1000, 400)
        pics.getChildAt(0).performClick()
        val file = File(app.cacheDir, "pick.png")
        file.outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // The picked file is returned for the picker's request, so the submit below has a picture
        // to handle.
        shadowOf(fb).receiveResult(shadowOf(fb).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val submit = fb.findViewById<Button>(R.id.submit)
        // Inside offline, the request made on submit fails, and the test waits for the
        // network-failure toast.
        TestSupport.offline {
            submit.performClick()
            TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "请求失败，请检查网络" }
        }
        // After the failure, the button must be enabled again with its original label, so the user
        // can resubmit.
        assertTrue(submit.isEnabled)
        assertEquals(app.getString(R.string.feedback_submit), submit.text.toString())
    }

    @Test
    fun notificationRefreshThatBringsNothingLeavesNoStaleRows() {
        TestSupport.login("notificationRefreshThatBringsNothingLeavesNoStaleRows")
        val screen = Robolectric.buildActivity(com.ql.recovery.cutout.view.activity.NotificationActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rc_notification)
        // Three rows are awaited as attached child views, not just adapter items.
        TestSupport.waitFor { list.childCount == 3 }
        TestSupport.offline {
            // A refresh that fails offline must empty the adapter rather than keep the first load.
            screen.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            TestSupport.waitFor { list.adapter!!.itemCount == 0 }
        }
        // After leaving offline, no child views from the first load remain on screen.
        assertEquals(0, list.childCount)
    }
}
