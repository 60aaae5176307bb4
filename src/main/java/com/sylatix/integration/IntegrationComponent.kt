/*
 * Wires the integration SDK by hand out of Dagger providers. Each SDK and manager provider is
 * wrapped in DoubleCheck, so its instance is created on the first get() and reused afterwards, and
 * later providers pull in earlier ones through get(). The constructor only builds providers; no
 * SDK exists until something calls get(). The IntegrationClient provider is what pulls in the
 * report, metric, similarity search, IT2 and palm SDKs together.
 */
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
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider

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
    /**
     * InstanceFactory wraps the context that already exists, so get() returns that same object
     * each time and creates nothing.
     */
    val contextProvider: Provider<Context> = InstanceFactory.create(applicationContext)
    val reportSDKProvider: Provider<ReportSDK> =
        DoubleCheck.provider(ReportSdkFactory(configModule, contextProvider)) as Provider<ReportSDK>
    /**
     * Creates the metric SDK for MetricComponent.Integration, the same component
     * IntegrationClient.cleanUp passes when it cleans the metric SDK up.
     */
    val metricSDKProvider: Provider<MetricSDK> =
        DoubleCheck.provider(Provider { MetricSDK.create(applicationContext, MetricComponent.Integration) })
    val similaritySearchSDKProvider: Provider<SimilaritySearchSDK> =
        DoubleCheck.provider(Provider { SimilaritySearchSDK.create(applicationContext, fileDataProvider, guidMappingProvider) })
    val it2SDKProvider: Provider<IT2SDK> = DoubleCheck.provider(
        It2SdkFactory(configModule, contextProvider, InstanceFactory.create(IT2PersistenceProvider))
    ) as Provider<IT2SDK>
    val faceRecognitionSDKProvider: Provider<FaceRecognitionSDK> =
        DoubleCheck.provider(Provider { FaceRecognitionSDK.create(applicationContext, faceModelFileProvider) })
    val palmRecognitionSDKProvider: Provider<PalmRecognitionSDK> =
        DoubleCheck.provider(Provider { PalmRecognitionSDK.create(applicationContext) })
    /**
     * The manager provider reads it2SDKProvider. Because that provider is wrapped in DoubleCheck,
     * any IT2SDK reached through it is the same instance IntegrationClient receives.
     */
    val it2ManagerProvider: Provider<It2ManagerImpl> =
        DoubleCheck.provider(It2SdkProvider(it2SDKProvider)) as Provider<It2ManagerImpl>
    /**
     * The map holds a single entry, and that entry's provider is not wrapped in DoubleCheck, so
     * each call builds a new IntegrationViewModel. Every view model built this way gets the same
     * It2ManagerImpl, since it2ManagerProvider returns its cached instance.
     */
    val viewModelFactoryProvider: Provider<ViewModelFactory> = DoubleCheck.provider(
        MapWrapperProvider(InstanceFactory.create(mapOf<Class<*>, Provider<ViewModel>>(
            IntegrationViewModel::class.java to Provider { IntegrationViewModel(it2ManagerProvider.get()) }
        )))
    ) as Provider<ViewModelFactory>
    /**
     * MetricManagerImpl and DebugManagerImpl are constructed directly inside this block. They stay
     * single only because DoubleCheck runs the block once; calling the block elsewhere would
     * create new managers.
     */
    val integrationSDKObject: Provider<IntegrationClient> = DoubleCheck.provider(Provider {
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
    })
}
