/*
 * Parcelable left or right palm choice. toModality maps it to a palm Modality with index 1 for
 * Left and 0 for Right.
 */
package com.sylatix.palm_recognition_sdk.data

import android.os.Parcelable
import com.sylatix.utils_data.Modality
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class PalmSide : Parcelable {

    data object Right : PalmSide()

    data object Left : PalmSide()

    internal fun toModality(): Modality = when(this) {
        Left -> Modality("palm", 1)
        Right -> Modality("palm", 0)
    }

}
