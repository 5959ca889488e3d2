/*
 * Shows a live Camera2 preview on a TextureView, takes one JPEG still or lets the user pick a
 * gallery image, and returns the resulting file path to the caller. Setup runs as a fixed chain:
 * initCamera picks a camera id and builds the ImageReader, preview size and callbacks. The texture
 * becoming available opens the camera, onOpened runs afterOpen to create a session over the
 * preview and reader surfaces, and onConfigured starts the repeating preview. A shutter press
 * sends a still request to the reader, whose listener hands the image to DataManager and finishes
 * with the path. Switching cameras tears down through closeCamera and reruns the chain, and
 * release frees everything once in onDestroy.
 */
package com.ql.recovery.cutout.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Build
import android.provider.MediaStore
import android.util.Range
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.bean.CategoriesD
import com.ql.recovery.cutout.callback.FileCallback
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.utils.FileUtil
import com.ql.recovery.cutout.utils.JLog
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseSecondActivity

import java.io.FileNotFoundException
import java.io.IOException

class CameraActivity : BaseSecondActivity() {

    private lateinit var back: ImageView
    private lateinit var title: TextView
    private lateinit var openAlbum: ImageView
    private lateinit var mTextureView: TextureView
    private lateinit var takePhoto: ImageView
    private lateinit var changeCamera: ImageView
    /**
     * Screen size in pixels, replaced in initData; initImageReader matches the reader's area to
     * it, and initHandlerMatchingSize derives the preview size from the width.
     */
    private var mWidth = 1080
    private var mHeight = 1920
    /**
     * Preview buffer size with the long side as width, e.g. Size(1920, 1080) for a 1080-pixel-wide
     * screen; afterOpen sizes the texture buffer with it, and the view's layout takes it swapped.
     */
    private var mCurrentSelectSize: Size? = null
    private var mCameraManager: CameraManager? = null
    /**
     * The host's id of the chosen camera; initSelectCamera sets it before the camera is used.
     */
    private var mCurrentCameraId = "1"
    /**
     * Set in onOpened and needed by afterOpen, onConfigured and takePicture; closeCamera closes it
     * but keeps the reference until the next onOpened replaces it.
     */
    private var mCameraDevice: CameraDevice? = null
    /**
     * Non-null only from onConfigured until closeCamera; takePicture checks it to tell whether a
     * capture can be sent.
     */
    private var mCameraCaptureSession: CameraCaptureSession? = null
    private var mCaptureRequest: CaptureRequest.Builder? = null
    /**
     * Preview output wrapping the TextureView's SurfaceTexture; afterOpen replaces the one made in
     * onSurfaceTextureAvailable, and closeCamera and release call release on it.
     */
    private var mSurface: Surface? = null
    private var mImageReader: ImageReader? = null
    // Facing codes kept in mCameraFacing: 1 for front, 0 for back (not camera ids)
    private var facingFront = 1
    private var facingBack = 0
    private var facingExternal = 2
    private var mCameraFacing = facingFront
    private var isStopPreview = false
    /**
     * Degrees the saved JPEG must turn; takePicture computes it just before the capture, and the
     * ImageReader listener reads it when the image arrives.
     */
    private var mJpegOrientation = 0
    private var mSurfaceTextureListener: TextureView.SurfaceTextureListener? = null
    private var mCameraDeviceStateCallback: CameraDevice.StateCallback? = null
    private var mCameraCaptureSessionStateCallback: CameraCaptureSession.StateCallback? = null
    private var mCameraCaptureSessionCaptureCallback: CameraCaptureSession.CaptureCallback? = null
    /**
     * Makes release run its teardown only once.
     */
    private var isRelease = false
    private var spec: CategoriesD? = null
    private var value = ""

    companion object {
        private const val CAMERA_TAKE_RESULT_KEY = "cameraTakeResult"
        private const val CAMERA_FACING_KEY = "cameraFacing"
        /**
         * Used as the result code, not a request code, for both a taken photo and an album pick,
         * each carrying the path under file_path.
         */
        private const val thirdRequestCode = 4099
    }

