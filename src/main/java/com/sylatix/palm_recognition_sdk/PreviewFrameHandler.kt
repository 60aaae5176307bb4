/*
 * Handles camera preview frames on the thread of the given looper. Each message carries raw frame
 * bytes, which are wrapped with the camera's current preview size into a PalmImage and passed to
 * the active PalmSession.
 */
package com.sylatix.palm_recognition_sdk

import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.lanvinex.palm.PalmFrame
import com.lanvinex.palm.PalmImage

class PreviewFrameHandler(private val controller: Camera1Controller, looper: Looper) :
    Handler(looper) {
    override fun handleMessage(msg: Message) {

        val bytes = msg.obj as ByteArray
        val camera : Camera = controller.camera!!
        val parameters = camera.parameters
        val size = parameters.previewSize
        val width = size.width
        val height = size.height

        // Throws IllegalStateException with this message when PalmSession.current is null, before
        // any image is built.
        checkNotNull(PalmSession.current){"Need to call PalmSDK.init() before use"}
        val isReverseXMenaged = when {
            PalmCameraController2.INSTANCE.isFront() -> true
            else -> false
        }
        checkNotNull(PalmSession.current){"Need to call PalmSDK.init() before use"}
        val isReverseYMenaged = when {
            PalmCameraController2.INSTANCE.isFront() -> true
            else -> false
        }

        // With the front camera, 0 is passed for both reverse arguments; with any other facing, 1
        // is passed for both.
        val palmImage = PalmImage(width, height, 8, bytes, if (isReverseXMenaged) 0 else 1, if (isReverseYMenaged) 0 else 1)

        val frame = PalmFrame(palmImage)
        checkNotNull(PalmSession.current){"Need to call PalmSDK.init() before use"}.processFrame(frame)

    }
}
