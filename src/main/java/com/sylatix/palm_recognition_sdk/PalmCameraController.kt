/*
 * Runs a Camera2 camera for palm scanning and passes frames from two ImageReaders to the SDK
 * through processFrame. startPreview starts a background HandlerThread and, once a SurfaceTexture
 * exists, openCamera picks the camera whose facing matches the current session and sizes a large
 * still reader and a smaller YUV preview reader. onPreviewSizeChanged moves state 0 to 1 and
 * starts the repeating preview through resumePreview; takePicture or releaseCamera sends one still
 * capture. The still listener then counts frames and either resumes preview or switches to a plain
 * preview. The state field, requestBuilder, captureSession and cameraDevice are shared by the
 * listeners and callbacks on the background handler, and cameraLock orders opening against
 * closing.
 */
package com.sylatix.palm_recognition_sdk

import android.content.Context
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
import android.hardware.camera2.params.MeteringRectangle
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Range
import android.util.Size
import com.lanvinex.palm.PalmFrame
import com.lanvinex.palm.PalmImage
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * Owns the Camera2 session: preview capture for feedback, high-precision capture for processing,
 * and camera parameter configuration.
 */
internal class PalmCameraController(context: Context) : BaseCameraController() {
    private val cameraManager: CameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    /**
     * One permit: openCamera takes it with a 2500 ms timeout before opening the device, and
     * stopPreview blocks on it before closing anything.
     */
    @JvmField val cameraLock = Semaphore(1)
    /**
     * Stays -1 until setDisplayRotation is called; canTakePicture compares it against 0, 2 and 6,
     * so -1 makes it return false whenever autofocus is supported.
     */
    private var displayRotation = -1
    /**
     * Read by the preview listener in state 1, where values 0 and 1 cause the frame to be dropped.
     * The -1 start value lets frames through.
     */
    var afState: Int = -1
    @JvmField var captureSession: CameraCaptureSession? = null
    @JvmField var cameraDevice: CameraDevice? = null
    private var cameraCharacteristics: CameraCharacteristics? = null
    @JvmField var previewReader: ImageReader? = null
    @JvmField var stillImageReader: ImageReader? = null
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    @JvmField var requestBuilder: CaptureRequest.Builder? = null
    /**
     * Holds the minimum focus distance when autofocus is supported, otherwise 15f. resumePreview
     * writes it into LENS_FOCUS_DISTANCE.
     */
    private var focusDistance = 0f
    /**
     * Typed as Byte because the CaptureRequest.JPEG_QUALITY key takes a Byte. takePicture applies
     * it to every still request.
     */
    private val jpegQuality: Byte = 90
    private var autoFocusSupported = false
    /**
     * Scratch array for preview frames whose rows carry padding. It is reallocated only when width
     * * height * pixelStride changes, so later padded frames of the same size reuse it.
     */
    private var rowBuffer: ByteArray? = null
    /**
     * Null when the characteristics lack the key or reading them throws in openCamera.
     */
    var sensitivityRange: Range<Int>? = null
    /**
     * Filled by computeMeteringRegions only when the device reports at least one AE region, and
     * then applied by applyMeteringRegions.
     */
    private var aeRegions: Array<MeteringRectangle>? = null
    private var afRegions: Array<MeteringRectangle>? = null
    /**
     * -1 is the start value and leaves SENSOR_EXPOSURE_TIME unset in takePicture. Any other value,
     * null included, is written into the still request.
     */
    @JvmField
    var exposureTime: Long? = -1L
    /**
     * Same -1 rule as exposureTime. A value set here is written after the analog-gain value in
     * takePicture, so it takes precedence.
     */
    @JvmField
    var sensitivity: Int? = -1

    /**
     * Values used in this class: 0 after opening or after the last enrollment frame, 1 once
     * preview is running, 2 while a still is expected, 3 between still frames, 4 after the third
     * authentication still. Only states 0, 1 and 4 let preview frames through, and only state 2
     * lets still frames through.
     */
    @JvmField var state: Int = 0
    /**
     * Counts still frames handled in authentication or enrollment mode. releaseCamera resets it to
     * 0, and the still listener compares it with 3.
     */
    private var frameCount: Int = 0

    /**
     * Both listeners hand this controller to companion functions, because those functions read and
     * change its state. openCamera registers them on backgroundHandler.
     */
    private val previewListener = ImageReader.OnImageAvailableListener { reader -> onPreviewImageAvailable(this, reader) }
    private val stillListener = ImageReader.OnImageAvailableListener { reader -> onStillImageAvailable(this, reader) }