    override fun setLayout(): Int {
        return R.layout.a_camera
    }

    /**
     * initData writes to the title view, so this must have run before it.
     */
    override fun initView() {
        back = findViewById(R.id.iv_back)
        mTextureView = findViewById(R.id.camera_view)
        title = findViewById(R.id.tv_title)
        openAlbum = findViewById(R.id.album)
        takePhoto = findViewById(R.id.take_photo)
        changeCamera = findViewById(R.id.switch_camera)
        back.setOnClickListener {finish()}
        openAlbum.setOnClickListener {chooseAlbum()}
        takePhoto.setOnClickListener {takePicture()}
        changeCamera.setOnClickListener {switchCamera()}
        setStatusBar()
    }

    /**
     * Reads the optional spec extra for the title, takes the screen size and the camera service,
     * then runs the first camera selection, which wants the front lens since mCameraFacing starts
     * as front.
     */
    override fun initData() {
        spec = intent.getParcelableExtra("spec")
        spec?.let {
            title.text = "\u5df2\u9009\uff1a${it.name}"
        }
        mWidth = AppUtil.getScreenWidth(this)
        mHeight = AppUtil.getScreenHeight(this)
        mCameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        initCamera(false)
    }

    /**
     * Rebuilds every per-camera object for the id chosen by initSelectCamera; the order matters
     * because the reader and the preview size read that id's characteristics. It opens nothing
     * itself: the camera opens when the texture listener fires or when switchCamera calls
     * openCamera.
     */
    private fun initCamera(isChangeCamera: Boolean) {
        if (!initSelectCamera(isChangeCamera)) {
            // No usable camera: reply cameraTakeResult false with RESULT_OK and close, the same
            // reply onConfigureFailed gives.
            val intent = Intent()
            intent.putExtra(CAMERA_TAKE_RESULT_KEY, false)
            setResult(Activity.RESULT_OK, intent)
            finish()
            return
        }
        initImageReader()
        initHandlerMatchingSize()
        initTextureViewListener()
        initCameraDeviceStateCallbackListener()
        initCameraCaptureSessionStateCallbackListener()
        initCameraCaptureSessionCaptureCallbackListener()
    }

    /**
     * Selects the camera id to open.
     * @param isChangeCamera whether to switch to the other facing
     * @return false when no camera of the wanted facing exists on a first selection
     */
    private fun initSelectCamera(isChangeCamera: Boolean): Boolean {
        // Takes the first id, in cameraIdList order, whose lens facing matches: the current facing
        // on a first selection, the opposite one on a switch. E.g. with mCameraFacing back and
        // isChangeCamera true, the first front lens wins and mCameraFacing becomes front. An id
        // whose LENS_FACING is null never matches.
        try {
            for (id in mCameraManager!!.cameraIdList) {
                val cameraCharacteristics = mCameraManager!!.getCameraCharacteristics(id)
                val facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                if (mCameraFacing == facingFront) {
                    if (isChangeCamera) {
                        if (facing != null && facing == CameraMetadata.LENS_FACING_BACK) {
                            mCurrentCameraId = id
                            mCameraFacing = facingBack
                            return true
                        }
                    } else {
                        if (facing != null && facing == CameraMetadata.LENS_FACING_FRONT) {
                            mCurrentCameraId = id
                            mCameraFacing = facingFront
                            return true
                        }
                    }
                } else if (mCameraFacing == facingBack) {
                    if (isChangeCamera) {
                        if (facing != null && facing == CameraMetadata.LENS_FACING_FRONT) {
                            mCurrentCameraId = id
                            mCameraFacing = facingFront
                            return true
                        }
                    } else {
                        if (facing != null && facing == CameraMetadata.LENS_FACING_BACK) {
                            mCurrentCameraId = id
                            mCameraFacing = facingBack
                            return true
                        }
                    }
                }
            }
        } catch (e: CameraAccessException) {
            // An access error ends the search, and the result then falls to isChangeCamera as if
            // nothing matched.
            e.printStackTrace()
        }
        // No camera of the wanted facing: a switch keeps the camera it had, a first selection fails.
        return isChangeCamera
    }

