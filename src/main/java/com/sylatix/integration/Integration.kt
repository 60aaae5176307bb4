package com.sylatix.integration

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.sylatix.debug_sdk.data.model.SubjectMetadata
import com.sylatix.debug_sdk.util.DebugMode
import com.sylatix.face_recognition_sdk.external.FaceModelFileProvider
import com.sylatix.integration.client.IntegrationSDK
import com.sylatix.integration.utils.EnvironmentConfig
import com.sylatix.integration.utils.ScanBiometric
import com.sylatix.it2.external.IT2PersistenceProvider
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionComparisonResult
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryResult
import com.sylatix.similarity_search.external.FileDataProvider
import com.sylatix.similarity_search.external.GuidMappingProvider
import com.sylatix.utils_data.BioData
import com.sylatix.utils_data.FlowOrchestrator
import com.sylatix.utils_data.MetricContext
import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult
import com.sylatix.utils_data.UserDataIdHolder
import com.sylatix.utils_data.Vendor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Deprecated entry point that forwards calls to an [IntegrationSDK] instance.
 */
@Deprecated("Integration object is deprecated, IntegrationSDK should be used")
object Integration {
    /**
     * Null until init succeeds and again after cleanUp. Every forwarding method below checks it
     * and reports "Integration component was not initialized" when it is null.
     */
    @JvmField
    internal var integrationSDK: IntegrationSDK? = null

    /**
     * Passed as the import to every ReplaceWith below, so applying the IDE quick fix also adds the
     * IntegrationSDK import.
     */
    const val IMPORT = "com.sylatix.integration.client.IntegrationSDK"

