/*
 * Drives the matting, hand-matting, background, batch and sign-removal flows end to end under
 * Robolectric, from a home tile through album pick, crop and segmentation to the edit screen and
 * the MediaStore save. The helpers must run in order: home() selects the backend, sets the MMKV
 * flag, grants permissions and sets the GL configuration before MainActivity is built. After that,
 * previewPick, crop and answerPick answer the activities each screen starts, and started() takes
 * entries from the activity's record of starts. Paid gating is checked by tapping save, then
 * calling makeMember mid-test and tapping save again. Waits poll with TestSupport.waitFor or
 * advance the main looper's clock.
 */
package com.ql.recovery.cutout

import android.app.Activity
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ql.recovery.cutout.bean.OrderParam
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.view.activity.ImageCropActivity
import com.ql.recovery.cutout.view.activity.ImageEditActivity
import com.ql.recovery.cutout.view.activity.ImageMultipleMattingActivity
import com.ql.recovery.cutout.view.activity.ImageMultipleMattingSaveActivity
import com.ql.recovery.cutout.view.activity.ImagePreviewActivity
import com.ql.recovery.cutout.view.activity.ImageSignRemoveActivity
import com.ql.recovery.cutout.view.activity.ImageTaskDoneActivity
import com.ql.recovery.cutout.view.activity.MainActivity
import com.ql.recovery.cutout.view.activity.PayActivity
import com.ql.recovery.cutout.view.fragment.FFun
import com.ql.recovery.cutout.view.fragment.FHome
import com.ql.recovery.cutout.view.views.DrawView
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
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class MattingTest {

    /**
     * A getter, so each use fetches the application of the current Robolectric environment and not
     * one cached in a field.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The user turns member: an order of the monthly membership made and marked paid on the stand-in. */
    private fun makeMember(token: String) {
        // Filled by the createOrder callback; waitFor polls until it is set, so the !! below never
        // runs before the order exists.
        var order: OrderParam? = null
        DataManager.get().createOrder(1) { order = it }
        TestSupport.waitFor { order != null }
        TestSupport.backend.markOrderPaid(order!!.order_no)
        // Fails here if marking the order paid did not make this token a member, so a later gated
        // save is not blamed for it.
        assertTrue(TestSupport.backend.isMember(token))
    }

    /** Home tab shown, the permission dialog already accepted and the permissions granted. */
    private fun home(): FHome {
        // Selected before MainActivity is built, so requests made during setup go to
        // TestSupport.backend.
        TestSupport.useBackend()
        // With this MMKV flag already set, setup does not open the permission dialog over the home
        // tab.
        MMKV.defaultMMKV()!!.encode("auth_dialog_show", true)
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE)
        // a phone with OpenGL ES 2, which GPUImage asks for when the edit screen creates it
        val am = app.getSystemService(android.app.ActivityManager::class.java)
        // The shadowed ActivityManager reports this configuration to any later query.
        shadowOf(am).setDeviceConfigurationInfo(android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single throws unless exactly one fragment is visible, so this also checks that the app
        // opens on the home tab.
        return main.supportFragmentManager.fragments.single { it.isVisible } as FHome
    }

    /**
     * Waits until the adapter holds the position, forces a 1080x4000 measure and layout so the
     * holder is bound and findViewHolderForAdapterPosition is non-null, clicks it, then drains the
     * main looper so work posted by the click runs before returning.
     */
    private fun tapItem(rv: RecyclerView, position: Int) {
        TestSupport.waitFor { (rv.adapter?.itemCount ?: 0) > position }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Answers the album pick that [activity] started with [uri]. */
    private fun answerPick(activity: Activity, uri: Uri?) {
        // nextStartedActivityForResult removes the entry, so each pick is answered once; the
        // action check fails fast if the screen launched something other than the album.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // A null uri sends RESULT_OK with a null data intent, which is how the cancelled pick in
        // the second test is made.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, uri?.let { Intent().setData(it) })
    }

    /** Waits until [activity] has started [cls] (the record of starts is shared, newest first) and takes it. */
    private fun started(activity: Activity, cls: Class<*>): Intent {
        // peek leaves the entry in place while polling; only when the newest start is of cls does
        // nextStartedActivity remove and return it.
        TestSupport.waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == cls.name }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Clicks the view with this id in the most recent dialog and drains the main looper, so the
     * click's effect is visible on return; if that dialog lacks the id, performClick on the null
     * result throws.
     */
    private fun clickDialogButton(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Pictures of [mime] the app put into MediaStore's Pictures folder. */
    private fun savedImages(mime: String): Int = shadowOf(app.contentResolver).insertStatements.count {
        it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI &&
            it.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE) == mime &&
            it.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) == "Pictures"
    }

    /** A 200x160 picture with the given discs (x, y, w, h) on a light background; none gives a blank one. */
    private fun picture(name: String, vararg discs: IntArray): Uri {
        // Dark blue filled ovals on light grey give the segmentation a foreground; with no discs
        // the picture is one flat colour, which the failed-segment test uses.
        val img = BufferedImage(200, 160, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(235, 235, 235); g.fillRect(0, 0, 200, 160)
        g.color = Color(40, 60, 140)
        for (d in discs) g.fillOval(d[0], d[1], d[2], d[3])
        g.dispose()
        // Written as PNG to the cache dir and returned as a file Uri, the form answerPick hands
        // back as the album's answer.
        val f = File(app.cacheDir, name)
        ImageIO.write(img, "png", f)
        return Uri.fromFile(f)
    }

    /**
     * One 80x100 oval with its box at (60, 30), so it spans x 60 to 140 and y 30 to 130 of the
     * 200x160 picture.
     */
    private val oneDisc = intArrayOf(60, 30, 80, 100)

    /** Home tile [position] of the current tab → preview → the matting dialog's upload → album answers [uri]. */
    private fun previewPick(fhome: FHome, position: Int, uri: Uri?): ImagePreviewActivity {
        // Taps the tile, builds the preview from the intent that tile started, then idles 600 ms
        // so the preview's matting dialog is up before its upload button is clicked.
        tapItem(fhome.requireView().findViewById(R.id.recyclerview_matting), position)
        val toPreview = started(fhome.requireActivity(), ImagePreviewActivity::class.java)
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, toPreview).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        clickDialogButton(R.id.btn_upload)
        answerPick(preview, uri)
        return preview
    }

    /** The crop screen the activity started for a result, cropped once its picture has loaded. */
    private fun crop(from: Activity): Pair<Intent, ImageCropActivity> {
        // Built from the intent that was started for a result; the same intent is returned so
        // callers can hand the crop's result back to the starter with receiveResult.
        val toCrop = shadowOf(from).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, toCrop).setup().get()
        TestSupport.waitFor { crop.cropView.getCroppedImage() != null }
        crop.findViewById<Button>(R.id.start_crop).performClick()
        return toCrop to crop
    }

    @Test
    fun homeMattingCutsOutThePickedPictureAndSavesItOnlyWhenPaid() {
        // Kept so makeMember can turn this device's user into a member before the second save.
        val token = TestSupport.login("matting-device")
        val preview = previewPick(home(), 0, picture("pick.png", oneDisc))
        val (toCrop, crop) = crop(preview)
        // The crop screen finishes itself after a successful segmentation; its result intent
        // carries the url of the cut-out.
        TestSupport.waitFor { crop.isFinishing }
        val url = shadowOf(crop).resultIntent.getStringExtra("url")!!
        // Tile 0 of the default tab must lead to the generic segmentation, as seen in the body of
        // the last segment request.
        assertTrue(TestSupport.backend.lastBody("image/process/segment").contains("GenericSegment"))
        // Hands the crop's result to the preview as if the crop had returned; this is what makes
        // the preview start the edit screen.
        shadowOf(preview).receiveResult(toCrop, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        val toEdit = started(preview, ImageEditActivity::class.java)
        assertEquals(url, toEdit.getStringExtra("url"))
        val edit = Robolectric.buildActivity(ImageEditActivity::class.java, toEdit).setup().get()
        // The edit screen has loaded once the cut-out is shown as its single sticker.
        TestSupport.waitFor { edit.stickerLayout.getStickerCount() == 1 }

        // hand matting: the smeared copy replaces the cut-out; change background: a picture of the dialog's list
        val funcs = edit.findViewById<RecyclerView>(R.id.recyclerview_func)
        // Kept to compare identity after the hand-matting dialog submits.
        val cutOut = edit.stickerLayout.getCurrentStickerBitmap()
        tapItem(funcs, 0)
        // Function 0 opens the dialog holding the DrawView; tv_erase is clicked before the stroke.
        val draw = ShadowDialog.getLatestDialog().findViewById<DrawView>(R.id.drawview)
        clickDialogButton(R.id.tv_erase)
        // One horizontal stroke at y 128 from x 100 to 160: down, one move, up, all with time 0.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 160f, MotionEvent.ACTION_UP to 160f))
            draw.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 128f, 0))
        // the stroke across the disc clears what it passes (the default graphics mode records strokes, not pixels)
        val strokes = DrawView::class.java.getDeclaredField("mCanvas").apply { isAccessible = true }.get(draw) as Canvas
        assertEquals(BlendMode.CLEAR, shadowOf(strokes).getDrawnPathPaint(0).blendMode)
        clickDialogButton(R.id.iv_sumbit_result)
        // Reference inequality: submitting must put a new bitmap object on the sticker, not change
        // the old one in place.
        assertTrue(edit.stickerLayout.getCurrentStickerBitmap() !== cutOut)
        tapItem(funcs, 1)
        // Background tile 2 of the change-background dialog; the wait below passes once a GET for
        // a large2x.png has been sent.
        tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_background_url), 2)
        TestSupport.waitFor { TestSupport.backend.requests().any { it.startsWith("GET") && it.contains("/large2x.png") } }

        // Without membership the save opens the pay screen and inserts nothing.
        edit.findViewById<View>(R.id.tv_save).performClick()
        started(edit, PayActivity::class.java)
        assertEquals(0, savedImages("image/png"))

        makeMember(token)
        edit.findViewById<View>(R.id.tv_save).performClick()
        // The same tap after makeMember writes exactly one PNG.
        TestSupport.waitFor { savedImages("image/png") == 1 }
    }

    @Test
    fun cancelledPickStartsNothingAndFailedSegmentToastsAndStays() {
        TestSupport.login("failed-device")
        val fhome = home()
        // A null uri: the preview must not go on to start the crop screen.
        val cancelled = previewPick(fhome, 0, null)
        // peek does not consume, and the check also passes when nothing was started at all.
        assertFalse(shadowOf(cancelled).peekNextStartedActivityForResult()?.intent?.component?.className == ImageCropActivity::class.java.name)

        Thread.sleep(1100) // the home tiles drop taps within a second of the last
        // The blank picture has no foreground, so segmentation is expected to fail.
        val preview = previewPick(fhome, 0, picture("blank.png"))
        val (_, crop) = crop(preview)
        // On failure the crop screen shows this toast and does not finish.
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "分割失败" }
        assertFalse(crop.isFinishing)
    }

    @Test
    fun hairTileOpensTheHairSegmentFlow() {
        // tv_body_matting switches the home grid to the tab whose tile 3 is hair segmentation; the
        // "from" extra selects the flow, and the preview's title follows it.
        val fhome = home()
        fhome.requireView().findViewById<View>(R.id.tv_body_matting).performClick()
        tapItem(fhome.requireView().findViewById(R.id.recyclerview_matting), 3)
        val toPreview = started(fhome.requireActivity(), ImagePreviewActivity::class.java)
        assertEquals("HairSegment", toPreview.getStringExtra("from"))
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, toPreview).setup().get()
        assertEquals("头发分割", preview.findViewById<TextView>(R.id.title_name).text.toString())
    }

    @Test
    fun cropWithSeveralPartsOpensTheResultGridThatSavesAllAsPng() {
        // Membership comes first here, so the multi-result save is not gated.
        makeMember(TestSupport.login("parts-device"))
        // Two 60x80 ovals at x 10 to 70 and x 130 to 190, far apart so that more than one part is
        // expected from the crop.
        val preview = previewPick(home(), 0, picture("two.png", intArrayOf(10, 40, 60, 80), intArrayOf(130, 40, 60, 80)))
        val (_, crop) = crop(preview)
        // With several parts the crop starts the result grid itself instead of returning to the
        // preview.
        val toSave = started(crop, ImageMultipleMattingSaveActivity::class.java)
        val urls = toSave.getStringArrayListExtra("url_list")!!
        assertTrue(urls.size > 1)
        val save = Robolectric.buildActivity(ImageMultipleMattingSaveActivity::class.java, toSave).setup().get()
        // One grid item per returned url, and the save button then writes one PNG per url.
        assertEquals(urls.size, save.findViewById<RecyclerView>(R.id.iv_img).adapter!!.itemCount)
        save.findViewById<View>(R.id.btn_save).performClick()
        TestSupport.waitFor { savedImages("image/png") == urls.size }
    }

    @Test
    fun batchMattingSegmentsEachCropAndSavesTheResultsAsJpg() {
        val token = TestSupport.login("batch-device")
        val fhome = home()
        // Tile 7 of the default tab opens batch matting; dialog_ok closes the dialog that screen
        // shows once set up.
        tapItem(fhome.requireView().findViewById(R.id.recyclerview_matting), 7)
        val toBatch = started(fhome.requireActivity(), ImageMultipleMattingActivity::class.java)
        val batch = Robolectric.buildActivity(ImageMultipleMattingActivity::class.java, toBatch).setup().get()
        clickDialogButton(R.id.dialog_ok)
        // Each round adds a picture through the album and crop, then hands the crop's result to
        // the batch screen; two rounds must give two list entries.
        for (i in 0 until 2) {
            batch.findViewById<View>(R.id.tv_add_pic).performClick()
            answerPick(batch, picture("batch$i.png", oneDisc))
            val (toCrop, crop) = crop(batch)
            TestSupport.waitFor { crop.isFinishing }
            shadowOf(batch).receiveResult(toCrop, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        }
        assertEquals(2, batch.mList.size)

        makeMember(token)
        // The first tap of the task view segments every entry, allowed up to 15 s, and moves the
        // status to SAVE; the second tap of the same view saves the results as JPEG.
        batch.task.performClick()
        TestSupport.waitFor(15000) { batch.status == ImageMultipleMattingActivity.Status.SAVE }
        assertEquals(2, batch.mSaveList.size)
        batch.task.performClick()
        TestSupport.waitFor { savedImages("image/jpeg") == 2 }
    }

    @Test
    fun signRemovalSendsThePickedPictureAndSavesTheResultWhenPaid() {
        val token = TestSupport.login("sign-device")
        val fhome = home()
        // tv_remove switches the grid to the tab whose tile 0 opens sign removal.
        fhome.requireView().findViewById<View>(R.id.tv_remove).performClick()
        tapItem(fhome.requireView().findViewById(R.id.recyclerview_matting), 0)
        val toSign = started(fhome.requireActivity(), ImageSignRemoveActivity::class.java)
        val sign = Robolectric.buildActivity(ImageSignRemoveActivity::class.java, toSign).setup().get()
        clickDialogButton(R.id.btn_upload)
        answerPick(sign, picture("logo.png", oneDisc))
        // Membership is set before the task button, so the task runs instead of opening the pay
        // screen.
        makeMember(token)
        sign.findViewById<View>(R.id.btn_task).performClick()
        TestSupport.waitFor { savedImages("image/png") == 1 }
        // The picked picture must have gone to the watermark-removal endpoint.
        assertTrue(TestSupport.backend.requests().any { it.contains("image/process/removeImageWatermark") })
    }

    @Test
    fun taskDoneGoesToPayUnpaidAndSegmentsToTheEditScreenWhenPaid() {
        val token = TestSupport.login("done-device")
        // Started directly with the "from" extra that picks the generic segmentation flow.
        val done = Robolectric.buildActivity(ImageTaskDoneActivity::class.java,
            Intent(app, ImageTaskDoneActivity::class.java).putExtra("from", "GenericSegment")).setup().get()
        clickDialogButton(R.id.btn_upload)
        answerPick(done, picture("done.png", oneDisc))
        // Before membership the task button opens the pay screen.
        done.findViewById<View>(R.id.btn_task).performClick()
        started(done, PayActivity::class.java)

        makeMember(token)
        done.findViewById<View>(R.id.btn_task).performClick()
        val toEdit = started(done, ImageEditActivity::class.java)
        // After membership it segments and opens the edit screen with a url that contains
        // "segment".
        assertTrue(toEdit.getStringExtra("url")!!.contains("segment"))
    }

    @Test
    fun backgroundsTabOpensThePreviewWithTheTappedBackgroundAndSavesTheEditInItsProportions() {
        val token = TestSupport.login("background-device")
        val main = home().requireActivity() as MainActivity
        // Child 1 of the bottom bar switches MainActivity to the FFun tab.
        main.findViewById<LinearLayout>(R.id.ll_home_bottom).getChildAt(1).performClick()
        TestSupport.waitFor { main.supportFragmentManager.fragments.any { it is FFun && it.isVisible } }
        val ffun = main.supportFragmentManager.fragments.single { it is FFun } as FFun
        val tabs = ffun.requireView().findViewById<RecyclerView>(R.id.rcy_list_t)
        val grid = ffun.requireView().findViewById<RecyclerView>(R.id.rcy_list_f)
        TestSupport.waitFor { ffun.otherList.isNotEmpty() }
        // Tapping tab 1 loads another category; the count of two category requests shows it went
        // out after the first one.
        tapItem(tabs, 1)
        TestSupport.waitFor { TestSupport.backend.requests().count { it.contains("background/category/") } >= 2 }
        TestSupport.waitFor { ffun.otherList.isNotEmpty() && grid.adapter!!.itemCount == ffun.otherList.size }
        // The large2x url of the first background must reach the preview as its "url" extra, and
        // later the edit screen as "background".
        val picked = ffun.otherList[0].src!!.large2x
        tapItem(grid, 0)
        val toPreview = started(main, ImagePreviewActivity::class.java)
        assertEquals(picked, toPreview.getStringExtra("url"))

        // the preview's upload leads through crop to the edit screen on that background
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, toPreview).setup().get()
        // open_album brings up the dialog whose upload button starts the album pick.
        preview.findViewById<View>(R.id.open_album).performClick()
        clickDialogButton(R.id.btn_upload)
        answerPick(preview, picture("on-background.png", oneDisc))
        val (toCrop, crop) = crop(preview)
        TestSupport.waitFor { crop.isFinishing }
        shadowOf(preview).receiveResult(toCrop, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        val toEdit = started(preview, ImageEditActivity::class.java)
        assertEquals(picked, toEdit.getStringExtra("background"))
        val edit = Robolectric.buildActivity(ImageEditActivity::class.java, toEdit).setup().get()
        // Waits for the sticker and for a height set from the background's proportions before the
        // save.
        TestSupport.waitFor { edit.stickerLayout.getStickerCount() == 1 && edit.stickerLayout.layoutParams.height > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the next frame lays it out at that size

        makeMember(token)
        val album = TestSupport.albumOutput()
        edit.findViewById<View>(R.id.tv_save).performClick()
        // The save's bytes are read from TestSupport.albumOutput, not from the MediaStore insert
        // count.
        TestSupport.waitFor { album.size() > 0 }
        // the saved picture keeps the proportions of the 975x1300 background
        val saved = ImageIO.read(ByteArrayInputStream(album.toByteArray()))
        // Height over width within 0.01 of 1300/975, about 1.333: a 600-pixel-wide save must be
        // 794 to 806 pixels tall.
        assertEquals(1300.0 / 975, saved.height.toDouble() / saved.width, 0.01)
    }

    @Test
    fun signRemovalTheServerRefusesToastsAndSavesNothing() {
        // Member first, so the task runs rather than opening the pay screen.
        makeMember(TestSupport.login("sign-fails"))
        val sign = Robolectric.buildActivity(ImageSignRemoveActivity::class.java).setup().get()
        clickDialogButton(R.id.btn_upload)
        // A file named .png that holds text, not picture data.
        answerPick(sign, Uri.fromFile(File(app.cacheDir, "broken.png").apply { writeText("no picture") }))
        sign.findViewById<View>(R.id.btn_task).performClick()
        // The server refuses the task; the screen shows the failure toast and saves nothing.
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "处理失败，请重试" }
        assertEquals(0, savedImages("image/png"))
    }

    /** The matting dialog's comparison: the divider sweeps to the view's edge and no further; the held handle takes it along. */
    @Test
    fun mattingDialogDividerSweepsWithinTheViewAndFollowsTheDraggedHandle() {
        // Only the preview's matting dialog is used here; after the 600 ms idle it is the latest
        // dialog.
        val fhome = home()
        tapItem(fhome.requireView().findViewById(R.id.recyclerview_matting), 0)
        Robolectric.buildActivity(ImagePreviewActivity::class.java, started(fhome.requireActivity(), ImagePreviewActivity::class.java)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val move = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.point_move)
        val divider = move.getChildAt(0)
        val handle = move.getChildAt(1)
        var right = 0f
        // Advances the clock in 30 ms steps and keeps the largest divider x, for width/5 + 10
        // steps; a 1000-pixel view gives 210 steps, 6.3 s.
        repeat(move.width / 5 + 10) { // long enough for a sweep to the right edge and back
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
            right = maxOf(right, divider.x)
        }
        assertTrue(move.width > 0)
        // The sweep must reach the view's right edge, within 10 pixels, and go no further.
        assertEquals(move.width.toFloat(), right, 10f)

        // Drags 30 pixels toward the middle so the moved handle stays inside the view.
        val dx = if (divider.x > move.width / 2) -30 else 30
        // The handle's centre in the coordinates of the move view, where the touch events go.
        val (x, y) = handle.left + handle.width / 2f to handle.top + handle.height / 2f
        val (left, from) = handle.left to divider.x
        val t = SystemClock.uptimeMillis()
        move.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        move.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y, 0))
        // After 300 ms of holding, the handle and divider must both be moved by exactly dx, so the
        // sweep did not run while held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // held: the sweep waits
        assertEquals(left + dx, handle.left)
        assertEquals(from + dx, divider.x)
        // Releases the handle so the sweep can go on.
        move.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y, 0))
    }
}