    private fun initImageReader() {
        // The reader takes the camera's JPEG output size nearest the screen's area: a size the
        // camera does not offer fails the capture session.
        val sizes = mCameraManager!!.getCameraCharacteristics(mCurrentCameraId)
            .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!.getOutputSizes(ImageFormat.JPEG)
        // E.g. a 1080x1920 screen has area 2,073,600, so 1920x1080 (difference 0) wins over
        // 4032x3024.
        val size = sizes.minByOrNull { Math.abs(it.width * it.height - mWidth * mHeight) }!!
        // Holds at most one image at a time; with no handler given, the listener runs on the
        // looper of the thread that set it.
        mImageReader = ImageReader.newInstance(size.width, size.height, ImageFormat.JPEG, 1).also {
            it.setOnImageAvailableListener({ imageReader ->
                imageReader.apply {
                    // Takes the frame produced by takePicture's still request; the
                    // mJpegOrientation passed below was set by that same call.
                    val image = acquireNextImage()
                    try {
                        DataManager.get().addNewFile(
                            this@CameraActivity, image,
                            mJpegOrientation * 1.0f, object : FileCallback {
                                override fun onSuccess(path: String) {
                                    // Returns the saved path under file_path with thirdRequestCode
                                    // as the result code and closes the screen, the same shape
                                    // onActivityResult uses for an album pick.
                                    val intent = Intent()
                                    intent.putExtra("file_path", path)
                                    setResult(thirdRequestCode, intent)
                                    finish()
                                }

                                override fun onFailed(message: String) {
                                    // A failed save only shows a toast and leaves the screen open
                                    // for another shot.
                                    ToastUtil.showShort(this@CameraActivity, "\u62cd\u7167\u5f02\u5e38")
                                }
                            }
                        )
                    } catch (e: FileNotFoundException) {
                        // Only errors thrown synchronously by addNewFile land here; they are
                        // logged and nothing is returned to the caller.
                        e.printStackTrace()
                        JLog.i("error")
                    } catch (e: IOException) {
                        e.printStackTrace()
                        JLog.i("io error")
                    }
                }
            }, null)
        }
    }

