/*
 * Parcelable liveness presets pairing a threshold with a returnValue flag that only Ignored sets.
 */
package com.sylatix.face_recognition_sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @see FaceScannerManager.startActivityDetection
 */
@Parcelize
sealed class LivenessConfig(val threshold: Double, val returnValue: Boolean) :
    Parcelable {
    /**
     * True for every preset except Off, so Ignored, with threshold 0.0, still counts as using
     * liveness.
     */
    fun useLiveness() = this != Off

    @Parcelize
    data object Off : LivenessConfig(0.0, false)

    @Parcelize
    data object Relaxed : LivenessConfig(0.2, false)

    @Parcelize
    data object Balanced : LivenessConfig(0.4, false)

    @Parcelize
    data object Strict : LivenessConfig(0.75, false)

    @Parcelize
    data object Ignored : LivenessConfig(0.0, true)
}
