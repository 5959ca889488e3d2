/*
 * Exercises the home-screen tools end to end under Robolectric against the shared backend from
 * TestSupport. Each test logs a visitor in and either opens a tool from FHome or builds
 * ImageTaskActivity or ImageLoadingActivity straight from an intent. It then feeds in a generated
 * JPEG through a simulated album pick, confirms the points dialog and waits for the result.
 * runUntil moves the main looper's clock in 250 ms steps, so screen timers fire while background
 * requests answer. Outcomes are read from the task screen's mPath field, the backend's request
 * log, bodies, stored objects and point balances, and the MediaStore output TestSupport collects.
 * Paying state carries from step to step: free_times in MMKV, points granted on the backend, and
 * membership from a paid order.
 */
package com.ql.recovery.cutout

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ql.recovery.cutout.http.loader.BaseLoader
import com.ql.recovery.cutout.view.activity.ImageCropActivity
import com.ql.recovery.cutout.view.activity.ImageLoadingActivity
import com.ql.recovery.cutout.view.activity.ImageTaskActivity
import com.ql.recovery.cutout.view.activity.ImageTaskDoneActivity
import com.ql.recovery.cutout.view.activity.MainActivity
import com.ql.recovery.cutout.view.activity.PayActivity
import com.ql.recovery.cutout.view.fragment.FHome
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.Random
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageWriteParam

/** The tools of the home screen: compress/enlarge, definition, invisible watermark, the task runner and the loading screen. */
@RunWith(RobolectricTestRunner::class)
class ToolsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read through TestSupport's lazy property, so every test here talks to the same backend
     * instance and its request log.
     */
    private val backend get() = TestSupport.backend

    /** Runs the main looper with its clock moving (the screens' timers) while background requests answer. */
    private fun runUntil(ms: Long = 30000, done: () -> Boolean) {
        // Unlike TestSupport.waitFor, which only runs tasks already due, each pass moves the clock
        // 250 ms, so delayed posts fire. The sleep gives background threads time to answer, and no
        // final idle runs after done holds.
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            // Throws IllegalStateException once the deadline, 30 s by default, passes with done
            // still false.
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            if (!done()) Thread.sleep(10)
        }
    }

    /** A noisy JPEG of w x h written to the app's files; answers its file Uri. */
    private fun picture(name: String, w: Int = 400, h: Int = 300): Uri {
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val rnd = Random(7)
        // Red ramps across, green ramps down and blue is random from a fixed seed, so every run
        // writes the same picture. For example, at x = 200 of 400 red is 200 * 255 / 400 = 127.
        for (y in 0 until h) for (x in 0 until w) img.setRGB(x, y, (x * 255 / w shl 16) or (y * 255 / h shl 8) or rnd.nextInt(256))
        val file = File(app.filesDir, name)
        val writer = ImageIO.getImageWritersByFormatName("jpg").next()
        // Near-top quality keeps the original large; the compress test requires its result to be
        // smaller.
        val param = writer.defaultWriteParam.apply { compressionMode = ImageWriteParam.MODE_EXPLICIT; compressionQuality = 0.98f }
        ImageIO.createImageOutputStream(file).use { writer.output = it; writer.write(null, IIOImage(img, null, null), param) }
        writer.dispose()
        return Uri.fromFile(file)
    }

    /** Answers the album pick [activity] started last with [uri]. */
    private fun pick(activity: Activity, uri: Uri) {
        // Takes and removes the last started-for-result intent; the ACTION_PICK check fails early
        // if a tap started something other than the album.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        // Delivers RESULT_OK with the uri as data to the activity's result callback, with the
        // request code of the original request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Confirms the next points dialog the screen shows and answers the screen it then starts; [cost] is its text. */
    private fun confirmPoints(activity: Activity, cost: String): Intent {
        // The dialog showing before the tap is remembered so it isn't taken for the new one. The
        // wait holds until a different, showing dialog carries the expected cost text, which also
        // checks the cost.
        val before = ShadowDialog.getLatestDialog()
        runUntil {
            val d = ShadowDialog.getLatestDialog()
            d !== before && d.isShowing && d.findViewById<TextView>(R.id.tv_pro_card)?.text == cost
        }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_task).performClick()
        // The confirm button starts the task screen; its intent is returned so the caller can
        // check its extras and build it.
        return shadowOf(activity).nextStartedActivity
    }

    /** Starts the screen of [intent] and lets its delayed start (the MattingDialog after 300 ms) run. */
    @Suppress("UNCHECKED_CAST")
    private fun screen(intent: Intent): Activity {
        // The class comes from the intent's component, so any tool screen can be built without
        // naming its type.
        val clz = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(clz, intent).setup().get()
        // One second of clock moves well past the 300 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    /** Opens the home screen with the permissions granted and taps the tool [name]; answers the screen it starts. */
    private fun openTool(name: String): Intent {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        MMKV.defaultMMKV()!!.encode("auth_dialog_show", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.fragments.single { it is FHome }
        val tools = home.requireView().findViewById<RecyclerView>(R.id.recyclerview_tools)
        // Waits until all four tool entries are laid out; the tool is then found by its label, and
        // single() fails unless exactly one matches.
        runUntil { tools.childCount == 4 }
        (0 until tools.childCount).map { tools.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_name).text == name }.performClick()
        runUntil { shadowOf(main).peekNextStartedActivity() != null }
        return shadowOf(main).nextStartedActivity
    }

    private fun task(intent: Intent): ImageTaskActivity {
        assertEquals(ImageTaskActivity::class.java.name, intent.component!!.className)
        // setup() runs create, start and resume, so the task begins from the intent's extras right
        // away.
        return Robolectric.buildActivity(ImageTaskActivity::class.java, intent).setup().get()
    }

    private fun ImageTaskActivity.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** The result the task screen holds (what it shows and saves). */
    private fun ImageTaskActivity.result(): String =
        ImageTaskActivity::class.java.getDeclaredField("mPath").apply { isAccessible = true }.get(this) as String

    private fun makeMember() {
        // createOrder is blocked on until it answers. The order number the backend recorded last
        // is then marked paid, which makes the visitor a member for the steps that follow.
        BaseLoader.createOrder(1).blockingFirst()
        backend.markOrderPaid(backend.orderNos().last())
    }

    @Test
    fun compressFromHomeSavesASmallerJpeg() {
        TestSupport.login("compress")
        val intent = openTool("压缩/放大")
        val screen = screen(intent)
        val original = picture("big.jpg", 1200, 900)
        screen.findViewById<View>(R.id.image_from).performClick()
        pick(screen, original)
        screen.findViewById<SeekBar>(R.id.image_zip_percent).progress = 30
        screen.findViewById<View>(R.id.begin_fix).performClick()
        // The expected dialog text states a cost of 20.
        val start = confirmPoints(screen, "本功能需要消耗PRO币20点")
        assertEquals("compress", start.getStringExtra("from"))
        // The seek bar's value of 30 is handed on as the percent extra.
        assertEquals(30, start.getIntExtra("percent", 0))

        val task = task(start)
        runUntil { task.shows(R.id.ll_save_to_album) }
        val compressed = File(task.result())
        // 1 until the original's length excludes both an empty result and one of equal size.
        assertTrue(compressed.length() in 1 until File(original.path!!).length())

        // Registered before saving, so the writes to the MediaStore entries the save inserts land
        // in this buffer.
        val album = TestSupport.albumOutput()
        task.findViewById<View>(R.id.ll_save_to_album).performClick()
        runUntil { album.size() > 0 && ShadowDialog.getLatestDialog()?.isShowing == true }
        // The values of the last insert show the MIME type the saved entry was given.
        val saved = shadowOf(app.contentResolver).insertStatements.last().contentValues
        assertEquals("image/jpeg", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertTrue(album.size() < File(original.path!!).length())
    }

    @Test
    fun definitionFromHomeEnhancesThePortrait() {
        TestSupport.login("definition")
        val screen = screen(openTool("人像清晰增强"))
        screen.findViewById<View>(R.id.ll_add_image).performClick()
        pick(screen, picture("face.jpg"))
        screen.findViewById<View>(R.id.btn_task).performClick()
        val start = confirmPoints(screen, "本功能需要消耗PRO卡20点")
        assertEquals("definition", start.getStringExtra("from"))

        val task = task(start)
        runUntil { task.shows(R.id.ll_save_to_album) }
        // use_face set to 1 in the enhance request body shows that the portrait path was taken.
        assertTrue(backend.lastBody("image/process/enhance")!!.contains("\"use_face\":1"))
        assertTrue(backend.`object`(task.result())!!.isNotEmpty())
    }

    @Test
    fun textWatermarkIsAddedThenReadBackAndPaidFor() {
        val token = TestSupport.login("text-watermark")
        val text = "隐形 ToolsTest 9"
        val screen = screen(openTool("隐形水印"))
        // This first tap, with no picture yet, opens the album that the pick below answers.
        screen.findViewById<View>(R.id.btn_task).performClick()
        pick(screen, picture("plain.jpg"))
        screen.findViewById<EditText>(R.id.et_text_watermark).setText(text)
        screen.findViewById<View>(R.id.btn_task).performClick()
        val add = confirmPoints(screen, "本功能需要消耗PRO卡20点")
        // The watermark text is passed on as the type extra.
        assertEquals(text, add.getStringExtra("type"))
        val added = task(add)
        runUntil { added.shows(R.id.ll_save_to_album) }
        // The marked result is fetched from the backend and written to a local file so it can be
        // picked again for reading back.
        val marked = File(app.filesDir, "marked.png").apply { writeBytes(backend.`object`(added.result())!!) }

        // The free run is used up: reading back costs a visitor 20 points.
        backend.grantPoints(token, 20)
        screen.findViewById<View>(R.id.tv_resize).performClick()
        screen.findViewById<View>(R.id.ll_add_image).performClick()
        pick(screen, Uri.fromFile(marked))
        screen.findViewById<View>(R.id.btn_task).performClick()
        val read = task(confirmPoints(screen, "本功能需要消耗PRO卡20点"))
        runUntil { read.shows(R.id.ll_save_to_album) }
        // The read-back result, decoded as UTF-8, must contain the text embedded earlier.
        assertTrue(String(backend.`object`(read.result())!!, Charsets.UTF_8).contains(text))
        // The 20 granted points must fall to 0; this is waited for, since the charge can land
        // after the result is shown.
        runUntil { backend.points(token) == 0 }
    }

    @Test
    fun pictureRadioAddsAPictureWatermark() {
        TestSupport.login("pic-watermark")
        val screen = screen(openTool("隐形水印"))
        screen.findViewById<View>(R.id.btn_task).performClick()
        pick(screen, picture("photo.jpg"))
        screen.findViewById<RadioButton>(R.id.radio_choose_pic).performClick()
        // Choosing the picture radio button unchecks the text one, so both cannot be set at once.
        assertFalse(screen.findViewById<RadioButton>(R.id.radio_choose_text).isChecked)
        screen.findViewById<View>(R.id.btn_task).performClick() // no mark picture yet: the album opens for it
        pick(screen, picture("logo.jpg", 80, 60))
        screen.findViewById<View>(R.id.btn_task).performClick()
        val start = confirmPoints(screen, "本功能需要消耗PRO卡20点")
        assertEquals("pic", start.getStringExtra("type"))

        val task = task(start)
        runUntil { task.shows(R.id.ll_save_to_album) }
        // The add request body carries logo_url, so the second picture was sent as the mark.
        assertTrue(backend.lastBody("image/process/blind/pic/add")!!.contains("logo_url"))
        assertTrue(backend.`object`(task.result())!!.isNotEmpty())
    }

    @Test
    fun freeFirstRunThenPointsGate() {
        val token = TestSupport.login("gate")
        // Built without the home screen; this one intent is reused for three runs, each under a
        // different balance.
        val start = Intent(app, ImageTaskActivity::class.java).putExtra("from", "compress")
            .putExtra("first_uri", picture("gate.jpg").toString()).putExtra("percent", 50)
        val free = task(start)
        runUntil { free.shows(R.id.ll_save_to_album) }
        // After the free run free_times is 0; the default of -1 would mean it was never written.
        assertEquals(0, MMKV.defaultMMKV()!!.decodeInt("free_times", -1))

        // No points: refused, only the pro-card prompt, which leads to the pay page.
        val refused = task(start)
        // Without points the run stops at the pro-card prompt and never reaches the save button.
        runUntil { refused.shows(R.id.ll_open_pro_card) }
        assertEquals("您的Pro卡点数不足", ShadowToast.getTextOfLatestToast())
        assertFalse(refused.shows(R.id.ll_save_to_album))
        refused.findViewById<View>(R.id.ll_open_pro_card).performClick()
        assertEquals(PayActivity::class.java.name, shadowOf(refused).nextStartedActivity.component!!.className)

        // A member needs 10 points, and the finished run spends them.
        makeMember()
        // Granting exactly 10 lets the spent balance reach 0.
        backend.grantPoints(token, 10)
        val paid = task(start)
        runUntil { paid.shows(R.id.ll_save_to_album) }
        runUntil { backend.points(token) == 0 }
        // The request log must also hold the usage report that the paid run sends.
        assertTrue(backend.requests().contains("POST user/proReport"))
    }

    @Test
    fun taskRunnerWithoutFromStartsWithoutATask() {
        // Built with no intent extras; even after 12 seconds of clock no step adapter is set and
        // no save button shows.
        val task = Robolectric.buildActivity(ImageTaskActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        assertEquals(null, task.findViewById<RecyclerView>(R.id.recyclerview_steps).adapter)
        assertFalse(task.shows(R.id.ll_save_to_album))
    }

    @Test
    fun loadingScreenRoutesDefinitionToDoneAndCompressToCrop() {
        TestSupport.login("loading")
        val uri = picture("loading.jpg")
        fun load(from: String, face: Boolean = false): Intent {
            val intent = Intent(app, ImageLoadingActivity::class.java).putExtra("from", from)
                .putExtra("first_uri", uri.toString()).putExtra("format", 1).putExtra("face", face)
            // windowFocusChanged(true) is what the running-animation check below is made after.
            val controller = Robolectric.buildActivity(ImageLoadingActivity::class.java, intent).setup().windowFocusChanged(true)
            val loading = controller.get()
            assertTrue((loading.findViewById<View>(R.id.animate).background as AnimationDrawable).isRunning)
            runUntil { shadowOf(loading).peekNextStartedActivity() != null }
            // The loading screen lists four steps for each route checked here.
            assertEquals(4, loading.findViewById<RecyclerView>(R.id.recyclerview_steps).adapter!!.itemCount)
            return shadowOf(loading).nextStartedActivity
        }
        // Takes the log size first, so only the requests made by block are returned.
        fun newRequests(block: () -> Intent): Pair<Intent, List<String>> {
            val before = backend.requests().size
            val intent = block()
            return intent to backend.requests().drop(before)
        }

        val (face, faceCalls) = newRequests { load("definition", face = true) }
        assertEquals(ImageTaskDoneActivity::class.java.name, face.component!!.className)
        assertTrue(backend.`object`(face.getStringExtra("file_path")!!)!!.isNotEmpty())
        assertTrue(faceCalls.contains("POST image/process/enhance"))
        val (plain, plainCalls) = newRequests { load("definition", face = false) }
        assertEquals(ImageTaskDoneActivity::class.java.name, plain.component!!.className)
        assertTrue(backend.`object`(plain.getStringExtra("file_path")!!)!!.isNotEmpty())
        assertTrue(plainCalls.contains("POST image/process/superResolution"))
        // Without the face flag the definition route uses superResolution, never enhance.
        assertFalse(plainCalls.contains("POST image/process/enhance"))

        // Not a member: the crop screen, which loads the picture from its "uri" extra.
        val crop = load("compress")
        assertEquals(ImageCropActivity::class.java.name, crop.component!!.className)
        val cropScreen = Robolectric.buildActivity(ImageCropActivity::class.java, crop).setup().get()
        // The crop screen has loaded the picture once its crop view yields a cropped image.
        runUntil { cropScreen.cropView.getCroppedImage() != null }

        makeMember()
        val done = load("compress")
        assertEquals(ImageTaskDoneActivity::class.java.name, done.component!!.className)
        // A member's compress goes straight to the done screen, with the original uri as
        // file_path, unprocessed.
        assertEquals(uri.toString(), done.getStringExtra("file_path"))
    }

    @Test
    fun failedWatermarkRequestsEndTheTaskWithAMessage() {
        TestSupport.login("watermark-fails")
        // A picture too small to hold the text: the server refuses to add it.
        val add = task(Intent(app, ImageTaskActivity::class.java).putExtra("from", "add_watermark")
            .putExtra("type", "水印文字").putExtra("first_uri", picture("tiny.jpg", 6, 6).toString()))
        runUntil { add.isFinishing }
        assertEquals("处理失败，请重试", ShadowToast.getTextOfLatestToast())
        assertFalse(add.shows(R.id.ll_save_to_album))

        // A file that is no picture: the server cannot read a watermark from it.
        val broken = File(app.filesDir, "broken.jpg").apply { writeText("no picture") }
        val get = task(Intent(app, ImageTaskActivity::class.java).putExtra("from", "get_watermark")
            .putExtra("third_uri", Uri.fromFile(broken).toString()))
        runUntil { get.isFinishing }
        // Two toasts in this test: one for each failed run.
        assertEquals(2, ShadowToast.shownToastCount())
        // free_times was never written, so neither failed run used up the free run.
        assertEquals(-1, MMKV.defaultMMKV()!!.decodeInt("free_times", -1))
    }

    @Test
    fun failedTaskToastsAndClosesTheTaskScreen() {
        TestSupport.login("task-failure")
        // definition while the network is down: the enhancement request fails
        TestSupport.offline {
            val definition = task(Intent(app, ImageTaskActivity::class.java).putExtra("from", "definition")
                .putExtra("first_uri", picture("offline.jpg").toString()))
            runUntil { definition.isFinishing }
            assertTrue(ShadowToast.getTextOfLatestToast() != null)
        }
        // enlarge of a picture removed since it was picked: compressing it before the enlargement fails
        val enlarge = task(Intent(app, ImageTaskActivity::class.java).putExtra("from", "enlarge")
            .putExtra("first_uri", Uri.fromFile(File(app.filesDir, "removed.jpg")).toString()))
        // No waiting is needed: the missing file is hit while setup() starts the task, and the
        // screen is already finishing.
        assertTrue(enlarge.isFinishing)
        assertEquals("文件未找到", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun taskScreenLeftBeforeItsLastStepStopsWaitingForIt() {
        TestSupport.login("task-left")
        val start = Intent(app, ImageTaskActivity::class.java).putExtra("from", "compress")
            .putExtra("first_uri", picture("left.jpg").toString()).putExtra("percent", 50)
        val controller = Robolectric.buildActivity(ImageTaskActivity::class.java, start).setup()
        val task = controller.get()
        task.findViewById<View>(R.id.iv_back).performClick()
        controller.pause().stop().destroy()
        // Twenty seconds of clock would run any step still posted; the handler must be left with
        // no messages or callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        val handler = ImageTaskActivity::class.java.getDeclaredField("mHandler").apply { isAccessible = true }.get(task) as android.os.Handler
        assertFalse(handler.hasMessagesOrCallbacks())
    }

    @Test
    fun loadingScreenShowsAFailedFaceEnhancementAndCloses() {
        TestSupport.login("loading-failure")
        val intent = Intent(app, ImageLoadingActivity::class.java).putExtra("from", "definition")
            .putExtra("first_uri", picture("offline-face.jpg").toString()).putExtra("format", 1).putExtra("face", true)
        TestSupport.offline {
            val loading = Robolectric.buildActivity(ImageLoadingActivity::class.java, intent).setup().get()
            // Waits for the toast that starts with the error prefix, then expects the loading
            // screen to be finishing.
            runUntil { ShadowToast.getTextOfLatestToast()?.startsWith("错误：") == true }
            assertTrue(loading.isFinishing)
        }
    }
}
