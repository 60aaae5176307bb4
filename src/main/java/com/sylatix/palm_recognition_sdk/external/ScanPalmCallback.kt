/*
 * Receives the end of a palm scan: a template, a fatal error, a cancellation or denied camera
 * access.
 */
package com.sylatix.palm_recognition_sdk.external

import com.sylatix.utils_data.BiometricTemplate

interface ScanPalmCallback {
    fun onPalmScanned(biometricTemplate: BiometricTemplate)
    fun onPalmFatalError(throwable: Throwable)
    fun onPalmCanceled()
    fun onPalmCameraPermissionDeclined()
}
