/*
 * Public entry point to the palm SDK: create builds or reuses one PalmSdkComponent stored in the
 * companion and casts what its useCaseProvider returns to this interface. That object then offers
 * init with a token URL, a liveness flag and a feature vector, scanning through
 * palmScannerManager, and cleanUp.
 */
package com.sylatix.palm_recognition_sdk.client

import android.content.Context
import com.sylatix.palm_recognition_sdk.PalmCallbackMarker
import com.sylatix.palm_recognition_sdk.PalmSdkComponent
import com.sylatix.palm_recognition_sdk.PalmSdkConstants
import com.sylatix.palm_recognition_sdk.data.manager.PalmScannerManager
import com.sylatix.palm_recognition_sdk.utility.PalmHighResFeatureVector
import com.sylatix.utils_data.SdkCallback
import io.reactivex.rxjava3.disposables.CompositeDisposable

interface PalmRecognitionSDK {

    fun init(tokenUrl: String, relaxLiveness: Boolean, palmHighResFeatureVector: PalmHighResFeatureVector, callback: SdkCallback<Unit>)

    val palmScannerManager: PalmScannerManager

    fun cleanUp()

    companion object {
        @get:JvmName("getCompositeDisposable\$palm_recognition_sdk_prodRelease")
        internal val compositeDisposable = CompositeDisposable()
        @set:JvmName("setComponent\$palm_recognition_sdk_prodRelease")
        internal var component: PalmCallbackMarker? = null

        // Returns the SDK of the cached component, or builds and caches a new component
        fun create(context: Context): PalmRecognitionSDK = with(component as PalmSdkComponent?) {
            // A component stored here that is not a PalmSdkComponent makes the cast above throw
            // ClassCastException instead of building a new one.
            this?.let { it.useCaseProvider.get() as PalmRecognitionSDK? }
                ?: run {
                    // The application context keeps the cached component from holding an Activity.
                    val applicationContext: Context = context.applicationContext
                    PalmSdkComponent(
                        PalmSdkConstants(),
                        applicationContext
                    ).apply {
                        // Stored before useCaseProvider is read, so later create calls reuse this
                        // component.
                        component = this
                    }
                }.useCaseProvider.get() as PalmRecognitionSDK
        }
    }
}
