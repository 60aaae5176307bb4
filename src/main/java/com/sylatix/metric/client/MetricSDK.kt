package com.sylatix.metric.client

import android.content.Context

import com.sylatix.metric.BatchDaoProvider
import com.sylatix.metric.BatchMetadataManagerProvider
import com.sylatix.metric.BatchRepositoryProvider
import com.sylatix.metric.DatabaseModule
import com.sylatix.metric.DeviceInfoProvider
import com.sylatix.metric.FernetFactory
import com.sylatix.metric.MetricDaoProvider
import com.sylatix.metric.MetricDatabaseProvider
import com.sylatix.metric.MetricManagerFactory
import com.sylatix.metric.MetricRepositoryFactory
import com.sylatix.metric.MetricSDKFactory
import com.sylatix.metric.ReportClientProvider
import com.sylatix.metric.ReportContextProvider
import com.sylatix.metric.ReportModule
import com.sylatix.metric.ReportSdkProvider
import com.sylatix.metric.SupportFactoryCreator
import com.sylatix.metric.SupportFactoryProvider
import com.sylatix.metric.domain.manager.metric.MetricManager
import com.sylatix.metric.util.MetricComponent
import shared.BuilderChecks
import shared.InstanceFactories
import shared.ScopedProviders

interface MetricSDK {
    val metricManager: MetricManager

    fun cleanUp(metricComponent: MetricComponent)

    companion object {
        // Every component that ever calls create is recorded here, including callers that receive
        // the cached instance. All writes happen inside synchronized(this).
        internal val assignedComponents = mutableMapOf<MetricComponent, Boolean>()
        internal var instance: MetricSDK? = null
        // Locking on the companion means concurrent first calls build the graph only once. Later
        // calls get the first instance, and their context is not used.
        fun create(context: Context, metricComponent: MetricComponent): MetricSDK = synchronized(this) {
            // This is recorded before the instance check, so a component is registered even when
            // no new graph is built.
            assignedComponents[metricComponent] = true

            instance ?: run {
                // Only the application context goes into the shared graph, so the graph does not
                // keep the caller's own context.
                val applicationContext = context.applicationContext
                // The dependency graph is built once and shared by every component
                BuilderChecks.requireSet(applicationContext, Context::class.java)
                val databaseModule = DatabaseModule()
                val reportModule = ReportModule()
                val contextFactory = InstanceFactories.create(applicationContext)
                val supportFactoryCreator = ScopedProviders.of(SupportFactoryCreator.INSTANCE)
                val supportFactoryProvider = ScopedProviders.of(
                    SupportFactoryProvider(databaseModule, supportFactoryCreator)
                )
                val databaseProvider = ScopedProviders.of(
                    MetricDatabaseProvider(databaseModule, contextFactory, supportFactoryProvider)
                )
                val metricDaoProvider = ScopedProviders.of(MetricDaoProvider(databaseModule, databaseProvider))
                val metricRepositoryProvider = ScopedProviders.of(MetricRepositoryFactory(metricDaoProvider))
                val batchDaoProvider = ScopedProviders.of(BatchDaoProvider(databaseModule, databaseProvider))
                val batchRepositoryProvider = ScopedProviders.of(BatchRepositoryProvider(batchDaoProvider))
                val deviceInfoProvider = ScopedProviders.of(DeviceInfoProvider(contextFactory))
                val batchMetadataManagerProvider = ScopedProviders.of(BatchMetadataManagerProvider(deviceInfoProvider))
                val reportClientProvider = ScopedProviders.of(ReportClientProvider(reportModule))
                val reportSdkProvider = ScopedProviders.of(ReportSdkProvider(reportClientProvider))
                val fernetProvider = ScopedProviders.of(FernetFactory.INSTANCE)
                // Each provider takes only providers declared above it, so declaration order
                // follows the dependency order.
                val metricManagerProvider = ScopedProviders.of(
                    MetricManagerFactory(
                        metricRepositoryProvider,
                        batchRepositoryProvider,
                        batchMetadataManagerProvider,
                        reportSdkProvider,
                        fernetProvider
                    )
                )
                val reportContextProvider = ScopedProviders.of(ReportContextProvider(reportModule, contextFactory))
                (ScopedProviders.of(MetricSDKFactory(metricManagerProvider, reportContextProvider)).get() as MetricSDK)
                    .also { instance = it }
            }
        }
    }
}
