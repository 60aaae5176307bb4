package com.sylatix.palm_recognition_sdk

import android.graphics.Rect
import android.hardware.Camera
import android.os.Handler
import android.os.Message

/**
 * Utility that tunes camera metering and preview settings for palm scanning.
 */
internal object CameraMeteringTuner {

    private const val METERING_AREA_SIZE = 300
    private const val FOCUS_RESET_DELAY_MS = 250L

    /**
     * Handler() binds to the Looper of the thread that first initializes this object, so that
     * thread must have one.
     */
    @JvmField val resetHandler = Handler(Handler.Callback { msg -> onTuningReset(msg) })

    @JvmField val focusHandler = Handler(Handler.Callback { msg -> onFocusTimeout(msg) })

    /**
     * Set by requestFocusAt and cleared by onTuningReset; while true, taps are dropped.
     */
    @JvmField var tuningInProgress = false
    @JvmField var lastMeteringX = 0
    @JvmField var lastMeteringY = 0

    /**
     * Tunes the camera's preview size, frame rate, ISO, metering and exposure
     * based on the configured camera settings.
     */
    @JvmStatic
    fun applyCameraSettings(camera: Camera?, cameraSettings: PalmCameraController2) {
        val cam = camera ?: return
        val params = cam.parameters
        params.flatten()

        // Set preview size
        val previewSize = cameraSettings.previewSize
        // The preview size's height is passed as the camera width and its width as the camera
        // height.
        params.setPreviewSize(previewSize.height, previewSize.width)
        params.previewFrameRate = 30

        // Flattened after the size and rate are set, so the ISO probing below sees the current
        // parameter string.
        val flat = params.flatten()

        // Find suitable ISO parameter key and value
        var isoKey: String? = "iso-values"
        var isoValue: String? = null
        // The first ISO list key that passes the check decides both the list read and the key
        // written; isoKey stays null when none does.
        if (!flat.contains("iso-values", false)) {
            if (flat.contains("iso-mode-values", false)) {
                isoKey = "iso-mode-values"
                isoValue = "iso"
            } else if (flat.contains("iso-speed-values", false)) {
                isoKey = "iso-speed-values"
                isoValue = "iso-speed"
            } else if (flat.contains("nv-picture-iso-values", false)) {
                isoKey = "nv-picture-iso-values"
                isoValue = "nv-picture-iso"
            } else {
                isoKey = null
            }
        } else {
            isoValue = "iso"
        }

        // Parse ISO values if available
        val isoValuesStr = params.get(isoKey as? String)
        // Without a readable ISO list, ISO is left unchanged.
        if (isoValuesStr != null) {
            val isoItems = isoValuesStr.split(",".toRegex()).toTypedArray()
            val isoMap = HashMap<Int, String>()
            for (item in isoItems) {
                // Only the digits form the map key, e.g. "ISO800" gives 800 and "auto" gives an
                // empty string and is skipped. Entries with the same digits overwrite each other,
                // and the later one wins.
                val digitsOnly = item.replace("\\D+".toRegex(), "")
                if (digitsOnly.isNotEmpty()) {
                    val key = Integer.valueOf(digitsOnly)
                    // The trimmed original label, not the number, is what gets written back.
                    val value = item.trim { it <= ' ' }
                    isoMap[key] = value
                }
            }

            // Find maximum ISO value
            val maxIso = isoMap.keys.maxOrNull() ?: 0
            val selectedValue = isoMap[maxIso]
            // maxIso is 0 when no entry had digits, or only zero did; ISO is then not set.
            if (maxIso != 0) {
                params.set(isoValue, selectedValue)
            }
        }

        applyCenterMetering(params)
        applyExposureCompensation(params)

        // setParameters throws RuntimeException when the device rejects a value. The camera then
        // keeps its previous parameters.
        try {
            cam.parameters = params
        } catch (e: RuntimeException) {
            // Ignored
        }
    }

    /**
     * Handles the delayed focus message: if it still matches the last tapped point,
     * applies center metering to the camera's parameters.
     */
    @JvmStatic
    fun onFocusTimeout(msg: Message): Boolean {
        // The coordinates are compared with the latest tap, so only a timeout that still matches
        // the last stored point acts.
        if (lastMeteringX == msg.arg1 && lastMeteringY == msg.arg2) {
            val camera = msg.obj as Camera?
            if (camera != null) {
                val params = camera.parameters
                applyCenterMetering(params)
                try {
                    camera.parameters = params
                } catch (e: RuntimeException) {
                    // Ignored
                }
            }
        }
        // Returning true marks the message as handled.
        return true
    }