    /**
     * captureCallback is attached to the repeating preview in resumePreview, stillCaptureCallback
     * to single captures in takePicture, and stateCallback to openCamera. Each receives this
     * controller.
     */
    private val captureCallback: CameraCaptureSession.CaptureCallback = CameraAfAeCaptureCallback(this)
    private val stateCallback = CameraStateCallback(this)
    private val stillCaptureCallback: CameraCaptureSession.CaptureCallback = AutoFocusCaptureCallback(this)

    private var cameraIds: Array<String>? = null

    /**
     * Fills cameraIds once at construction. If the camera service throws CameraAccessException,
     * the list stays null until findCameraId reads it again.
     */
    init {
        if (cameraIds == null) {
            try {
                cameraIds = cameraManager.cameraIdList
            } catch (e: CameraAccessException) {
                e.printStackTrace()
                e.message
            }
        }
    }

    /**
     * Setting state 2 before the capture lets the still listener accept the resulting frame.
     * Resetting frameCount starts the three-frame count afresh. The capture is requested with
     * withFlash true.
     */
    override fun releaseCamera() {
        state = 2
        frameCount = 0
        takePicture(true)
    }

    /**
     * Starts the camera if the texture view is ready.
     */
    override fun startPreview() {
        val view = textureView
        if (view != null) {
            // The handler is created before the camera opens because openCamera registers both
            // ImageReader listeners and the open callback on it.
            backgroundThread = HandlerThread("CameraBackground").also { it.start() }
            backgroundHandler = Handler(backgroundThread!!.looper)
            if (view.isAvailable) {
                this.openCamera()
            } else {
                // When the view is not yet available, opening waits for onSurfaceTextureAvailable.
                view.setSurfaceTextureListener(this)
            }
        }
    }

