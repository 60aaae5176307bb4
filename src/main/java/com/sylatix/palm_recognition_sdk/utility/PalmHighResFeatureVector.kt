/*
 * Two singleton states, Enabled and Disabled, forming a closed on or off choice.
 */
package com.sylatix.palm_recognition_sdk.utility

sealed class PalmHighResFeatureVector {
    data object Enabled: PalmHighResFeatureVector()
    data object Disabled: PalmHighResFeatureVector()
}
