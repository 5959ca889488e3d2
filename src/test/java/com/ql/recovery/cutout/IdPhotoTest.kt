/*
 * Robolectric tests for the ID-photo flow, from choosing a spec to a paid save. A spec is tapped
 * on ImageIDPhotoActivity or found in SearchActivity, and CameraActivity answers with an album
 * pick. ImageCropActivity then crops and opens the ImageActivity editor. The editor's background,
 * beauty and clothes changes and the save sheet are checked against the pictures and point
 * balances the backend holds. The private helpers chain in that order through openEditor, each
 * building the next activity from the Intent the previous one started. Further tests cover camera
 * selection, the saved shot file, the editor's item adapter and failed makes.
 */
package com.ql.recovery.cutout

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.media.Image
import android.util.Size
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ql.recovery.cutout.adapter.MutableDataAdapter
import com.ql.recovery.cutout.bean.CategoriesD
import com.ql.recovery.cutout.bean.Category
import com.ql.recovery.cutout.bean.ImageClothesResult
import com.ql.recovery.cutout.bean.ImageResult
import com.ql.recovery.cutout.callback.FileCallback
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.view.activity.CameraActivity
import com.ql.recovery.cutout.view.activity.ImageActivity
import com.ql.recovery.cutout.view.activity.ImageCropActivity
import com.ql.recovery.cutout.view.activity.ImageIDPhotoActivity
import com.ql.recovery.cutout.view.activity.SearchActivity
import com.ql.recovery.cutout.view.views.IDPhotoDialog
import com.ql.recovery.cutout.view.views.WaitingDialog
import backend.Backend
import com.google.gson.JsonParser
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class IdPhotoTest {

    /**
     * Built per test instance. mmkv is a getter, so every use asks MMKV for the default instance
     * again.
     */
    private val backend = TestSupport.useBackend()
    private val mmkv get() = MMKV.defaultMMKV()!!

    /** A portrait-like picture: a dark head and shoulders on a light wall, written as a PNG file. */
    private fun portrait(): Uri {
        // The picture is 300 × 400 px of light grey. The dark head oval spans x 100–199 and y
        // 60–189, and the shoulder block spans x 50–249 from y 200 to the bottom edge, so the
        // corners stay wall.
        val img = BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(0xE0E0E0); g.fillRect(0, 0, 300, 400)
        g.color = Color(0x503020); g.fillOval(100, 60, 100, 130); g.fillRect(50, 200, 200, 200)
        g.dispose()
        // Written to the app's cache dir and returned as a file Uri, in the form an album pick
        // hands back.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "portrait.png")
        ImageIO.write(img, "png", file)
        return Uri.fromFile(file)
    }

    /**
     * Advances the main looper clock by 50 ms and runs everything due by then, including short
     * delayed posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Lays the list out as the screen would and taps the row at pos. */
    private fun clickRow(rv: RecyclerView, pos: Int) {
        // Waits until the row exists before forcing a layout, because
        // findViewHolderForAdapterPosition returns null for a row the adapter does not have yet.
        TestSupport.waitFor { (rv.adapter?.itemCount ?: 0) > pos }
        idle()
        // A height limit of AT_MOST 1920 lets the list wrap its rows. The layout height is then
        // kept at no less than 400 px, so a list that measured short still has room to place the
        // tapped row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight.coerceAtLeast(400))
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    /** The next start of cls (the shadow keeps every start of the app in one list). */
    private fun started(a: Activity, cls: Class<*>): Intent? {
        // Consumes recorded starts one by one and drops those of other classes, so a second call
        // only sees starts made after the one it last returned.
        while (true) {
            val i = shadowOf(a).nextStartedActivity ?: return null
            if (i.component?.className == cls.name) return i
        }
    }

    /** Taps "next" (again while the price is still on its way) until the save sheet opens. */
    private fun saveSheet(editor: ImageActivity): Dialog {
        // Counts make requests already sent, so taps are only repeated while no new make has gone
        // out.
        val makes = backend.requests().count { it.contains("idPhoto/make") }
        var tries = 0
        TestSupport.waitFor(30000) {
            if (ShadowDialog.getLatestDialog() is IDPhotoDialog) true else {
                // Taps on the first poll and then on every 25th poll (tries 0, 25, 50…) while no
                // new make has been sent. Once a make request appears the taps stop, and the wait
                // only watches for the IDPhotoDialog.
                if (backend.requests().count { it.contains("idPhoto/make") } == makes && tries++ % 25 == 0) {
                    editor.findViewById<View>(R.id.tv_save).performClick()
                }
                false
            }
        }
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Reads a made picture back from the backend's store by file name, with .png appended.
     */
    private fun picture(name: String): BufferedImage =
        ImageIO.read(ByteArrayInputStream(backend.`object`("$name.png")!!))

    /**
     * The latest make result the editor stored in MMKV under image_result. The !! fails the test
     * when none is stored.
     */
    private fun result(): ImageResult = mmkv.decodeParcelable("image_result", ImageResult::class.java)!!

    /** A host camera (by default the front one, id "1"), as the shadow camera manager stands in for it. */
    private fun hostCamera(id: String = "1", facing: Int = CameraMetadata.LENS_FACING_FRONT) {
        val app = RuntimeEnvironment.getApplication()
        // The characteristics are built and filled through the shadow. They carry only the lens
        // facing and one output size of 1920 × 1080.
        val ch = ShadowCameraCharacteristics.newCameraCharacteristics()
        val sc = Shadow.extract<ShadowCameraCharacteristics>(ch)
        sc.set(CameraCharacteristics.LENS_FACING, facing)
        sc.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(0x21 /* HAL BLOB, what JPEG maps to */, Size(1920, 1080)).build())
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera(id, ch)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** Camera screen for a spec: the user picks the portrait from the album; answers 4099 + file_path. */
    private fun pickInCamera(cameraIntent: Intent): Intent {
        // The camera intent the caller started is replayed into a new CameraActivity, so its
        // extras, such as the spec, carry over.
        val camera = Robolectric.buildActivity(CameraActivity::class.java, cameraIntent).setup().get()
        camera.findViewById<View>(R.id.album).performClick()
        val pick = shadowOf(camera).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The pick is answered as if the album returned the portrait's Uri.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(portrait()))
        // The camera must answer 4099, and its result intent is returned for the caller to
        // receive.
        assertEquals(4099, shadowOf(camera).resultCode)
        return shadowOf(camera).resultIntent
    }

    /** Crops the whole picture and follows the crop page to the editor it opens. */
    private fun cropToEditor(cropIntent: Intent): ImageActivity {
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, cropIntent).setup().get()
        // Waits until the crop view has loaded the picture, so start_crop has an image to crop.
        TestSupport.waitFor { crop.cropView.getCroppedImage() != null }
        // Cleared here, so a result() read after the editor opens cannot return a make from before
        // this crop.
        mmkv.remove("image_result")
        crop.findViewById<View>(R.id.start_crop).performClick()
        var next: Intent? = null
        // The predicate keeps the found intent in next, because started() consumes starts and a
        // later poll would not see it again.
        TestSupport.waitFor(20000) { next != null || started(crop, ImageActivity::class.java)?.also { next = it } != null }
        val editor = Robolectric.buildActivity(ImageActivity::class.java, next).setup().get()
        // The editor counts as ready once faceInfo is no longer null.
        TestSupport.waitFor(20000) { editor.faceInfo != null }
        return editor
    }

    /** ID photo page: tap the first spec, pick from the album in the camera screen, crop, edit. */
    private fun openEditor(): ImageActivity {
        TestSupport.login()
        hostCamera()
        val page = Robolectric.buildActivity(ImageIDPhotoActivity::class.java).setup().get()
        clickRow(page.findViewById(R.id.recyclerview), 0)
        // The spec tap starts CameraActivity for a result, so it is read from the for-result list.
        val toCamera = shadowOf(page).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, toCamera.intent.component!!.className)
        // The page receives 4099 as the result code, the code pickInCamera asserted the camera
        // set.
        shadowOf(page).receiveResult(toCamera.intent, 4099, pickInCamera(toCamera.intent))
        val toCrop = started(page, ImageCropActivity::class.java)!!
        // The first spec in the list must be 一寸, and it travels to the crop page as the spec
        // extra.
        assertEquals("一寸", toCrop.getParcelableExtra<CategoriesD>("spec")!!.name)
        return cropToEditor(toCrop)
    }

    @Test
    fun albumPictureBecomesIdPhotoAtSpecSizeOnSpecBackground() {
        val editor = openEditor()
        val made = result()
        // The make result carries the spec's pixel size, 295 × 413, and the stored picture must
        // have exactly that size.
        assertEquals(listOf(295, 413), made.size.toList())
        val photo = picture(made.file_name[0])
        assertEquals(295 to 413, photo.width to photo.height)
        // (2,2) lies outside the subject, so it shows the background. The mask drops alpha and
        // keeps the 24-bit RGB value.
        assertEquals(0xFFFFFF, photo.getRGB(2, 2) and 0xFFFFFF) // the spec's first colour, white
        // The editor was opened with the first watermarked URL as its file_name extra.
        assertEquals(made.img_wm_url_list[0], editor.intent.getStringExtra("file_name"))
        assertEquals("25mm", editor.findViewById<TextView>(R.id.width_bottom_px).text.toString())
    }

    @Test
    fun backgroundColourChangeRemakesPhotoOnThatColour() {
        val editor = openEditor()
        clickRow(editor.itemRv, 1) // 蓝色
        // A first file name ending in blue3 is what tells the new make apart from the opening one.
        TestSupport.waitFor(20000) { result().file_name[0].endsWith("blue3") }
        // The corner pixel must hold the RGB value 4427483 once alpha is masked off.
        assertEquals(4427483, picture(result().file_name[0]).getRGB(2, 2) and 0xFFFFFF)
    }

    @Test
    fun beautySliderSetsLevelsAndNextMakesPhotoWithThem() {
        val editor = openEditor()
        // Switches the item list to the beauty items. Row 1 is tapped before the slider is
        // expected to show.
        editor.findViewById<View>(R.id.ll_beauty).performClick()
        clickRow(editor.itemRv, 1) // 磨皮
        idle()
        assertEquals(View.VISIBLE, editor.seekBarLayout.visibility)
        // Setting progress runs the SeekBar's change listener, and a value of 47 must leave
        // skinsoft at 4.0.
        editor.findViewById<SeekBar>(R.id.progress).progress = 47
        assertEquals(4.0, editor.fairLevel!!.skinsoft, 0.0)
        // Kept so the check after saving can tell that saveSheet's make replaced the result.
        val before = result().file_name[0]
        saveSheet(editor)
        assertTrue(result().file_name[0] != before)
        // The last make body is JSON. Its first filename entry must carry skinsoft=4.0 among its
        // &-separated pairs.
        val entry = JsonParser.parseString(backend.lastBody("idPhoto/make")).asJsonObject["filename"].asJsonArray[0].asString
        assertTrue(entry, entry.contains("&skinsoft=4.0&"))
    }

    /** Clothes on, then save: one charge of point + clothes_point, doubled for a non-member. */
    @Test
    fun clothesChangeDressesPhotoAndSavesWithOneCharge() {
        val editor = openEditor()
        editor.findViewById<View>(R.id.ll_clothes).performClick()
        // Waits for the clothes items to load, so that row 1 is a clothes item before it is
        // tapped.
        TestSupport.waitFor { editor.mList.size > 1 && editor.mList[1].type == "clothes" }
        clickRow(editor.itemRv, 1)
        var dressed: ImageClothesResult? = null
        TestSupport.waitFor(20000) { mmkv.decodeParcelable("image_clothes_result", ImageClothesResult::class.java).also { dressed = it } != null }
        // The dressed picture's name must contain the clothes code the editor recorded for the
        // tapped row.
        assertTrue(dressed!!.final_pic_name[0].contains(editor.clothesCode!!))

        val token = mmkv.decodeString("client_token")!!
        // Points are granted after dressing, so the balance read next is the one just before the
        // save.
        backend.grantPoints(token, 100)
        val points = backend.points(token)
        val dialog = saveSheet(editor)
        dialog.findViewById<View>(R.id.btn_pay).performClick()
        // Waits for the first charge, then sleeps and idles so that any second charge would also
        // land before the balance is checked.
        TestSupport.waitFor(20000) { backend.points(token) < points }
        Thread.sleep(500); idle()
        // The other tests show 20 points for the photo alone, so a charge of 30 means the clothes
        // added 10.
        assertEquals(points - 30, backend.points(token))
    }

    /** Save is refused while the user has no points; with points granted, all colours are made and charged. */
    @Test
    fun saveNeedsPointsAndSaveAllMakesEveryColour() {
        val editor = openEditor()
        val token = mmkv.decodeString("client_token")!!
        val dialog = saveSheet(editor)
        val pay = dialog.findViewById<TextView>(R.id.btn_pay)
        // No points have been granted yet, and the pay button shows the single-colour price of 20.
        TestSupport.waitFor { pay.text.contains("20点") }
        pay.performClick()
        // Paying is refused with this toast. The make count taken next is compared at the end to
        // show save-all sent new makes.
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "Pro卡点数不足，请充值" }
        val makes = backend.requests().count { it.contains("idPhoto/make") }

        backend.grantPoints(token, 100)
        val points = backend.points(token)
        dialog.findViewById<LinearLayout>(R.id.ll_save_all).performClick()
        TestSupport.waitFor { pay.text.contains("28点") } // 20 + 2 × 2 other colours, doubled
        pay.performClick()
        TestSupport.waitFor(20000) { backend.points(token) < points }
        // Save-all is charged once, for the full 28 shown.
        assertEquals(points - 28, backend.points(token))
        val body = backend.lastBody("idPhoto/make")
        // The last make body must name all three colour keys.
        listOf("white3", "blue3", "red3").forEach { assertTrue(body, body.contains(it)) }
        assertTrue(backend.requests().count { it.contains("idPhoto/make") } > makes)
    }

    @Test
    fun searchByNameChoosesSpecForCameraAndCrop() {
        TestSupport.login()
        hostCamera()
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val hot = search.findViewById<LinearLayout>(R.id.ll_views)
        TestSupport.waitFor { hot.childCount > 0 }
        // Search runs on the typed name, and the result list must hold exactly the one matching
        // spec.
        search.findViewById<EditText>(R.id.search_content).setText("护照")
        search.findViewById<View>(R.id.search).performClick()
        val list = search.findViewById<RecyclerView>(R.id.list_search)
        clickRow(list, 0)
        assertEquals(1, list.adapter!!.itemCount)
        val toCamera = shadowOf(search).nextStartedActivityForResult
        assertEquals("护照", toCamera.intent.getParcelableExtra<CategoriesD>("spec")!!.name)
        shadowOf(search).receiveResult(toCamera.intent, 4099, pickInCamera(toCamera.intent))
        val toCrop = started(search, ImageCropActivity::class.java)!!
        assertEquals(ImageCropActivity::class.java.name, toCrop.component!!.className)
        assertEquals("护照", toCrop.getParcelableExtra<CategoriesD>("spec")!!.name)
        // The crop page must get the path of a file that really exists.
        assertTrue(File(toCrop.getStringExtra("path")!!).isFile)
    }

    @Test
    fun cameraScreenOpensHostCamerasByTheirIdsAndSwitchesBeforePreview() {
        // Ids other than "1" and "0": the host numbers its cameras as it likes.
        hostCamera("2", CameraMetadata.LENS_FACING_FRONT)
        hostCamera("3", CameraMetadata.LENS_FACING_BACK)
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // The screen must stay open when the front and back cameras exist only under the ids 2 and
        // 3.
        assertFalse(camera.isFinishing)
        // The user switches to the back camera and back again before any preview has started.
        camera.findViewById<View>(R.id.switch_camera).performClick()
        camera.findViewById<View>(R.id.switch_camera).performClick()
        assertFalse(camera.isFinishing)
    }

    @Test
    fun cameraScreenWithoutFrontCameraAnswersNoPhoto() {
        // The host has only a back camera, so the screen must finish at once with RESULT_OK.
        hostCamera("0", CameraMetadata.LENS_FACING_BACK)
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        // The default is true, so the check fails if the extra is missing and passes only on an
        // explicit false.
        assertFalse(shadowOf(camera).resultIntent.getBooleanExtra("cameraTakeResult", true))
    }

    /** The editor's item adapter: one layout needs no type function; a list changing type gets that type's layout. */
    @Test
    fun itemAdapterLaysEachItemOutInTheLayoutOfItsType() {
        val app = RuntimeEnvironment.getApplication()
        val items = arrayListOf(Category("磨皮", type = "beauty", from_src = R.drawable.hz_gb, from_url = ""))
        fun RecyclerView.lay() = apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        fun show(adapter: MutableDataAdapter<Category>) =
            RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); this.adapter = adapter }.lay()
        // The same layout is given for both slots, with no bind types and no type function, and
        // its one item must still lay out as a row.
        val single = show(MutableDataAdapter.Builder<Category>().setData(items)
            .setLayoutId(R.layout.item_edit_items_beauty, R.layout.item_edit_items_beauty).create())
        assertEquals(1, single.childCount)

        items[0] = items[0].copy(type = "background")
        // Three layouts are paired with three type names. setViewType reads the item's type at
        // bind time from the live list, so a type changed after creation is honoured.
        val mixed = show(MutableDataAdapter.Builder<Category>().setData(items)
            .setLayoutId(R.layout.item_edit_items_background, R.layout.item_edit_items_beauty, R.layout.item_edit_items_clothes)
            .addBindType("background", "beauty", "clothes").setViewType { items[it].type }.create())
        // The item turns from background to beauty after the adapter is built. After
        // notifyDataSetChanged and a new layout, the row must come from the beauty layout, which
        // has beauty_title.
        items[0] = items[0].copy(type = "beauty")
        mixed.adapter!!.notifyDataSetChanged()
        mixed.lay()
        assertTrue(mixed.getChildAt(0).findViewById<View>(R.id.beauty_title) != null)
    }

    /** A camera shot is saved as the turned, mirrored JPEG alone, without the camera's bytes after it. */
    @Test
    fun cameraShotIsSavedAsOneJpeg() {
        hostCamera()
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // A real 64 × 48 JPEG becomes the bytes of the image's only plane.
        val shot = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        val image = object : Image() {
            override fun getFormat() = ImageFormat.JPEG
            override fun getWidth() = 64
            override fun getHeight() = 48
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            // There is a single plane whose buffer wraps the JPEG, as a JPEG Image from the camera
            // has one plane.
            override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
                override fun getRowStride() = 0
                override fun getPixelStride() = 0
                override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(shot)
            })
            override fun close() {}
        }
        var file: File? = null
        DataManager.get().addNewFile(camera, image, 90f, object : FileCallback {
            override fun onSuccess(path: String) { file = File(path) }
            override fun onFailed(message: String) {}
        })
        TestSupport.waitFor { file != null }
        val saved = file!!.readBytes()
        assertTrue(saved.isNotEmpty())
        // The saved file must not end with the camera's original bytes; only the turned JPEG is
        // written.
        assertFalse(saved.size >= shot.size && saved.copyOfRange(saved.size - shot.size, saved.size).contentEquals(shot))
    }

    /** Save-all when the other colours cannot be made: the sheet still saves the colour it has, charged alone, and closes. */
    @Test
    fun saveAllFinishesWithTheSelectedColourWhenTheOtherColoursFail() {
        val editor = openEditor()
        val token = mmkv.decodeString("client_token")!!
        backend.grantPoints(token, 100)
        val points = backend.points(token)
        val dialog = saveSheet(editor)
        val pay = dialog.findViewById<TextView>(R.id.btn_pay)
        dialog.findViewById<LinearLayout>(R.id.ll_save_all).performClick()
        TestSupport.waitFor { pay.text.contains("28点") }
        // the server can no longer read the picture the other colours are made from
        backend.putObject(result().source_file.removePrefix(Backend.BUCKET + "/"), ByteArray(0))
        // Taken before the tap, so the size check covers what this save writes.
        val album = TestSupport.albumOutput()
        pay.performClick()
        TestSupport.waitFor(20000) { !dialog.isShowing }
        // Only the selected colour is charged: 20, not the 28 shown before.
        assertEquals(points - 20, backend.points(token))
        assertTrue(album.size() > 0)
        // No WaitingDialog may be left showing once the sheet has closed.
        assertTrue(ShadowDialog.getShownDialogs().none { it is WaitingDialog && it.isShowing })
    }

    /** A make the server refuses closes the waiting dialog and says the photo is not ready. */
    @Test
    fun refusedMakeClosesTheWaitingDialog() {
        val editor = openEditor()
        backend.grantPoints(mmkv.decodeString("client_token")!!, 100)
        val pay = saveSheet(editor).findViewById<TextView>(R.id.btn_pay)
        TestSupport.waitFor { pay.text.contains("20点") }
        // file names the server never issued
        mmkv.encode("image_result", result().let { it.copy(file_name = it.file_name.map { name -> "gone/$name" }) })
        pay.performClick()
        // The refusal must surface as this toast, and the waiting dialog must be closed as well.
        TestSupport.waitFor(20000) { ShadowToast.getTextOfLatestToast() == "高清证件照还未处理好,请稍后重试" }
        assertTrue(ShadowDialog.getShownDialogs().none { it is WaitingDialog && it.isShowing })
    }
}