    /**
     * Stores the texture first, because openCamera returns early while surfaceTexture is null.
     */
    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        this.surfaceTexture = texture
        this.openCamera()
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Returning true tells TextureView that the texture may be released right away. Clearing the
     * field makes a later openCamera stop at its null check.
     */
    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        this.surfaceTexture = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
    }

    /**
     * Only the first call after openCamera has any effect: it moves state 0 to 1 and starts the
     * repeating preview. Later calls find state already changed and return.
     */
    override fun onPreviewSizeChanged(width: Int, height: Int) {
        if (state != 0) return
        state = 1
        resumePreview()
    }

    /**
     * Both the session and the device must be set. A device that is open but has no configured
     * session still reports false.
     */
    override fun isCameraReady(): Boolean {
        return captureSession != null && cameraDevice != null
    }

    override fun stopPreview() {
        try {
            // Blocks until the permit is free, so closing cannot run alongside an open that is
            // still inside openCamera's locked section. The session is closed before the device,
            // and the readers after both.
            cameraLock.acquire()
            if (null != captureSession) {
                captureSession!!.close()
            }
            captureSession = null
            if (null != cameraDevice) {
                cameraDevice!!.close()
            }
            cameraDevice = null
            if (null != previewReader) {
                previewReader!!.close()
            }
            if (null != stillImageReader) {
                stillImageReader!!.close()
            }
            // Closing the readers and the device before stopping the thread means no new listener
            // work is posted to the thread while it finishes.
            stopBackgroundThread()
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera closing.", e)
        } finally {
            cameraLock.release()
        }
    }

    /**
     * Called from startPreview or from onSurfaceTextureAvailable, and needs backgroundHandler to
     * exist already. A CameraAccessException while reading characteristics is only printed, and
     * execution continues with sizeRq still at 1280x720.
     */
    private fun openCamera() {
        if (surfaceTexture == null) {
            logCameraFailure("Wait for surface texture to be initialized")
            return
        }
        // findCameraId returns an index into cameraIds, not a camera id string, and returns -1
        // when no lens matches the session facing.
        val cameraId = findCameraId()
        if (cameraId < 0) {
            logCameraFailure("Cannot find the camera with the desired facing")
            return
        }
        // Reset to 0 so that the next onPreviewSizeChanged can move to state 1 and start preview.
        state = 0
        var sizeRq = Size(1280, 720)
        // init ImageReader on desired size
        try {
            cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraIds!![cameraId])
            val map = cameraCharacteristics!!.get<StreamConfigurationMap?>(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            val outputSizes = map!!.getHighResolutionOutputSizes(ImageFormat.YUV_420_888)
            // Takes the largest YUV size by SizeAreaComparator, preferring the high-resolution
            // list and falling back to the standard output sizes when that list is null or empty.
            sizeRq = Collections.max(listOf(*(if ((outputSizes != null) && (outputSizes.size > 0)) outputSizes else map.getOutputSizes(ImageFormat.YUV_420_888))), SizeAreaComparator())
            val outputSizes1 = map.getHighResolutionOutputSizes(ImageFormat.JPEG)
            // Same selection for JPEG. Its result sizePq is compared with sizeRq below and becomes
            // sizeRq on the JPEG branch.
            val sizePq = Collections.max(listOf(*(if ((outputSizes1 != null) && (outputSizes1.size > 0)) outputSizes1 else map.getOutputSizes(ImageFormat.JPEG))), SizeAreaComparator())
            var useYUV = false
            val isJpegFormatAvailable = "JPEG" == "JPEG"
            val isYuvFormatAvailable = "JPEG" == "YUV"
            val problemDevice: Boolean = isProblemDevice()
            if (!isJpegFormatAvailable && (isYuvFormatAvailable || problemDevice || (sizePq.width <= sizeRq.width * 0.8))) {
                useYUV = true
            }
            if (useYUV) {
                stillImageReader = ImageReader.newInstance(sizeRq.width, sizeRq.height, ImageFormat.YUV_420_888, 2)
                if (CameraSessionAccess.currentSession().facing === CameraFacing2.BACK && sizeRq.width * sizeRq.height < 7500000) {
                    logCameraFailure("Camera doesn't meet the minimum requirement of 7500000 million pixels")
                }
            } else {
                // A JPEG still reader of the largest JPEG size, holding at most two images.
                // Setting sizeRq to sizePq afterwards makes the preview size below follow the JPEG
                // aspect ratio.
                stillImageReader = ImageReader.newInstance(sizePq.width, sizePq.height, ImageFormat.JPEG, 2)
                if (CameraSessionAccess.currentSession().facing === CameraFacing2.BACK && sizePq.width * sizePq.height < 7500000) {
                    logCameraFailure("Camera doesn't meet the minimum requirement of 7500000 million pixels")
                }
                sizeRq = sizePq
            }
            // Registered after the reader exists. Still images are delivered on the background
            // thread.
            stillImageReader?.setOnImageAvailableListener(stillListener, backgroundHandler)
            // Check if auto focus is supported
            updateFocusCapabilities()
            // sensitivity range stays unknown if it cannot be read
            sensitivityRange = try {
                // The range is read with its own try so that a failure here leaves
                // sensitivityRange null and does not reach the outer catch.
                cameraCharacteristics?.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)
            } catch (e: Exception) {
                null
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

        // Example: with a 4000x3000 still size the preview keeps the 4:3 ratio on the back camera.
        // If reading characteristics failed earlier, chooseOptimalSize finds no sizes and returns
        // the 1280x720 default unchanged.
        val displaySize = chooseOptimalSize(sizeRq)
        // The chosen size is published to the session, and the texture buffer and preview reader
        // below are sized to match it.
        CameraSessionAccess.currentSession().setPreviewSize(displaySize.width, displaySize.height)
        // create preview image reader
        previewReader = ImageReader.newInstance(displaySize.width, displaySize.height, ImageFormat.YUV_420_888, 2)
        surfaceTexture?.setDefaultBufferSize(displaySize.width, displaySize.height)
        // Preview frames arrive on the background thread. Only plane 0 of each frame is used by
        // onPreviewImageAvailable.
        previewReader?.setOnImageAvailableListener(previewListener, backgroundHandler)

        // Records whether the permit was taken, so the generic catch releases it only in that
        // case. On success the permit is still held when this method returns.
        var lockHeld = false
        try {
            // On timeout the RuntimeException thrown here is caught by the generic catch below and
            // rethrown, wrapped, with the interrupted message. lockHeld is still false at that
            // point, so nothing is released.
            if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw RuntimeException("Time out waiting to lock camera opening.")
            }
            lockHeld = true
            // The device opens asynchronously. The result is delivered to stateCallback on
            // backgroundHandler.
            cameraManager.openCamera(cameraIds!![cameraId], stateCallback, backgroundHandler)
        } catch (e: CameraAccessException) {
            // The permit is released before stopPreview because stopPreview acquires it again and
            // would otherwise block.
            e.printStackTrace()
            cameraLock.release()
            stopPreview()
        } catch (e: Exception) {
            if (lockHeld) {
                cameraLock.release()
            }
            throw RuntimeException("Interrupted while trying to lock camera opening.", e)
        }
    }

    /**
     * quitSafely lets messages already queued run before the looper stops, and join waits for the
     * thread to end. The fields are cleared only if join completes without interruption.
     */
    private fun stopBackgroundThread() {
        if (backgroundThread != null) {
            backgroundThread!!.quitSafely()
            try {
                backgroundThread!!.join()
                backgroundThread = null
                backgroundHandler = null
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Requires cameraCharacteristics to be set, as openCamera does first. Example: AF modes [OFF]
     * gives autoFocusSupported false and focusDistance 15f. Modes [OFF, AUTO] with a minimum
     * distance of 10f gives true and 10f.
     */
    fun updateFocusCapabilities() {
        val afModes = cameraCharacteristics!!.get<IntArray?>(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
        autoFocusSupported = !((afModes == null) || (afModes.size == 0) || ((afModes.size == 1) && (afModes[0] == CameraMetadata.CONTROL_AF_MODE_OFF)))
        val focus = cameraCharacteristics!!.get<Float?>(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE)
        focusDistance = if (focus != null && autoFocusSupported) focus.toFloat() else 15f
    }

    /**
     * Builds centred metering boxes in the coordinates of the crop region. When the request has no
     * crop region, the active array is used instead, shifted so that its top-left corner is at (0,
     * 0).
     */
    private fun computeMeteringRegions(builder: CaptureRequest.Builder?) {
        if (builder == null) {
            return
        }
        var sensorSize = builder.get<Rect?>(CaptureRequest.SCALER_CROP_REGION)
        if (sensorSize == null) {
            sensorSize = cameraCharacteristics!!.get<Rect?>(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
            if (sensorSize == null) {
                return
            }
            // move the active array to the origin
            sensorSize.right -= sensorSize.left
            // Right and bottom are shifted before left and top are zeroed, so width and height
            // stay unchanged. Example: left 8, right 4008 becomes 0 and 4000.
            sensorSize.left = 0
            sensorSize.bottom -= sensorSize.top
            sensorSize.top = 0
        }
        // Example: a 4000x3000 region gives an AF box at (1850, 1350) sized 300x300 and an AE box
        // at (1950, 1450) sized 100x100, both centred.
        val sW = sensorSize.width()
        val sH = sensorSize.height()
        if (sW > 0 && sH > 0) {
            // A region is built only if the device reports at least one region of that kind. A
            // missing key counts as 0, which leaves the previous array in place.
            if ((cameraCharacteristics?.get<Int?>(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) ?: 0) > 0) {
                afRegions =
                    arrayOf<MeteringRectangle>(MeteringRectangle((sW - 300) / 2, (sH - 300) / 2, 300, 300, MeteringRectangle.METERING_WEIGHT_MAX - 1))
            }
            // The AE box gets the full weight METERING_WEIGHT_MAX, while the AF box uses one less.
            if ((cameraCharacteristics?.get<Int?>(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) ?: 0) > 0) {
                aeRegions =
                    arrayOf<MeteringRectangle>(MeteringRectangle((sW - 100) / 2, (sH - 100) / 2, 100, 100, MeteringRectangle.METERING_WEIGHT_MAX))
            }
        }
    }

    /**
     * Writes the regions that computeMeteringRegions built. AF regions are applied only when
     * autofocus is supported.
     */
    private fun applyMeteringRegions(builder: CaptureRequest.Builder?) {
        if (aeRegions != null) {
            builder!!.set(CaptureRequest.CONTROL_AE_REGIONS, aeRegions)
            aeRegions!!.get(0).x
            aeRegions!!.get(0).y
            aeRegions!!.get(0).width
            aeRegions!!.get(0).height
        }
        if (autoFocusSupported && afRegions != null) {
            builder!!.set(CaptureRequest.CONTROL_AF_REGIONS, afRegions)
            afRegions!!.get(0).x
            afRegions!!.get(0).y
            afRegions!!.get(0).width
            afRegions!!.get(0).height
        }
    }

    /**
     * Stops the repeating preview first, so the single still capture is not interleaved with
     * preview frames. cameraDevice, stillImageReader and captureSession must be non-null; only
     * CameraAccessException is caught here.
     */
    fun takePicture(withFlash: Boolean) {
        try {
            captureSession?.stopRepeating()
            val request = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            request.addTarget(stillImageReader!!.surface)
            request.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE)
            applyCommonSettings(request)
            request.set(CaptureRequest.JPEG_QUALITY, jpegQuality)
            //max analog gain
            if (PalmCameraController2.INSTANCE.facing !== CameraFacing2.BACK) {
                // For any facing other than BACK, the sensitivity is set to the sensor's maximum
                // analog value. A sensitivity set later in this method overwrites it.
                val analogGain = cameraCharacteristics?.get<Int?>(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY)
                if (analogGain != null) {
                    request.set(CaptureRequest.SENSOR_SENSITIVITY, analogGain)
                }
            }
            // Cancels any running AF scan and turns auto-exposure off, so the exposure time and
            // sensitivity written below are used as given.
            request.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL)
            request.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_OFF)
            if (exposureTime == null || exposureTime != -1L) {
                request.set<Long?>(CaptureRequest.SENSOR_EXPOSURE_TIME, exposureTime)
            }
            if (sensitivity == null || sensitivity != -1) {
                request.set<Int?>(CaptureRequest.SENSOR_SENSITIVITY, sensitivity)
            }
            // With withFlash true, one brand-and-model match gets a single flash and every other
            // device gets the torch. With withFlash false, the flash is off.
            if (withFlash) {
                if (Build.BRAND.lowercase(Locale.US).contains("oukitel")
                    && Build.MODEL.lowercase(Locale.US).contains("c17")
                ) {
                    request.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE)
                } else {
                    request.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
                }
            } else {
                request.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            }
            // The result goes to stillCaptureCallback, and the image itself reaches
            // onStillImageAvailable through stillImageReader.
            captureSession!!.capture(request.build(), stillCaptureCallback, backgroundHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Works on the shared requestBuilder, which must be set before this runs. One manufacturer
     * gets AF turned off, and all others get continuous-picture AF. Both use an idle trigger, sent
     * as a single capture with no callback.
     */
    private fun triggerAutoFocus() {
        try {
            if (Build.MANUFACTURER.lowercase(Locale.US).contains("samsung")) {
                requestBuilder!!.set(
                    CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_OFF
                )
                requestBuilder!!.set(
                    CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_IDLE
                )
            } else {
                requestBuilder!!.set(
                    CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                )
                requestBuilder!!.set(
                    CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_IDLE
                )
            }
            if (captureSession != null) {
                captureSession!!.capture(requestBuilder!!.build(), null, backgroundHandler)
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private fun applyCommonSettings(request: CaptureRequest.Builder) {
        // set common parameters
        request.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
        request.set(CaptureRequest.CONTROL_SCENE_MODE, CaptureRequest.CONTROL_SCENE_MODE_DISABLED)
        request.set(CaptureRequest.CONTROL_EFFECT_MODE, CaptureRequest.CONTROL_EFFECT_MODE_OFF)
        request.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO)
        request.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_AUTO)
        // Exposure compensation is raised by one step and both the AE lock and the AWB lock are
        // cleared. Face detection, video stabilisation and edge enhancement are off for every
        // request built here.
        request.set<Int?>(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 1)
        request.set<Boolean?>(CaptureRequest.CONTROL_AE_LOCK, false)
        request.set<Boolean?>(CaptureRequest.CONTROL_AWB_LOCK, false)
        request.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF)
        request.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF)
        request.set(CaptureRequest.EDGE_MODE, CaptureRequest.EDGE_MODE_OFF)
        // no noise reduction on the front camera
        if (CameraSessionAccess.currentSession().facing === CameraFacing2.FRONT) {
            // Noise reduction is turned off only for the front camera. The back camera keeps the
            // template's default.
            request.set(CaptureRequest.NOISE_REDUCTION_MODE, CaptureRequest.NOISE_REDUCTION_MODE_OFF)
        }
        // Needs cameraCharacteristics and the FPS-range key. Without them, the !! operators below
        // throw.
        val fpsRanges = cameraCharacteristics!!.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
        // Picks the maximum range according to RangeComparator and uses it as the AE target.
        val fpsRange = Collections.max(listOf(*fpsRanges!!), RangeComparator())
        request.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange)
    }

    /**
     * Builds a new request from TEMPLATE_PREVIEW instead of changing requestBuilder, so none of
     * the manual settings, metering regions or torch from resumePreview carry over. Returns
     * silently when no device is open or the request cannot be created.
     */
    fun resetPreviewRequest() {
        val builder = try {
            val device = cameraDevice ?: return
            device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
        } catch (e: Exception) {
            return
        }
        builder.addTarget(previewReader!!.surface)
        builder.set(CaptureRequest.CONTROL_AE_LOCK, false)
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
        builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
        try {
            // No capture callback is attached here, unlike resumePreview, so captureCallback gets
            // no results from this repeating request.
            captureSession!!.setRepeatingRequest(builder.build(), null, backgroundHandler)
        } catch (e: Exception) {
            e.printStackTrace()
            logCameraFailure("Camera access error " + e.message)
        }
    }

    /**
     * Rebuilds the repeating preview on the shared requestBuilder. Callers are
     * onPreviewSizeChanged and the still listener. requestBuilder must already be set, because
     * applyCommonSettings dereferences it with !!.
     */
    private fun resumePreview() {
        try {
            captureSession?.stopRepeating()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The AF-mode value that triggerAutoFocus sends in its single capture is replaced further
        // down before the repeating request starts.
        if (autoFocusSupported) triggerAutoFocus()
        requestBuilder?.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CameraMetadata.CONTROL_CAPTURE_INTENT_PREVIEW)
        applyCommonSettings(requestBuilder!!)
        requestBuilder?.set(CaptureRequest.CONTROL_AE_LOCK, false)
        requestBuilder?.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
        // The torch stays on during preview for any camera that the session does not report as
        // front-facing.
        if (CameraSessionAccess.currentSession().isFront) {
            requestBuilder?.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF)
        } else {
            requestBuilder?.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH)
        }
        requestBuilder?.set(CaptureRequest.LENS_FOCUS_DISTANCE, focusDistance)
        //max analog gain
        if (PalmCameraController2.INSTANCE.facing !== CameraFacing2.BACK) {
            val analogGain = cameraCharacteristics?.get<Int?>(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY)
            if (analogGain != null) {
                requestBuilder!!.set(CaptureRequest.SENSOR_SENSITIVITY, analogGain)
            }
        }
        // Regions are recomputed on every resume, from the builder's current crop region.
        computeMeteringRegions(requestBuilder)
        applyMeteringRegions(requestBuilder)
        // The two branches differ only in AF mode: continuous-picture when supported, off
        // otherwise. Both send the request with captureCallback.
        if (autoFocusSupported) {
            requestBuilder?.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            try {
                if (captureSession != null) {
                    captureSession!!.setRepeatingRequest(requestBuilder!!.build(), captureCallback, backgroundHandler)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                logCameraFailure("Camera access error " + e.message)
            }
        } else {
            requestBuilder?.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_OFF)
            try {
                if (captureSession != null) {
                    captureSession!!.setRepeatingRequest(requestBuilder!!.build(), captureCallback, backgroundHandler)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                logCameraFailure("Camera access error " + e.message)
            }
        }
    }

    /**
     * Without autofocus, this always returns true. With autofocus, it returns true only for
     * rotation 2 or 6, or for rotation 0 on one manufacturer. Example: rotation -1, the start
     * value, returns false.
     */
    fun canTakePicture(): Boolean {
        if (!autoFocusSupported) {
            return true
        }
        val canTakePicture: Boolean = if ((Build.MANUFACTURER.lowercase(Locale.US).contains("motorola") && displayRotation == 0) ||
            displayRotation == 2 || displayRotation == 6
        ) {
            true
        } else {
            false
        }
        return canTakePicture
    }

    fun getSensitivity(): Int? {
        return sensitivity
    }

    /**
     * Setting state 2 makes the still listener accept the next still frame.
     */
    fun markCapturing() {
        state = 2
    }

    fun getDisplayRotation(): Int {
        return displayRotation
    }

    fun setDisplayRotation(displayRotation: Int) {
        this.displayRotation = displayRotation
    }

    /**
     * Reloads the id list and returns the index of the first camera whose LENS_FACING matches the
     * session facing. A camera whose characteristics throw is skipped.
     */
    private fun findCameraId(): Int {
        try {
            cameraIds = cameraManager.getCameraIdList()
        } catch (e: CameraAccessException) {
            e.printStackTrace()
            e.message
        }
        var returnIdx = -1
        // Throws if cameraIds is still null because both attempts to read the id list failed.
        for (idx in cameraIds!!.indices) {
            val id = cameraIds!![idx]
            try {
                val cm = cameraManager.getCameraCharacteristics(id)
                val lensFacing = cm.get<Int?>(CameraCharacteristics.LENS_FACING)
                if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    if (CameraSessionAccess.currentSession().facing === CameraFacing2.FRONT) {
                        returnIdx = idx
                        break
                    }
                } else if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    if (CameraSessionAccess.currentSession().facing === CameraFacing2.BACK) {
                        returnIdx = idx
                        break
                    }
                }
            } catch (e: CameraAccessException) {
                e.printStackTrace()
                e.message
            }
        }
        // Example: with ids ["0", "1"], where "0" faces back and "1" faces front, a FRONT session
        // returns 1.
        return returnIdx
    }

    /**
     * Picks the smallest YUV output size of at least 720 rows in landscape whose aspect ratio
     * matches the given size; on the front camera any ratio is accepted.
     */
    private fun chooseOptimalSize(size: Size): Size {
        // The input size is the starting candidate, so it is returned unchanged when no output
        // size passes the filters.
        val ratio = size.width.toFloat() / size.height
        var optimal = Size(size.width, size.height)
        val map = cameraCharacteristics?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        val sizes: Array<Size> = map?.getOutputSizes(ImageFormat.YUV_420_888) ?: arrayOf()
        for (candidate in listOf(*sizes)) {
            val candidateRatio = candidate.width.toFloat() / candidate.height
            // A ratio of at least 1.2 and a height of at least 720 are required for every facing.
            // Example: 1280x720 has ratio 1.78 and passes this check.
            if (candidateRatio >= 1.2 && candidate.height >= 720) {
                // On cameras other than front, the ratio must be within 0.1 of the input. Example:
                // with input 4000x3000 (1.333), 1280x720 (1.78) is skipped, while 1280x960 and
                // 1920x1440 are kept.
                if (Math.abs(candidateRatio - ratio) >= 0.1f
                    && CameraSessionAccess.currentSession().facing !== CameraFacing2.FRONT
                ) {
                    continue
                }
                // The lower height wins, and on equal height the narrower width wins. In the
                // example above, 1280x960 replaces the 4000x3000 start.
                if (optimal.height > candidate.height ||
                    (optimal.height == candidate.height && optimal.width > candidate.width)
                ) {
                    optimal = candidate
                }
            }
        }
        return optimal
    }

    val focusDistances: Float
        get() = focusDistance

    companion object {
        /**
         * Matches one manufacturer and two model substrings. openCamera uses the result only when
         * choosing between YUV and JPEG for the still reader.
         */
        private fun isProblemDevice(): Boolean {
            return Build.MANUFACTURER.lowercase(Locale.US).contains("xiaomi") ||
                    Build.MODEL.lowercase(Locale.US).contains("sm-n96") ||
                    Build.MODEL.lowercase(Locale.US).contains("sm_n97")
        }

        /**
         * Every image is acquired so the two-image reader does not fill up, and any image arriving
         * outside state 2 is closed unprocessed.
         */
        private fun onStillImageAvailable(controller: PalmCameraController, reader: ImageReader) {
            val image = reader.acquireNextImage()
            if (controller.state != 2) {
                image.close()
                return
            }
            val planes = image.getPlanes()
            if (planes.size <= 0) {
                image.close()
                return
            }
            // Only plane 0 is copied. For a JPEG image that plane holds the compressed data, which
            // is why the JPEG case passes the byte count where the YUV case passes the width.
            val buffer = planes[0].getBuffer()
            val remaining = buffer.remaining()
            val bytes = ByteArray(remaining)
            buffer.get(bytes)
            val palmFrame: PalmFrame
            when (image.getFormat()) {
                ImageFormat.YUV_420_888 -> palmFrame = PalmFrame(
                    PalmImage(
                        image.getWidth(), image.getHeight(),
                        8, bytes, 1, 1
                    )
                )

                ImageFormat.JPEG -> palmFrame = PalmFrame(
                    PalmImage(
                        remaining, 1, 8, bytes, 1,
                        1
                    )
                )

                else -> {
                    image.close()
                    return
                }
            }
            // The image is closed only after the frame is processed, and the bytes have already
            // been copied out of its buffer.
            ScanSessionFactory.requireSdk().processFrame(palmFrame)
            image.close()
            val mode = controller.mode
            // Authentication example: the first and second frames set state 3 and resume preview,
            // and the third sets state 4 and switches to the plain preview of resetPreviewRequest.
            // In any other mode, state stays 2.
            if (mode == PalmOperation.AUTHENTICATION) {
                controller.frameCount++
                ScanSessionFactory.requireSdk()
                if (controller.frameCount >= 3) {
                    controller.state = 4
                    controller.resetPreviewRequest()
                } else {
                    controller.state = 3
                    controller.resumePreview()
                }
            } else if (mode == PalmOperation.ENROLLMENT) {
                controller.frameCount++
                ScanSessionFactory.requireSdk()
                // Enrollment resumes preview after every frame. State becomes 3 for the first two
                // frames and 0 from the third on, so onPreviewSizeChanged can start a new round.
                controller.state = if (controller.frameCount < 3) 3 else 0
                controller.resumePreview()
            }
        }

        /**
         * Runs on the background thread for each preview image. Frames pass only in states 0, 1
         * and 4. In state 1 they also need canTakePicture to return true and afState to be neither
         * 0 nor 1.
         */
        private fun onPreviewImageAvailable(controller: PalmCameraController, reader: ImageReader) {
            val image = reader.acquireNextImage()
            // use closes the image on every path. The explicit close calls before each return
            // close it earlier.
            image.use {
                val state = controller.state
                if (state != 0 && state != 1 && state != 4) {
                    image.close()
                    return
                }
                if (state == 1) {
                    if (!controller.canTakePicture()) {
                        image.close()
                        return
                    }
                    if (controller.afState == 0 || controller.afState == 1) {
                        image.close()
                        return
                    }
                }
                if (image == null) {
                    return
                }
                // Only plane 0 is read, which for YUV_420_888 is the luminance plane, so frames
                // sent from here carry no colour data.
                val planes = image.getPlanes()
                if (planes.size <= 0) {
                    image.close()
                    return
                }
                val buffer = planes[0].getBuffer()
                val width = image.getWidth()
                val height = image.getHeight()
                val pixelStride = planes[0].getPixelStride()
                val rowStride = planes[0].getRowStride()
                // Example: width 640, pixelStride 1 and rowStride 704 give rowPadding 64. Each
                // row's first 640 bytes are then copied from offset row * 704 to offset row * 640.
                val rowPadding: Int = rowStride - pixelStride * width
                val bytes = ByteArray(buffer.remaining())
                buffer.get(bytes)
                image.close()
                checkNotNull(PalmSession.current) { "Need to call PalmSDK.init() before use" }
                // Both flip flags are 1 for a camera that is not front-facing and 0 for a front
                // camera.
                val flipHorizontal = if (!PalmCameraController2.INSTANCE.isFront()) 1 else 0
                checkNotNull(PalmSession.current) { "Need to call PalmSDK.init() before use" }
                val flipVertical = if (!PalmCameraController2.INSTANCE.isFront()) 1 else 0
                val palmFrame: PalmFrame
                // With no padding, the copied buffer is already width * pixelStride bytes per row
                // and is passed as it is.
                if (rowPadding == 0) {
                    //pass bytes directly
                    palmFrame = PalmFrame(
                        PalmImage(
                            width, height, 8, bytes, flipHorizontal, flipVertical
                        )
                    )
                } else {
                    if (controller.rowBuffer?.size != width * height * pixelStride) {
                        controller.rowBuffer = ByteArray(width * height * pixelStride)
                    }
                    // remove row padding
                    for (row in 0..<height) {
                        // Drops the trailing padding of each row. The source offset advances by
                        // rowStride, and the destination offset advances by the packed row length.
                        System.arraycopy(
                            bytes, row * rowStride, controller.rowBuffer,
                            row * pixelStride * width, pixelStride * width
                        )
                    }
                    val palmImage = PalmImage(
                        width, height, 8, controller.rowBuffer,
                        flipHorizontal, flipVertical
                    )
                    palmFrame = PalmFrame(palmImage)
                }
                // Throws IllegalStateException when PalmSession.current is null, after the image
                // has already been closed.
                val sdk = checkNotNull(PalmSession.current) { "Need to call PalmSDK.init() before use" }
                sdk.processFrame(palmFrame)
            }
        }
    }
}
