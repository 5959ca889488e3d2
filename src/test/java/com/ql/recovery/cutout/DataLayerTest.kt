/*
 * Calls DataManager as the screens do and checks each answer against the backend from
 * TestSupport.useBackend. The chains covered are WeChat code to token to user, the product and
 * spec lists, picture segmentation, a new order's pay status, feedback, and a failure code posted
 * to Config.noticeHandler. Every call answers through a callback on another turn, so each test
 * stores the answer in a local and polls with TestSupport.waitFor until it is set.
 */
package com.ql.recovery.cutout

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.ql.recovery.cutout.bean.Feedback
import com.ql.recovery.cutout.bean.Server
import com.ql.recovery.cutout.bean.Token
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.controller.DataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.File
import javax.imageio.ImageIO

/** The data jobs through DataManager as the screens call it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * Field initialisers run for each test instance, so every test gets its own backend setup and
     * a set-up plain Activity to pass as context.
     */
    private val backend = TestSupport.useBackend()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() {
        // Config.noticeHandler is global. Clearing it stops the handler installed by one test from
        // catching messages in later tests.
        Config.noticeHandler = null
    }

    @Test
    fun wechatCodeGivesATokenThatFetchesTheUser() {
        var token: Token? = null
        DataManager.get().getWechatToken(activity, "code-1") { token = it }
        TestSupport.waitFor { token != null }
        // As WXEntryActivity does, the token from the first answer goes into Config.CLIENT_TOKEN
        // before getUserInfo is called.
        Config.CLIENT_TOKEN = token!!.token
        var user: UserInfo? = null
        DataManager.get().getUserInfo { user = it }
        TestSupport.waitFor { user != null }
        assertTrue(user!!.nickname.isNotEmpty())
    }

    @Test
    fun listsComeFromTheBackend() {
        var products: List<Server>? = null
        var specs = -1
        DataManager.get().getProductList(activity) { products = it }
        // The two requests run at once. specs starts at -1 so that an empty answer (size 0) still
        // ends the wait.
        DataManager.get().getCategoriesSpecList(0, 20) { specs = it.size }
        TestSupport.waitFor { products != null && specs >= 0 }
        // The product list must hold at least one product of type 1 and one of type 2.
        assertTrue(products!!.any { it.product_type == 1 } && products!!.any { it.product_type == 2 })
        assertTrue(specs > 0)
    }

    @Test
    fun uploadedPictureIsSegmentedWithATransparentBackground() {
        TestSupport.login()
        val file = File(activity.cacheDir, "in.png")
        val image = BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB)
        // The picture is a 40 × 40 white image with a red square covering x and y from 10 to 29.
        // So (0,0) is background and (20,20) lies inside the subject.
        image.createGraphics().apply { color = Color.WHITE; fillRect(0, 0, 40, 40); color = Color.RED; fillRect(10, 10, 20, 20) }
        ImageIO.write(image, "png", file)
        var urls: List<String>? = null
        DataManager.get().segment(activity, file.path, "GenericSegment") { urls = it }
        TestSupport.waitFor { urls != null }
        // The first returned URL names an object in the backend's store, which is read back and
        // decoded as an image.
        val out = ImageIO.read(ByteArrayInputStream(backend.`object`(urls!![0])))
        // ushr 24 leaves only the alpha byte. A value of 0 means the background corner became
        // fully transparent, while the red centre keeps its exact colour.
        assertEquals(0, out.getRGB(0, 0) ushr 24)
        assertEquals(Color.RED.rgb, out.getRGB(20, 20))
    }

    @Test
    fun newOrderStaysUnpaid() {
        TestSupport.login()
        var orderNo: String? = null
        // The order number from the create answer is what getPayStatus asks about. No payment
        // happens in between, so the status must come back false.
        DataManager.get().createOrder(1) { orderNo = it.order_no }
        TestSupport.waitFor { orderNo != null }
        var paid: Boolean? = null
        DataManager.get().getPayStatus(activity, orderNo!!) { paid = it }
        TestSupport.waitFor { paid != null }
        assertFalse(paid!!)
    }

    @Test
    fun feedbackReachesTheBackend() {
        TestSupport.login()
        var sent: Boolean? = null
        DataManager.get().feedback(activity, Feedback("picture is blurred", "a@b.c", listOf(), "Android")) { sent = it }
        TestSupport.waitFor { sent != null }
        assertTrue(sent!!)
        // The callback's true only reports the call's outcome. The backend's stored feedbacks show
        // that the text itself arrived.
        assertTrue(backend.feedbacks().any { it.contains("picture is blurred") })
    }

    @Test
    fun failureCodeIsPostedToTheNoticeHandler() {
        // The backend does not know this token, so getUserInfo gets a failure instead of a user.
        Config.CLIENT_TOKEN = "unknown-token"
        var notice: Message? = null
        Config.noticeHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Message.obtain(msg) copies the message, because the looper recycles the original
                // once handleMessage returns.
                notice = Message.obtain(msg)
            }
        }
        DataManager.get().getUserInfo { }
        TestSupport.waitFor { notice != null }
        // The failure arrives as what 4096, with the backend's numeric code and a non-empty
        // message in the data bundle.
        assertEquals(4096, notice!!.what)
        assertEquals(20100, notice!!.data.getInt("code"))
        assertTrue(notice!!.data.getString("message")!!.isNotEmpty())
    }
}
