/*
 * Builds the Single that starts a scan session from a license key, an optional fallback key and a
 * feature vector, and offers checks for SDK setup and network presence. createScanFlow defers
 * building the PalmIdentity, joins it with a PalmSdkInitializer through getRemoteVersion, and lets
 * an installed hook replace the result.
 */
package com.sylatix.palm_recognition_sdk

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import com.sylatix.palm_recognition_sdk.utility.PalmHighResFeatureVector
import java.util.Objects
import java.util.concurrent.Callable
import io.reactivex.rxjava3.core.Single
import o.getRemoteVersion
import o.values

internal object ScanSessionFactory {

    @JvmStatic
    fun requireSdk(): PalmSession {
        // checkNotNull throws IllegalStateException with this message when PalmSession.current is
        // null.
        return checkNotNull(PalmSession.current) { "Need to call PalmSDK.init() before use" }
    }

    @JvmStatic

    fun createScanFlow(
        context: Context,
        licenseKey: String,
        fallbackKey: String?,
        palmHighResFeatureVector: PalmHighResFeatureVector,
        abortFlag: Boolean,
    ): Single<*> {
        // The screen's pixel width and height are stored in these counters before the flow is
        // built.
        PalmCounters.successCount = Resources.getSystem().displayMetrics.widthPixels
        PalmCounters.failureCount = Resources.getSystem().displayMetrics.heightPixels

        // fromCallable runs buildScanRequest only when the Single is subscribed, not at this
        // point.
        val buildRequest = Single.fromCallable(Callable<PalmIdentity> {
            buildScanRequest(licenseKey, fallbackKey, palmHighResFeatureVector, abortFlag)
        })

        val sdkInitializer = PalmSdkInitializer(licenseKey, fallbackKey, context)
        Objects.requireNonNull(sdkInitializer, "mapper is null")

        var scanFlow: Single<*> = getRemoteVersion<PalmIdentity, String>(buildRequest, sdkInitializer)
        // Lets an installed hook replace the assembled source
        val assemblyHook = values.valueOf.`_init_$lambda$3`
        if (assemblyHook != null) {
            scanFlow = values.valueOf.values(assemblyHook, scanFlow) as Single<*>
        }
        return scanFlow
    }

    fun buildScanRequest(
        licenseKey: String,
        fallbackKey: String?,
        palmHighResFeatureVector: PalmHighResFeatureVector,
        abortFlag: Boolean,
    ): PalmIdentity {
        return PalmIdentity(licenseKey, fallbackKey, palmHighResFeatureVector, abortFlag)
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns true whenever any active network is reported, without checking anything more
        // about that network.
        return cm.activeNetworkInfo != null
    }
}
