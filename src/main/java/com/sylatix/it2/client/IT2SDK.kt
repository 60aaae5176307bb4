/*
 * Builds the client SDK from an Android context and a persistence provider by wiring a dependency
 * graph by hand. The create factory wraps each collaborator in a DoubleCheck provider so it is
 * built lazily and only once. Report, metric, database-session and persistence providers feed a
 * session factory. That factory feeds a transformation manager provider, and all of them meet in a
 * ClientProvider whose result is cast to IT2SDK. One CompositeDisposable lives in the companion,
 * and all code within the module shares it.
 */
package com.sylatix.it2.client

import android.content.Context

import com.sylatix.interleave.IT2Defaults
import com.sylatix.interleave.MetricSdkProvider
import com.sylatix.interleave.TransformationManagerProvider
import com.sylatix.interleave.SdkDefaults
import com.sylatix.interleave.DatabaseProvider
import com.sylatix.interleave.ClientProvider
import com.sylatix.it2.data.manager.rx_transformation.RxIT2TransformationManager
import com.sylatix.it2.data.manager.transformation.IT2TransformationManager
import com.sylatix.it2.external.IT2PersistenceProvider
import com.sylatix.interleave.IT2DatabaseProvider
import com.sylatix.interleave.ReferenceHolder
import com.sylatix.interleave.SupportFactoryProvider
import com.sylatix.interleave.MetricManagerProvider
import com.sylatix.interleave.ProviderHolder
import com.sylatix.interleave.ReportSdkProvider
import com.sylatix.interleave.ReportModule
import com.sylatix.interleave.DatabaseKeys
import com.sylatix.interleave.DatabaseSessionProvider
import com.sylatix.interleave.SessionFactoryProvider

import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import io.reactivex.rxjava3.disposables.CompositeDisposable

interface IT2SDK {
    /**
     * Rx based transformation manager
     */
    val rxIT2TransformationManager: RxIT2TransformationManager

    /**
     * Transformation manager
     */
    val iT2TransformationManager: IT2TransformationManager

    /**
     * Cleans up
     */
    fun cleanUp()

    companion object {
        /**
         * Factory method to create an instance of the IT2SDK class
         *
         * @param context the context we are working in
         * @param it2PersistenceProvider the persistence provider
         */
        fun create(context: Context, it2PersistenceProvider: IT2PersistenceProvider): IT2SDK {
            // Only the application context enters the graph, so providers hold the long-lived
            // process context rather than whatever component context the caller passed in.
            val applicationContext: Context = context.applicationContext
            Preconditions.checkBuilderRequirement(applicationContext, Context::class.java)
            Preconditions.checkBuilderRequirement(it2PersistenceProvider, IT2PersistenceProvider::class.java)
            // ReportModule and DatabaseKeys are plain objects handed to several providers below,
            // so all of those providers share the same instance.
            val reportModule = ReportModule()
            val databaseKeys = DatabaseKeys()
            // Wires up the dependency graph
            val contextInstance = InstanceFactory.create(applicationContext)
            // DoubleCheck memoizes: the wrapped provider runs on the first get(), and later calls
            // return that same object.
            val reportSdkProvider = DoubleCheck.provider(ReportSdkProvider(reportModule, contextInstance))
            val metricSdkProvider = DoubleCheck.provider(MetricSdkProvider(reportModule, contextInstance))
            val referenceHolder = DoubleCheck.provider(ReferenceHolder.INSTANCE)
            val sdkDefaults = DoubleCheck.provider(SdkDefaults.INSTANCE)
            val supportFactoryProvider = DoubleCheck.provider(SupportFactoryProvider(databaseKeys, sdkDefaults))
            // The database chain must be built in this order, because each step takes the provider
            // made just before it.
            val it2DatabaseProvider = DoubleCheck.provider(
                IT2DatabaseProvider(
                    databaseKeys,
                    contextInstance,
                    supportFactoryProvider
                )
            )
            val databaseProvider = DoubleCheck.provider(DatabaseProvider(databaseKeys, it2DatabaseProvider))
            val databaseSessionProvider = DoubleCheck.provider(DatabaseSessionProvider(databaseProvider))
            // InstanceFactory wraps an existing object as a provider that always returns that
            // object.
            val persistenceInstance = InstanceFactory.create(it2PersistenceProvider)
            val it2Defaults = DoubleCheck.provider(IT2Defaults.INSTANCE)
            val metricManagerProvider = DoubleCheck.provider(MetricManagerProvider(reportModule, metricSdkProvider))
            val sessionSupportProvider = DoubleCheck.provider(ProviderHolder.provider)
            // The session factory is the hub, joining the database session, the caller's
            // persistence provider, defaults and metrics.
            val sessionFactoryProvider = DoubleCheck.provider(
                SessionFactoryProvider(
                    referenceHolder,
                    databaseSessionProvider,
                    persistenceInstance,
                    it2Defaults,
                    metricManagerProvider,
                    sessionSupportProvider
                )
            )
            val transformationManagerProvider = DoubleCheck.provider(
                TransformationManagerProvider(sessionFactoryProvider)
            )
            // Each create call builds fresh providers, so memoized objects are not reused across
            // calls. The cast throws ClassCastException if ClientProvider yields something that is
            // not an IT2SDK.
            return DoubleCheck.provider(
                ClientProvider(
                    reportSdkProvider,
                    metricSdkProvider,
                    sessionFactoryProvider,
                    transformationManagerProvider
                )
            ).get() as IT2SDK
        }

        /**
         * Composite Disposable reference
         */
        @get:JvmName("getCompositeDisposable\$it2_prodRelease")
        internal val compositeDisposable = CompositeDisposable()
    }
}