    /**
     * Creates the [IntegrationSDK] instance in the background and reports the outcome on the main thread.
     * @param context The application context.
     * @param environmentConfig The necessary environment config variables.
     * @param fileDataProvider The provider for file data.
     * @param faceModelFileProvider The provider of face model files.
     * @param guidMappingProvider The provider of mapping custom IDs to GUIDs.
     * @param it2PersistenceProvider implementation of [IT2PersistenceProvider] by integrator.
     * @param debugMode The debug mode passed to the created SDK.
     * @param callback The callback for handling the result of the init call.
     */
    @Deprecated("Integration.init() is deprecated, IntegrationSDK.create() should be used to obtain SDK instance and then init function needs to be called on that object", ReplaceWith("IntegrationSDK.create(context, environmentConfig, fileDataProvider, faceModelFileProvider, guidMappingProvider, it2PersistenceProvider, debugMode)", IMPORT))
    fun init(
        context: Context,
        environmentConfig: EnvironmentConfig,
        fileDataProvider: FileDataProvider,
        faceModelFileProvider: FaceModelFileProvider,
        guidMappingProvider: GuidMappingProvider,
        it2PersistenceProvider: IT2PersistenceProvider,
        callback: SdkCallback<Unit>,
        debugMode: DebugMode
    ) {
        // IntegrationSDK.create runs on the io scheduler so it stays off the main thread, and the
        // callback is delivered on the main thread. The field is assigned in doOnSuccess, which
        // runs before the hop to the main thread, so it is already set when the callback reports
        // Success. A call made before that point still finds the field null and gets the "not
        // initialized" error. The subscription is added to IntegrationSDK.compositeDisposable, so
        // disposing that container before completion means the callback is never invoked. Any
        // exception from create reaches the callback as SdkResult.Error rather than being thrown.
        Single.fromCallable {
            IntegrationSDK.create(
                context,
                environmentConfig,
                fileDataProvider,
                faceModelFileProvider,
                guidMappingProvider,
                it2PersistenceProvider,
                debugMode
            )
        }
            .doOnSuccess { integrationSDK = it }
            .map { Unit }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { callback.result(SdkResult.Error(it)) },
                onSuccess = { callback.result(SdkResult.Success(it)) }
            ).addTo(IntegrationSDK.compositeDisposable)
    }

    /**
     * Cleans up the SDK instance and releases it.
     */
    @Deprecated("Integration.cleanUp() is deprecated, integrationSDK.cleanUp() should be used, where integrationSDK is SDK instance created by create() function", ReplaceWith("integrationSDK.cleanUp()", IMPORT))
    fun cleanUp() {
        // Safe to call when init never ran or already ran cleanUp, because the safe call makes it
        // a no-op.
        integrationSDK?.cleanUp()
        // Clearing the reference makes every later forwarding call report "not initialized" until
        // init succeeds again.
        integrationSDK = null
    }

    /**
     * Executes a one-to-one comparison of two [BioData] objects.
     * @param callback The callback for handling the result of the comparison call.
     */
    @Deprecated("Integration.oneToOneComparison() is deprecated, integrationSDK.getSearchManager().oneToOneComparison() should be used, where integrationSDK is SDK instance created by create() function", ReplaceWith("integrationSDK.getSearchManager().oneToOneComparison(bioData, bioDataToCompare, callback)", IMPORT))
    fun oneToOneComparison(
        bioData: BioData,
        bioDataToCompare: BioData,
        callback: SdkCallback<ScoreFusionComparisonResult>
    ) {
        // The error branch runs when the chain evaluates to null, for example when there is no
        // instance or its searchManager is null. In that case the error is passed to the callback
        // instead of being thrown, so the caller handles both outcomes in one place.
        integrationSDK?.searchManager?.oneToOneComparison(bioData, bioDataToCompare, callback) ?: run {
            callback.result(SdkResult.Error(IllegalStateException("Integration component was not initialized")))
        }
    }

    /**
     * Executes a one-to-many comparison with the given [BioData] against [BioData] available in the local index of the SDK.
     * The local index can be filled by addBioDataToLocalIndex method.
     * @param callback The callback for handling the result of the comparison call.
     */
    @Deprecated("Integration.oneToManyComparison() is deprecated, integrationSDK.getSearchManager().oneToManyComparison() should be used, where integrationSDK is SDK instance created by create() function", ReplaceWith("integrationSDK.getSearchManager().oneToManyComparison(bioData, metricContext, callback)", IMPORT))
    fun oneToManyComparison(
        bioData: BioData,
        metricContext: MetricContext,
        callback: SdkCallback<ScoreFusionQueryResult>
    ) {
        // The null handling matches oneToOneComparison: with no instance, the error goes to the
        // callback and nothing is thrown.
        integrationSDK?.searchManager?.oneToManyComparison(bioData, metricContext, callback) ?: run {
            callback.result(SdkResult.Error(IllegalStateException("Integration component was not initialized")))
        }
    }

    /**
     * Adds the [BioData] to the local index of the SDK, where it will be available for one-to-many comparisons.
     * The user data itself is referenced only by the [UserDataIdHolder] provided.
     */
    @Deprecated("Integration.addBioDataToLocalIndex() is deprecated, integrationSDK.getSearchManager().addBioDataToLocalIndex() should be used, where integrationSDK is SDK instance created by create() function", ReplaceWith("integrationSDK.getSearchManager().addBioDataToLocalIndex(bioData, idHolder, callback)", IMPORT))
    fun addBioDataToLocalIndex(
        bioData: BioData,
        idHolder: UserDataIdHolder,
        callback: SdkCallback<Unit>
    ) {
        // The null handling matches the other search calls: with no instance, the error goes to
        // the callback and nothing is thrown.
        integrationSDK?.searchManager?.addBioDataToLocalIndex(bioData, idHolder, callback) ?: run {
            callback.result(SdkResult.Error(IllegalStateException("Integration component was not initialized")))
        }
    }

    /**
     * Invalidates the indexed [BioData] with the given IDs in the local index.
     */
    @Deprecated("Integration.invalidateIdsInLocalIndex() is deprecated, integrationSDK.getSearchManager().invalidateIdsInLocalIndex() should be used, where integrationSDK is SDK instance created by create() function", ReplaceWith("integrationSDK.getSearchManager().invalidateIdsInLocalIndex(vendor, ids, modality, callback)", IMPORT))
    fun invalidateIdsInLocalIndex(
        vendor: Vendor,
        ids: List<Int>,
        modality: Modality,
        callback: SdkCallback<Int>
    ) {
        // With no instance, the callback gets an Error and no value is produced.
        integrationSDK?.searchManager?.invalidateIdsInLocalIndex(vendor, ids, modality, callback) ?: run {
            callback.result(SdkResult.Error(IllegalStateException("Integration component was not initialized")))
        }
    }

    /**
     * Initiates the data capture process for biometric authentication.
     *
     * @param context The application context.
     * @param resultLauncher variable for the activity result launcher.
     * @param scanBiometricList contains [ScanBiometric] objects used as configuration for the biometric check.
     * @param flowOrchestrator orchestrator used as configuration for flow layer.
     */
    @Deprecated("Integration.executeBiometricCapture() is deprecated. integrationSDK.getScanManager().executeBiometricCapture() should be used, where integrationSDK is SDK instance created by create() function.", ReplaceWith("integrationSDK.getScanManager().executeBiometricCapture(context, resultLauncher, scanBiometricList, flowOrchestrator, subjectMetadata)", IMPORT))
    fun executeBiometricCapture(context: Context,
                                resultLauncher: ActivityResultLauncher<Intent>,
                                scanBiometricList: ArrayList<ScanBiometric>,
                                flowOrchestrator: FlowOrchestrator,
                                subjectMetadata: SubjectMetadata? = null) {
        // This overload has no callback, so the uninitialized case is thrown as
        // IllegalStateException instead of being reported. Callers must call init and wait for its
        // Success first, or catch the exception. The throw happens whenever the whole chain
        // evaluates to null, which includes a null scanManager.
        integrationSDK?.scanManager?.executeBiometricCapture(context, resultLauncher, scanBiometricList, flowOrchestrator, subjectMetadata)
            ?: throw IllegalStateException("Integration component was not initialized")
    }

    /**
     * Initiates the data capture process for biometric authentication.
     * @param activity The activity context.
     * @param scanBiometricList contains [ScanBiometric] objects used as configuration for the biometric check.
     * @param requestCode The request code to identify the biometric capture request (used by onActivityResult).
     * @param flowOrchestrator orchestrator used as configuration for flow layer.
     */
    @Deprecated("Integration.executeBiometricCapture() with onActivityResult is Deprecated, integrationSDK.getScanManager().executeBiometricCapture() with ActivityResultLauncher should be used, where integrationSDK is SDK instance created by create() function.",
        replaceWith = ReplaceWith("integrationSDK.getScanManager().executeBiometricCapture(activity, \n/*ActivityResultLauncher should be registered as a variable*/\nregisterForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->}, \nscanBiometricList, subjectMetadata)", IMPORT)
    )
    /**
     * This route reports its result through onActivityResult under requestCode, not through a
     * launcher. Like the Context overload, it throws IllegalStateException when no instance
     * exists.
     */
    fun executeBiometricCapture(activity: Activity,
                                scanBiometricList: ArrayList<ScanBiometric>,
                                requestCode: Int,
                                flowOrchestrator: FlowOrchestrator,
                                subjectMetadata: SubjectMetadata? = null) {
        integrationSDK?.scanManager?.executeBiometricCapture(activity, scanBiometricList, requestCode, flowOrchestrator, subjectMetadata)
            ?: throw IllegalStateException("Integration component was not initialized")
    }

    /**
     * Initiates the data capture process for biometric authentication.
     * @param fragment The fragment that will launch the capture.
     * @param scanBiometricList contains [ScanBiometric] objects used as configuration for the biometric check.
     * @param requestCode The request code to identify the biometric capture request (used by onActivityResult).
     * @param flowOrchestrator orchestrator used as configuration for flow layer.
     */
    @Deprecated("Integration.executeBiometricCapture() with onActivityResult is Deprecated, integrationSDK.getScanManager().executeBiometricCapture() with ActivityResultLauncher should be used, where integrationSDK is SDK instance created by create() function.", ReplaceWith("integrationSDK.getScanManager().executeBiometricCapture(fragment.requireContext(), \n/*ActivityResultLauncher should be registered as a variable*/\nregisterForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->}, \nscanBiometricList, subjectMetadata)", IMPORT))
    fun executeBiometricCapture(fragment: Fragment,
                                scanBiometricList: ArrayList<ScanBiometric>,
                                requestCode: Int,
                                flowOrchestrator: FlowOrchestrator,
                                subjectMetadata: SubjectMetadata? = null) {
        // This overload also throws IllegalStateException when no instance exists. The capture
        // result returns through the fragment's onActivityResult under requestCode.
        integrationSDK?.scanManager?.executeBiometricCapture(fragment, scanBiometricList, requestCode, flowOrchestrator, subjectMetadata)
            ?: throw IllegalStateException("Integration component was not initialized")
    }

    /**
     * Retrieves batch UUIDs through the metric manager.
     * @param size The number of batches to retrieve.
     * @param sdkCallback The callback for handling the result of the getBatchesUUIDs call.
     */
    @Deprecated("Integration.getBatchesUUIDs is deprecated, integrationSDK.getMetricManager().getBatches() should be used, where integrationSDK is SDK instance created by create() function", ReplaceWith("integrationSDK.getMetricManager().getBatches(size, sdkCallback)", IMPORT))
    fun getBatchesUUIDs(size: Int, sdkCallback: SdkCallback<List<String>>) {
        // The null handling matches the search calls: the error goes to sdkCallback and nothing is
        // thrown. size is forwarded unchanged, with no check here on zero or negative values.
        integrationSDK?.metricManager?.getBatches(size, sdkCallback) ?: run {
            sdkCallback.result(SdkResult.Error(IllegalStateException("Integration component was not initialized")))
        }
    }

    /**
     * Retrieves metrics for specified batch UUIDs.
     * @param uuids The UUIDs of the batches.
     * @param sdkCallback The callback for handling the result of the getMetrics call.
     */
    @Deprecated("Integration.getMetrics() is deprecated, integrationSDK.getMetricManager().getMetrics() should be used, where integrationSDK is SDK instance created by create() function", ReplaceWith("integrationSDK.getMetricManager().getMetrics(uuids, sdkCallback)", IMPORT))
    fun getMetrics(uuids: List<String>, sdkCallback: SdkCallback<List<String>>) {
        // uuids are forwarded as given, with no filtering here for an empty list or duplicates.
        integrationSDK?.metricManager?.getMetrics(uuids, sdkCallback) ?: run {
            sdkCallback.result(SdkResult.Error(IllegalStateException("Integration component was not initialized")))
        }
    }

    /**
     * clearMetrics removes metrics based on the provided UUIDs.
     *
     * @param data List of UUIDs for which metrics should be cleared.
     * @param sdkCallback Callback to handle the result of the operation.
     */
    @Deprecated("Integration.clearMetrics() is deprecated, integrationSDK.getMetricManager().clearMetrics() should be used, where integrationSDK is SDK instance created by create() function", ReplaceWith("integrationSDK.getMetricManager().clearMetrics(data, sdkCallback)", IMPORT))
    fun clearMetrics(data: List<String>, sdkCallback: SdkCallback<Int>) {
        // data is forwarded as given. With no instance, the error goes to sdkCallback and nothing
        // is thrown.
        integrationSDK?.metricManager?.clearMetrics(data, sdkCallback) ?: run {
            sdkCallback.result(SdkResult.Error(IllegalStateException("Integration component was not initialized")))
        }
    }

    /**
     * Retrieves stored error data through the error manager.
     */
    @Deprecated("Integration.getErrorData() is deprecated, integrationSDK.getErrorManager().getErrorData() should be used, where integrationSDK is SDK instance created by create() function", ReplaceWith("integrationSDK.getErrorManager().getErrorData(size, callback)", IMPORT))
    fun getErrorData(size: Int = 100, callback: SdkCallback<List<String>>) {
        // size defaults to 100 when omitted. Because callback follows it, a caller relying on the
        // default must pass callback by name or as a trailing lambda.
        integrationSDK?.errorManager?.getErrorData(size, callback) ?: run {
            callback.result(SdkResult.Error(IllegalStateException("Integration component was not initialized")))
        }
    }

    /**
     * Clears stored error data through the error manager. With no instance, the error is reported
     * to callback instead of being thrown.
     */
    @Deprecated("Integration.clearErrorData() is deprecated, integrationSDK.getErrorManager().clearErrorData() should be used, where integrationSDK is SDK instance created by create() function", ReplaceWith("integrationSDK.getErrorManager().clearErrorData(callback)", IMPORT))
    fun clearErrorData(callback: SdkCallback<Unit>) {
        integrationSDK?.errorManager?.clearErrorData(callback) ?: run {
            callback.result(SdkResult.Error(IllegalStateException("Integration component was not initialized")))
        }
    }
}
