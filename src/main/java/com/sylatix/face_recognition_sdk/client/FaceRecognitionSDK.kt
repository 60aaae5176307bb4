package com.sylatix.face_recognition_sdk.client

import android.content.Context
import com.sylatix.face_recognition_sdk.FaceScanHelper
import com.sylatix.face_recognition_sdk.FaceSdkDependencies2
import com.sylatix.face_recognition_sdk.FaceSdkTag
import com.sylatix.face_recognition_sdk.domain.manager.FaceScannerManager
import com.sylatix.face_recognition_sdk.external.FaceModelFileProvider

interface FaceRecognitionSDK {

    /**
     * Returns an instance of the [FaceScannerManager] that can be used to scan a user's face.
     */
    val faceScannerManager: FaceScannerManager

    /**
     * Clean up all resources used by the FaceRecognitionSDK
     */
    fun cleanUp()

    companion object {
        // Holds the single component shared by every create() call until it is replaced; only a
        // FaceSdkDependencies2 may be stored here.
        internal var component: FaceSdkTag? = null

        fun create(context: Context, faceModelFileProvider: FaceModelFileProvider): FaceRecognitionSDK {
            // Reuse the SDK of an existing component if it provides one
            val existing = component
            if (existing != null) {
                // This cast throws if component holds any other FaceSdkTag. A null from the
                // provider falls through and builds a new component.
                val sdk: FaceRecognitionSDK? = (existing as FaceSdkDependencies2).resultProvider.get() as FaceRecognitionSDK?
                if (sdk != null) {
                    return sdk
                }
            }
            // The component is kept in a static field, so it takes the application context rather
            // than a possibly short-lived Activity.
            val applicationContext: Context = context.applicationContext
            val newComponent =
                FaceSdkDependencies2(FaceScanHelper(), applicationContext, faceModelFileProvider)
            component = newComponent
            return newComponent.resultProvider.get() as FaceRecognitionSDK
        }
    }
}
