/*
 * Names which camera a scan uses, is parcelable so it can pass through intents and fragment
 * arguments, and maps each side to a lowercase string.
 */
package com.sylatix.face_recognition_sdk.utility.camera

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

public sealed class CameraFacing : Parcelable {
    @Parcelize
    public data object Back : CameraFacing()

    @Parcelize
    public data object Front : CameraFacing()

    fun getCameraSide(): String {
        return when (this) {
            is Back -> BACK
            is Front -> FRONT
        }
    }

    private companion object {
        @Deprecated("")
        public const val BACK: String = "back"

        @Deprecated("")
        public const val FRONT: String = "front"
    }
}
