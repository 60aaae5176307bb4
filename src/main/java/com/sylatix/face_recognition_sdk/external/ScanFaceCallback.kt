/*
 * Receives the results of a face scan: the captured template, a declined camera permission, a
 * fatal error or a cancellation.
 */
package com.sylatix.face_recognition_sdk.external

import com.sylatix.utils_data.BiometricTemplate

public interface ScanFaceCallback {
    public fun onFaceScanned(biometricTemplate: BiometricTemplate)

    public fun onFaceCameraPermissionDeclined()

    public fun onFaceFatalError(throwable: Throwable)

    public fun onFaceCanceled()
}
