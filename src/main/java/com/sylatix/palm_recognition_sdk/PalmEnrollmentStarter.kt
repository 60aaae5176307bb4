/*
 * Starts palm enrollment on a TextureView. When sdk is null or withLiveness is false, nothing
 * happens and onStarted is never called. Otherwise it sets the liveness mode, forces the back
 * camera, binds the view, switches to enrollment, and starts capture and then preview before
 * calling onStarted.
 */
package com.sylatix.palm_recognition_sdk

import android.view.TextureView
import com.lanvinex.palm.PalmLivenessEnum

internal class PalmEnrollmentStarter(private val sdk : PalmSession?, private val withLiveness : Boolean, private val highResolution: Boolean, private val  onStarted : () -> Unit) : (TextureView) -> Unit {
    override fun invoke(textureView: TextureView) {
        if (sdk != null) {
            if (withLiveness) {
                // A highResolution value of true selects HiRes liveness, and false selects None.
                sdk.livenessStatus =if(highResolution) PalmLivenessEnum.HiRes else PalmLivenessEnum.None
                PalmCameraController2.INSTANCE.facing = CameraFacing2.BACK
                sdk.camera.setTextureView(textureView)
                sdk.palmSdk.isEnrolled = true
                sdk.camera.mode = PalmOperation.ENROLLMENT
                sdk.palmSdk.captureEnrollment()
                sdk.camera.startPreview()
                onStarted()
            }
        }
    }
}
