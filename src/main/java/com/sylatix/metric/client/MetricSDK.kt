/*
 * Builds and hands out one shared MetricSDK for all callers, tracking which MetricComponent has
 * asked for it. create() runs under the companion's lock, records the component, then returns the
 * stored instance or builds it. The build wires a chain of providers: database, DAOs and
 * repositories, device info, report SDK and a Fernet provider, all feeding the metric manager and
 * the report client. Every provider is wrapped in DoubleCheck, so each object is made once and
 * reused. The finished client is cast to MetricSDK and kept in instance.
 */
package com.sylatix.metric.client

import android.content.Context

import com.sylatix.metric.BatchDaoProvider
import com.sylatix.metric.BatchMetadataManagerProvider
import com.sylatix.metric.BatchRepositoryProvider
import com.sylatix.metric.ContextProvider
import com.sylatix.metric.DeviceInfoFactoryHolder
import com.sylatix.metric.FernetFactory
import com.sylatix.metric.FernetFactory2
import com.sylatix.metric.InstanceFactoryProvider
import com.sylatix.metric.MetricDaoProvider
import com.sylatix.metric.MetricDatabaseProvider
import com.sylatix.metric.MetricRepositoryFactory
import com.sylatix.metric.ReportClientProvider
import com.sylatix.metric.ReportSdkProvider
import com.sylatix.metric.SdkHolder
import com.sylatix.metric.SupportFactoryProvider
import com.sylatix.metric.WrappedProviderFactory
import com.sylatix.metric.domain.manager.metric.MetricManager
import com.sylatix.metric.util.MetricComponent
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions

interface MetricSDK {
    val metricManager: MetricManager

    fun cleanUp(metricComponent: MetricComponent)

    companion object {
        // Each component that has called create maps to true; a repeat call just writes true
        // again.
        @get:JvmName("getAssignedComponents\$metric_prodRelease") internal val assignedComponents = mutableMapOf<MetricComponent, Boolean>()
        // Null until the first create finishes; after that every create returns this object.
        @get:JvmName("getInstance\$metric_prodRelease") @set:JvmName("setInstance\$metric_prodRelease") internal var instance: MetricSDK? = null
        // Locking on the companion stops two threads from both building the graph. Once instance
        // is set, the context passed to later calls is not used.
        fun create(context: Context, metricComponent: MetricComponent): MetricSDK = synchronized(this) {
            // This runs before the instance check, so the component is recorded even when the SDK
            // already exists.
            assignedComponents[metricComponent] = true

            instance ?: run {
                // The graph keeps the application context rather than the caller's context,
                // because the graph outlives the call.
                val applicationContext = context.applicationContext
                // The dependency graph is built once and shared by every component
                Preconditions.checkBuilderRequirement(applicationContext, Context::class.java)
                // Two separate holders are made: one is passed to the database providers, the
                // other to the report and Fernet providers.
                val databaseModule = SdkHolder()
                val reportModule = SdkHolder()
                val contextFactory = InstanceFactory.create(applicationContext)
                val supportFactoryCreator = DoubleCheck.provider(InstanceFactoryProvider())
                val supportFactoryProvider = DoubleCheck.provider(
                    SupportFactoryProvider(databaseModule, supportFactoryCreator)
                )
                val databaseProvider = DoubleCheck.provider(
                    MetricDatabaseProvider(databaseModule, contextFactory, supportFactoryProvider)
                )
                val metricDaoProvider = DoubleCheck.provider(BatchDaoProvider(databaseModule, databaseProvider))
                val metricRepositoryProvider = DoubleCheck.provider(BatchRepositoryProvider(metricDaoProvider))
                val batchDaoProvider = DoubleCheck.provider(MetricDaoProvider(databaseModule, databaseProvider))
                val batchRepositoryProvider = DoubleCheck.provider(WrappedProviderFactory(batchDaoProvider))
                val deviceInfoProvider = DoubleCheck.provider(ContextProvider(contextFactory))
                val batchMetadataManagerProvider = DoubleCheck.provider(BatchMetadataManagerProvider(deviceInfoProvider))
                val reportSdkProvider = DoubleCheck.provider(ReportSdkProvider(reportModule, contextFactory))
                val fernetProvider = DoubleCheck.provider(FernetFactory2(DoubleCheck.provider(FernetFactory(reportModule))))
                val metricManagerProvider = DoubleCheck.provider(
                    MetricRepositoryFactory(
                        metricRepositoryProvider,
                        batchRepositoryProvider,
                        batchMetadataManagerProvider,
                        fernetProvider,
                        DeviceInfoFactoryHolder.factory
                    )
                )
                (DoubleCheck.provider(ReportClientProvider(metricManagerProvider, reportSdkProvider)).get() as MetricSDK)
                    .also { instance = it }
            }
        }
    }
}