    private fun initTextureViewListener() {
        mSurfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // The preview chain starts here on first show: the texture must exist before the
                // camera opens, because afterOpen reads mTextureView.surfaceTexture.
                mSurface = Surface(surface)
                openCamera()
            }
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning true lets TextureView release the SurfaceTexture; nothing else does.
                return true
            }
        }
        mTextureView.surfaceTextureListener = mSurfaceTextureListener
    }

    private fun initCameraDeviceStateCallbackListener() {
        mCameraDeviceStateCallback = object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                // The device becomes usable only here, so afterOpen continues the chain from this
                // callback rather than from openCamera.
                mCameraDevice = camera
                afterOpen()
            }

            // A lost or failed camera is let go, and the screen with it.
            override fun onDisconnected(camera: CameraDevice) {
                camera.close()
                finish()
            }
            override fun onError(camera: CameraDevice, error: Int) {
                camera.close()
                finish()
            }
            override fun onClosed(camera: CameraDevice) {
                super.onClosed(camera)
            }
        }
    }

    private fun initCameraCaptureSessionStateCallbackListener() {
        mCameraCaptureSessionStateCallback = object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {
                // Stores the session, then builds a fresh preview request with only the preview
                // target, replacing the one afterOpen configured with FPS and AE/AF settings, and
                // starts the repeating preview with it.
                mCameraCaptureSession = session
                mCaptureRequest = mCameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                    addTarget(mSurface!!)
                }
                startPreview()
            }

            override fun onConfigureFailed(session: CameraCaptureSession) {
                // Reports cameraTakeResult false with RESULT_OK and closes.
                val intent = Intent()
                intent.putExtra(CAMERA_TAKE_RESULT_KEY, false)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun initCameraCaptureSessionCaptureCallbackListener() {
        // Passed to setRepeatingRequest; with no overrides, the preview frames get no per-frame
        // handling.
        mCameraCaptureSessionCaptureCallback = object : CameraCaptureSession.CaptureCallback() {}
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        // Asynchronous: the outcome arrives in mCameraDeviceStateCallback on the calling thread's
        // looper because the handler is null. The camera permission must already be held, or
        // openCamera throws SecurityException.
        mCameraManager!!.openCamera(mCurrentCameraId, mCameraDeviceStateCallback!!, null)
    }

    /**
     * Closes the current camera, selects the opposite facing and rebuilds the per-camera objects.
     * When the texture already exists, onSurfaceTextureAvailable will not fire again, so the
     * camera is opened directly; otherwise the listener opens it once the texture appears.
     */
    private fun switchCamera() {
        closeCamera()
        initCamera(true)
        if (mTextureView.isAvailable) {
            openCamera()
        } else {
            mTextureView.surfaceTextureListener = mSurfaceTextureListener
        }
    }

    private fun startPreview() {
        try {
            mCameraCaptureSession!!.apply {
                // Repeats the request so frames keep flowing to mSurface until stopRepeating or
                // the session closes; an access error is only logged, leaving no preview.
                setRepeatingRequest(mCaptureRequest!!.build(), mCameraCaptureSessionCaptureCallback, null)
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private fun stopPreview() {
        try {
            // Null-safe, so closeCamera can call it before any session exists.
            mCameraCaptureSession?.apply {
                stopRepeating()
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Sets up the preview request and the capture session once the camera is open.
     */
    private fun afterOpen() {
        try {
            mTextureView.surfaceTexture!!.apply {
                // Sizes the texture buffer to mCurrentSelectSize, e.g. 1920x1080, before the
                // surface is wrapped, so the camera delivers preview frames at that size.
                setDefaultBufferSize(mCurrentSelectSize!!.width, mCurrentSelectSize!!.height)
                mSurface = Surface(this)
                mCaptureRequest = mCameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                    set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, getRange())
                    set(CaptureRequest.CONTROL_AE_LOCK, false)
                    set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
                    set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF)
                    addTarget(mSurface!!)
                }
                // Both outputs must be registered now, because a capture request may only target
                // surfaces given to its session; takePicture's reader target depends on this list.
                // The result comes back in mCameraCaptureSessionStateCallback.
                mCameraDevice!!.createCaptureSession(
                    listOf(mSurface, mImageReader!!.surface), mCameraCaptureSessionStateCallback!!, null
                )
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

    }

    private fun takePicture() {
        try {
            // Builds a one-shot still request aimed only at the ImageReader, so the preview
            // surface gets no frame from it; the image comes back through the reader's listener.
            val captureBuilder = mCameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)

            // Display rotation counts quarter turns (0-3) against the device's turn: ROTATION_90 is
            // the device turned to 270 degrees, as OrientationEventListener counts it.
            var rotation = (360 - windowManager.defaultDisplay.rotation * 90) % 360
            val cameraCharacteristics = mCameraManager!!.getCameraCharacteristics(mCurrentCameraId)

            // E.g. ROTATION_90 gives rotation (360 - 90) % 360 = 270; with a back sensor at 90
            // degrees, getJpegOrientation returns (90 + 270 + 360) % 360 = 0.
            mJpegOrientation = getJpegOrientation(cameraCharacteristics, rotation)

            // Same FPS range and AE lock setting as the preview request afterOpen built.
            captureBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, getRange())
            captureBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false)
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)

            captureBuilder.addTarget(mImageReader!!.surface)
            val stillRequest = captureBuilder.build()
            // The session exists only after onConfigured; before that, or after a switch has
            // closed it, the shot fails with a toast and the screen closes.
            if (mCameraCaptureSession != null) {
                // The captured image is delivered to the ImageReader listener
                mCameraCaptureSession!!.capture(stillRequest, null, null)
            } else {
                ToastUtil.showShort(this, "\u62cd\u7167\u5f02\u5e38")
                finish()
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Computes the crop region for a digital zoom level.
     *
     * @param cameraCharacteristics  camera characteristics
     * @param zoomLevel              zoom level
     * @param maxDigitalZoom         maximum digital zoom
     * @return the crop region, or an empty Rect if the active array size is unknown
     */
    private fun getZoomRect(cameraCharacteristics: CameraCharacteristics, zoomLevel: Float, maxDigitalZoom: Float): Rect {
        val array = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) ?: return Rect()
        val cropWidth = (array.width() / maxDigitalZoom).toInt()
        val cropHeight = (array.height() / maxDigitalZoom).toInt()
        val horizontalPadding = (array.width() - cropWidth) * (zoomLevel - 1) / (maxDigitalZoom - 1) / 2
        val verticalPadding = (array.height() - cropHeight) * (zoomLevel - 1) / (maxDigitalZoom - 1) / 2
        return Rect(horizontalPadding.toInt(), verticalPadding.toInt(), array.width() - horizontalPadding.toInt(), array.height() - verticalPadding.toInt())
    }

    /**
     * Computes the JPEG orientation for the given camera.
     *
     * @param cameraCharacteristics cameraCharacteristics
     * @param orientation           device orientation in degrees, as OrientationEventListener gives it
     */
    private fun getJpegOrientation(cameraCharacteristics: CameraCharacteristics, orientation: Int): Int {
        var myOrientation = orientation
        // takePicture never reaches this branch, since the rotation it passes is always one of 0,
        // 90, 180 or 270.
        if (myOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return 0
        }
        // Rounding below: e.g. 350 becomes (395 / 90) * 90 = 360 and 44 becomes 0; 360 then folds
        // back to 0 in the final modulo.
        val sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)
        // Round device orientation to a multiple of 90
        myOrientation = (myOrientation + 45) / 90 * 90
        // Reverse device orientation for front-facing cameras
        val facingFront = (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) != null
                && cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_FRONT)
        // E.g. a front sensor at 270 with the device at 90 gives -90 after reversal, so the result
        // is (270 - 90 + 360) % 360 = 180.
        if (facingFront) {
            myOrientation = -myOrientation
        }
        // Calculate desired JPEG orientation relative to camera orientation to make
        // the image upright relative to the device orientation
        return (sensorOrientation!! + myOrientation + 360) % 360
    }

    /**
     * Returns an AE target FPS range whose lower bound is at least 10,
     * preferring wider ranges whose lower bound is at most 15.
     */
    private fun getRange(): Range<Int>? {
        var cameraCharacteristics: CameraCharacteristics? = null
        try {
            cameraCharacteristics = mCameraManager!!.getCameraCharacteristics(mCurrentCameraId)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
        val ranges = cameraCharacteristics!![CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES]

        var result: Range<Int>? = null
        // Takes the first range whose lower bound is at least 10, then swaps in any later range
        // with lower at most 15 that is wider. E.g. [7,30], [15,15], [15,30], [30,30] picks
        // [15,15], then [15,30] (width 15 > 0); [30,30] is skipped since its lower bound is above
        // 15. With no lower bound of 10 or more, the result is null.
        for (range in ranges!!) {
            val lower = range.lower
            if (lower >= 10) {
                if (result == null || lower <= 15 && range.upper - range.lower > result.upper - result.lower) {
                    result = range
                }
            }
        }
        return result
    }

    private fun initHandlerMatchingSize() {
        try {
            val cameraCharacteristics = mCameraManager!!.getCameraCharacteristics(mCurrentCameraId)
            val streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            val outPutSize = streamConfigurationMap!!.getOutputSizes(ImageFormat.JPEG)
            // Preview size keeps a 1920:1080 ratio against the screen width, e.g. 1080 gives
            // 1920x1080 and 720 gives 1280x720; the camera's JPEG sizes fetched here are only
            // logged, not compared.
            mCurrentSelectSize = Size(mWidth * 1920 / 1080, mWidth)
            var i = 1
            while (i <= 80) {
                outPutSize.forEach {
                    JLog.i("itemSize = $it")
                }
                i++
            }
            JLog.i("mWidth = $mWidth")
            JLog.i("mHeight = $mHeight")
            JLog.i("mCurrentSelectSize = $mCurrentSelectSize")
            // The preview is rotated, so width and height are swapped for the TextureView
            if (mCurrentSelectSize != null) {
                // Reassigning layoutParams makes the view lay out again, e.g. 1080 wide by 1920
                // tall for a 1080-pixel screen.
                mTextureView.layoutParams = mTextureView.layoutParams.apply {
                    width = mCurrentSelectSize!!.height
                    height = mCurrentSelectSize!!.width
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private fun closeCamera() {
        // Before the session is configured there is nothing to stop; a closed session is dropped,
        // so a second switch before the next one is configured does not touch it.
        stopPreview()
        if (mCameraCaptureSession != null) {
            mCameraCaptureSession!!.close()
            mCameraCaptureSession = null
        }
        // The closed reader is not reused: initImageReader makes a new one for the next camera.
        if (mImageReader != null) {
            mImageReader!!.close()
        }
        if (mCameraDevice != null) {
            mCameraDevice!!.close()
        }
        // The target is detached before mSurface is released; afterOpen builds both the request
        // and the surface again for the next camera.
        mCaptureRequest?.apply {
            removeTarget(mSurface!!)
            mCaptureRequest = null
        }
        mSurface?.apply {
            release()
        }
    }

    private fun chooseAlbum() {
        val intent = Intent()
        intent.action = Intent.ACTION_PICK
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // The request code must match the branch in onActivityResult.
        startActivityForResult(intent, 4097)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            4097 -> {
                // No data, no uri or no resolvable file path leaves the screen open with no result
                // set.
                if (data == null)
                    return
                val uri = data.data
                if (uri != null) {
                    val realPathFromUri = FileUtil.getRealPathFromUri(this, uri)

                    realPathFromUri?.apply {
                        // Same result shape as a taken photo: the path under file_path with
                        // thirdRequestCode.
                        val intent = Intent()
                        intent.putExtra("file_path", this)
                        setResult(thirdRequestCode, intent)
                        finish()
                    }
                }
            }
        }
    }

    private fun setStatusBar() {
        // Only on API 23 and above, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists;
        // LAYOUT_FULLSCREEN lets the content draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.color_black)
            val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.decorView.systemUiVisibility = option
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the camera objects after the base teardown; isRelease keeps release from running
        // twice.
        release()
    }

    private fun release() {
        if (isRelease) return
        // isDestroyed already holds in onDestroy, so the camera is let go also when the activity is
        // destroyed without finishing, as in a configuration change, and the next instance can open it.
        if (isFinishing || isDestroyed) {
            if (mImageReader != null) {
                mImageReader!!.close()
            }
            if (mCameraCaptureSession != null) {
                mCameraCaptureSession!!.close()
            }
            if (mCameraDevice != null) {
                mCameraDevice!!.close()
            }
            mCaptureRequest?.apply {
                removeTarget(mSurface!!)
                mCaptureRequest = null
            }
            mSurface?.apply {
                release()
            }
            if (mTextureView.surfaceTextureListener != null) {
                mTextureView.surfaceTextureListener!!.onSurfaceTextureDestroyed(mTextureView.surfaceTexture!!)
            }
            mCameraDeviceStateCallback = null
            mCameraCaptureSessionStateCallback = null
            mCameraCaptureSessionCaptureCallback = null
            mCameraManager = null
            mSurfaceTextureListener = null
            isRelease = true
        }
    }
}
