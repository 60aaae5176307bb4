/*
 * init turns each configured feature into a Completable and runs them one after another. A face
 * feature needs no start-up, and a palm feature waits for the palm SDK's init callback. The first
 * error ends the chain, is stored and is sent to the callback. init and cleanUp share
 * IntegrationSDK.compositeDisposable, so cleanUp also cancels an init that is still running.
 */
package com.sylatix.integration.client

import com.sylatix.integration.ErrorStoreConsumer
import com.sylatix.integration.ErrorToSdkCallbackC
import com.sylatix.integration.InitEmitterCallback
import com.sylatix.integration.UnitSuccessCallbackB
import com.sylatix.integration.data.manager.debug.IntegrationDebugManager
import com.sylatix.integration.data.manager.error.IntegrationErrorManager
import com.sylatix.integration.data.manager.metric.IntegrationMetricManager
import com.sylatix.integration.data.manager.scan.IntegrationScanManager
import com.sylatix.integration.data.manager.search.IntegrationSearchManager
import com.sylatix.integration.utils.EnvironmentConfig
import com.sylatix.integration.utils.Feature
import com.sylatix.it2.client.IT2SDK
import com.sylatix.metric.client.MetricSDK
import com.sylatix.metric.util.MetricComponent
import com.sylatix.palm_recognition_sdk.client.PalmRecognitionSDK
import com.sylatix.report_sdk.client.ReportSDK
import com.sylatix.report_sdk.utils.ReportComponent
import com.sylatix.similarity_search.client.SimilaritySearchSDK
import com.sylatix.utils_data.SdkCallback
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.addTo
import runtime.SingleList

/**
 * The IntegrationSDK that IntegrationComponent builds: its managers, and init, which starts the
 * features of the environment config (the palm SDK's licence for a Palm feature) and reports to the
 * callback; a failure is also stored through the report SDK.
 */
class IntegrationClient(
    private val environmentConfig: EnvironmentConfig,
    override val scanManager: IntegrationScanManager,
    override val searchManager: IntegrationSearchManager,
    override val metricManager: IntegrationMetricManager,
    override val debugManager: IntegrationDebugManager,
    override val errorManager: IntegrationErrorManager,
    @JvmField val reportSDK: ReportSDK,
    private val palmRecognitionSDK: PalmRecognitionSDK,
    private val similaritySearchSDK: SimilaritySearchSDK,
    private val it2SDK: IT2SDK,
    private val metricSDK: MetricSDK,
) : IntegrationSDK {

    override fun init(callback: SdkCallback<Unit>) {
        // The order of environmentConfig.features sets the start order. An empty list gives a
        // concat of nothing, which completes at once, so the callback receives success.
        val features = environmentConfig.features.map { feature ->
            when (feature) {
                is Feature.Face -> Completable.complete()
                is Feature.Palm -> Completable.wrap(SingleList.create { emitter ->
                    palmRecognitionSDK.init(
                        palmTokenUrl,
                        feature.relaxLiveness,
                        feature.palmHighResFeatureVector,
                        InitEmitterCallback(emitter)
                    )
                })
            }
        }
        // concat subscribes to each Completable only after the previous one completes. With [Face,
        // Palm], for example, face completes immediately, then the palm init runs and its callback
        // decides the result. doOnError runs before the error consumer, so an error is stored
        // before the callback hears of it.
        Completable.concat(features)
            .doOnError(ErrorStoreConsumer(this))
            .subscribe(UnitSuccessCallbackB(callback)::invoke, ErrorToSdkCallbackC(callback)::invoke)
            .addTo(IntegrationSDK.compositeDisposable)
    }

    override fun cleanUp() {
        // Disposing the subscriptions first stops a pending init from reaching the callback while
        // the SDKs are cleaned up. clear, unlike dispose, leaves the container usable, so init can
        // be called again.
        IntegrationSDK.compositeDisposable.clear()
        palmRecognitionSDK.cleanUp()
        similaritySearchSDK.cleanUp()
        it2SDK.cleanUp()
        // The metric and report SDKs are cleaned up for the Integration component, the same
        // component they were created for.
        metricSDK.cleanUp(MetricComponent.Integration)
        reportSDK.cleanUp(ReportComponent.Integration)
    }

    /**
     * palmTokenUrl is a static shared by every client. It is read when the palm SDK's init is
     * called, so it must be set before a palm feature starts.
     */
    companion object {
        /** The palm vendor's licence (token) server the palm SDK is started against. */
        @JvmStatic
        var palmTokenUrl: String = ""
    }
}