    /**
     * Allows a new metering request once the previous one has settled.
     */
    @JvmStatic
    fun onTuningReset(msg: Message): Boolean {
        // Runs 250 ms after each accepted tap, so at most one tap is taken per 250 ms.
        tuningInProgress = false
        return true
    }

    /**
     * Sets exposure compensation to zero, clamped to the supported range.
     */
    @JvmStatic
    fun applyExposureCompensation(params: Camera.Parameters) {
        val minExposure = params.minExposureCompensation
        val maxExposure = params.maxExposureCompensation
        val step = params.exposureCompensationStep.toFloat()

        // A range of 0..0 means compensation is unsupported. A positive step also keeps the
        // division below from using zero.
        if ((minExposure != 0 || maxExposure != 0) && step > 0.0f) {
            val desiredValue = 0.0f
            // The desired value is 0, so the index is 0. Clamping matters only when the range
            // excludes 0.
            val compensationIndex = Math.round(desiredValue / step)
            val clampedIndex = Math.max(Math.min(compensationIndex, maxExposure), minExposure)

            if (params.exposureCompensation != clampedIndex) {
                params.exposureCompensation = clampedIndex
            }
        }
    }

    /**
     * Applies a metering area centered in the frame.
     */
    @JvmStatic
    fun applyCenterMetering(params: Camera.Parameters) {
        // The list is set only when the device reports metering support. The rect spans -300..300
        // in the -1000..1000 space, i.e. the middle 30% of each axis.
        if (params.maxNumMeteringAreas > 0) {
            // Metering area around the center of the frame
            val center = Rect(
                -METERING_AREA_SIZE,
                -METERING_AREA_SIZE,
                METERING_AREA_SIZE,
                METERING_AREA_SIZE
            )

            val weight = 1
            val meteringArea = Camera.Area(center, weight).let { i ->
                listOf(i)
            }

            params.meteringAreas = meteringArea
        }
    }

    /**
     * Moves the metering area to a tapped point; ignored while a previous request is still settling.
     */
    @JvmStatic
    fun requestFocusAt(camera: Camera?, x: Int, y: Int) {
        val cam = camera ?: return
        // The flag is set before the camera is touched, so a tap arriving during the throttle
        // window is dropped.
        if (tuningInProgress) return
        tuningInProgress = true

        val params = cam.parameters

        if (params.maxNumMeteringAreas > 0) {
            // Stored so onFocusTimeout can tell whether its message belongs to the latest tap.
            lastMeteringX = x
            lastMeteringY = y

            // Metering area around the tapped position
            val rect = Rect(
                x - METERING_AREA_SIZE,
                y - METERING_AREA_SIZE,
                x + METERING_AREA_SIZE,
                y + METERING_AREA_SIZE
            )

            // Map view coordinates to the camera's -1000..1000 area space
            val viewWidth = PalmCounters.successCount
            val viewHeight = PalmCounters.failureCount
            // Integer division: with width 1080, x 540 maps to 0 and x 240 maps to -556. The
            // result is clamped to -1000..1000, so x 100 gives a left edge of -1000.
            val l = { v: Int -> (v * 2000 / viewWidth - 1000).coerceIn(-1000, 1000) }
            val m = { v: Int -> (v * 2000 / viewHeight - 1000).coerceIn(-1000, 1000) }

            val converted = Rect(
                l(rect.left), m(rect.top), l(rect.right), m(rect.bottom)
            )
            val weight = 1
            val meteringArea = Camera.Area(converted, weight).let { i ->
                listOf(i)
            }

            params.meteringAreas = meteringArea
        }

        try {
            cam.parameters = params
        } catch (e: RuntimeException) {
            // Ignored
        }

        // The reset is scheduled even when no metering area was set.
        val resetMain = resetHandler
        resetMain.sendEmptyMessageDelayed(0, FOCUS_RESET_DELAY_MS)

        focusHandler.also {
            // Dropping the pending message leaves only the newest tap's timeout queued.
            it.removeMessages(1)
            val msg: Message = it.obtainMessage(1, lastMeteringX, lastMeteringY, cam)
            // arg1 and arg2 carry the tap point and obj the camera. onFocusTimeout receives them
            // 3000 ms later.
            it.sendMessageDelayed(msg, 3000L)
        }
    }
}
