package com.sylatix.integration

import android.content.Context
import androidx.lifecycle.ViewModel
import com.sylatix.face_recognition_sdk.client.FaceRecognitionSDK
import com.sylatix.face_recognition_sdk.external.FaceModelFileProvider
import com.sylatix.integration.client.IntegrationClient
import com.sylatix.integration.utils.EnvironmentConfig
import com.sylatix.it2.client.IT2SDK
import com.sylatix.it2.external.IT2PersistenceProvider
import com.sylatix.metric.client.MetricSDK
import com.sylatix.metric.util.MetricComponent
import com.sylatix.palm_recognition_sdk.client.PalmRecognitionSDK
import com.sylatix.report_sdk.client.ReportSDK
import com.sylatix.similarity_search.client.SimilaritySearchSDK
import com.sylatix.similarity_search.external.FileDataProvider
import com.sylatix.similarity_search.external.GuidMappingProvider
import lib.BoundProvider
import lib.CachingProviders
import lib.InstanceProviders
import o.Provider2

/**
 * The integration SDK's object graph: the SDKs it joins (report, metric, similarity search, IT2,
 * palm), the managers built on them and the capture screen's view model factory, each provider kept once built, and the IntegrationSDK on
 * top. IntegrationSDK.create builds it and keeps it for the capture screen.
 */
class IntegrationComponent(
    configModule: IntegrationConfig,
    applicationContext: Context,
    fileDataProvider: FileDataProvider,
    faceModelFileProvider: FaceModelFileProvider,
    environmentConfig: EnvironmentConfig,
    guidMappingProvider: GuidMappingProvider,
    IT2PersistenceProvider: IT2PersistenceProvider,
) : IntegrationMarker {
    val contextProvider: BoundProvider<Context> = InstanceProviders.of(applicationContext)
    val reportSDKProvider: BoundProvider<ReportSDK> =
        CachingProviders.wrap(ReportSdkFactory(configModule, contextProvider)) as BoundProvider<ReportSDK>
    val metricSDKProvider: BoundProvider<MetricSDK> =
        CachingProviders.wrap { MetricSDK.create(applicationContext, MetricComponent.Integration) }
    val similaritySearchSDKProvider: BoundProvider<SimilaritySearchSDK> =
        CachingProviders.wrap { SimilaritySearchSDK.create(applicationContext, fileDataProvider, guidMappingProvider) }
    val it2SDKProvider: BoundProvider<IT2SDK> = CachingProviders.wrap(
        It2SdkFactory(configModule, contextProvider, InstanceProviders.of(IT2PersistenceProvider))
    ) as BoundProvider<IT2SDK>
    val faceRecognitionSDKProvider: BoundProvider<FaceRecognitionSDK> =
        CachingProviders.wrap { FaceRecognitionSDK.create(applicationContext, faceModelFileProvider) }
    val palmRecognitionSDKProvider: BoundProvider<PalmRecognitionSDK> =
        CachingProviders.wrap { PalmRecognitionSDK.create(applicationContext) }
    val it2ManagerProvider: BoundProvider<It2ManagerImpl> =
        CachingProviders.wrap(It2SdkProvider(it2SDKProvider)) as BoundProvider<It2ManagerImpl>
    val viewModelFactoryProvider: BoundProvider<ViewModelFactory> = CachingProviders.wrap(
        MapWrapperProvider(InstanceProviders.of(mapOf<Class<*>, Provider2<ViewModel>>(
            IntegrationViewModel::class.java to Provider2 { IntegrationViewModel(it2ManagerProvider.get()) }
        )))
    ) as BoundProvider<ViewModelFactory>
    val integrationSDKObject: BoundProvider<IntegrationClient> = CachingProviders.wrap {
        IntegrationClient(
            environmentConfig,
            SimpleObjectProvider().get() as ScanActivityLauncher,
            SearchManagerProvider(similaritySearchSDKProvider).get() as SearchManagerImpl,
            MetricManagerImpl(metricSDKProvider.get()),
            DebugManagerImpl(),
            ErrorManagerProvider(reportSDKProvider).get() as ErrorManagerImpl,
            reportSDKProvider.get(),
            palmRecognitionSDKProvider.get(),
            similaritySearchSDKProvider.get(),
            it2SDKProvider.get(),
            metricSDKProvider.get(),
        )
    }
}
