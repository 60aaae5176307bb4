package com.sylatix.integration.client

import android.content.Context
import com.sylatix.debug_sdk.client.DebugSDK
import com.sylatix.debug_sdk.util.DebugMode
import com.sylatix.face_recognition_sdk.external.FaceModelFileProvider
import com.sylatix.integration.IntegrationComponent
import com.sylatix.integration.IntegrationConfig
import com.sylatix.integration.IntegrationMarker
import com.sylatix.integration.data.manager.debug.IntegrationDebugManager
import com.sylatix.integration.data.manager.error.IntegrationErrorManager
import com.sylatix.integration.data.manager.metric.IntegrationMetricManager
import com.sylatix.integration.data.manager.scan.IntegrationScanManager
import com.sylatix.integration.data.manager.search.IntegrationSearchManager
import com.sylatix.integration.utils.EnvironmentConfig
import com.sylatix.it2.external.IT2PersistenceProvider
import com.sylatix.similarity_search.external.FileDataProvider
import com.sylatix.similarity_search.external.GuidMappingProvider
import com.sylatix.utils_data.SdkCallback
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Entry point exposing the integration managers; instances are obtained through create rather than
 * built directly.
 */
interface IntegrationSDK {

    val scanManager: IntegrationScanManager
    val searchManager: IntegrationSearchManager

    val metricManager: IntegrationMetricManager

    val debugManager: IntegrationDebugManager
    val errorManager: IntegrationErrorManager

    fun cleanUp()

    fun init(callback: SdkCallback<Unit>)

    companion object {

        // Null until create runs; afterwards it holds the component from the most recent create
        // call.
        internal var component: IntegrationMarker? = null
        @get:JvmName("getCompositeDisposable\$integration_prodRelease")
        internal val compositeDisposable = CompositeDisposable()

        /**
         * Factory function for obtaining an instance of [IntegrationSDK] with the provided [FileDataProvider].
         *
         * @param context [Context] is needed to access the application’s internal storage and its resources.
         * @param debugMode [DebugMode] which controls if debug data is collected and stored.
         * @param environmentConfig [EnvironmentConfig] specifies the environment used on runtime.
         * @param fileDataProvider [FileDataProvider] is an external data provider interface allows the SDK developer to pass file handling logic from the app layer to the SDK.
         * @param faceModelFileProvider [FaceModelFileProvider] used to obtain file where Face Scan model is stored.
         * @param it2PersistenceProvider [IT2PersistenceProvider] used for storing IT2 biometric cache data.
         * @param guidMappingProvider [GuidMappingProvider] used for storing mapping data.
         * @return [IntegrationSDK] instance holding all the integration data and functionality
         */
        fun create(
            context: Context,
            environmentConfig: EnvironmentConfig,
            fileDataProvider: FileDataProvider,
            faceModelFileProvider: FaceModelFileProvider,
            guidMappingProvider: GuidMappingProvider,
            it2PersistenceProvider: IT2PersistenceProvider,
            debugMode: DebugMode
        ): IntegrationSDK {
            // Only the application context goes into the component, so the component does not keep
            // a reference to the caller's activity or fragment.
            val appContext = context.applicationContext
            val integrationComponent = IntegrationComponent(
                configModule = IntegrationConfig(),
                applicationContext = appContext,
                fileDataProvider = fileDataProvider,
                faceModelFileProvider = faceModelFileProvider,
                environmentConfig = environmentConfig,
                guidMappingProvider = guidMappingProvider,
                IT2PersistenceProvider = it2PersistenceProvider
            )

            // Debug setup runs on every create call with the context as passed in, before the
            // component is published.
            DebugSDK.init(context, mode = debugMode)

            // Each create call replaces the previously stored component rather than reusing it.
            component = integrationComponent
            // The cast assumes integrationSDKObject yields an IntegrationSDK; any other type
            // throws ClassCastException here.
            return integrationComponent.integrationSDKObject.get() as IntegrationSDK
        }
    }
}
