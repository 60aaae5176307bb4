package com.sylatix.similarity_search.client

import android.content.Context
import com.sylatix.similarity_search.ClockHolder
import com.sylatix.similarity_search.ContextBoundProvider
import com.sylatix.similarity_search.DeduplicationEngine
import com.sylatix.similarity_search.DeduplicationProvider
import com.sylatix.similarity_search.IndexMatchResolver
import com.sylatix.similarity_search.IndexSearchProvider
import com.sylatix.similarity_search.LocalIndexSearchFactory
import com.sylatix.similarity_search.ManagerProvider
import com.sylatix.similarity_search.MetricManagerProvider
import com.sylatix.similarity_search.RemoteIndexProvider
import com.sylatix.similarity_search.ReportSdkProvider
import com.sylatix.similarity_search.SearchClientFactory
import com.sylatix.similarity_search.SearchConstants
import com.sylatix.similarity_search.SearchFactory
import com.sylatix.similarity_search.SearchModule
import com.sylatix.similarity_search.SearchRepositoryProvider
import com.sylatix.similarity_search.SimilaritySearchProvider
import com.sylatix.similarity_search.data.manager.rx_search.RxSimilaritySearchManager
import com.sylatix.similarity_search.data.manager.search.SimilaritySearchManager
import com.sylatix.similarity_search.external.FileDataProvider
import com.sylatix.similarity_search.external.GuidMappingProvider
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Interface exposing the initial setup and cleanup methods for the SDK.
 * Contains two managers:
 * - [similaritySearchManager] - for efficient, synchronous communication with the SDK
 * - [rxSimilaritySearchManager] - for efficient, reactive, state-based communication with the SDK
 */
interface SimilaritySearchSDK {

    /**
     * Similarity search SDK manager for synchronous communication
     */
    val similaritySearchManager: SimilaritySearchManager

    /**
     * Similarity search SDK manager for reactive communication
     */
    val rxSimilaritySearchManager: RxSimilaritySearchManager

    /**
     * Cleans up all needed SDK artifacts
     */
    fun cleanUp()

    companion object {
        // Lives in the companion object, so one bag is shared by every instance that create
        // returns in the process rather than owned by any single instance.
        @get:JvmName("getCompositeDisposable\$similarity_search_prodRelease")
        internal val compositeDisposable = CompositeDisposable()

        /**
         * Factory method for creating configured instance of [SimilaritySearchSDK]
         * @param context application context
         * @param fileDataProvider an interface that exposes methods to obtain needed files, the argument is required
         * @param guidMappingProvider an interface that exposes methods for storing guid mapping data on the client side
         */
        fun create(
            context: Context,
            fileDataProvider: FileDataProvider,
            guidMappingProvider: GuidMappingProvider
        ): SimilaritySearchSDK {
            // Only the application context reaches the providers below. The caller's own context,
            // which may be a shorter-lived Activity, is never passed on.
            val applicationContext: Context = context.applicationContext
            // All three arguments are checked before any provider is constructed.
            Preconditions.checkBuilderRequirement(applicationContext, Context::class.java)
            Preconditions.checkBuilderRequirement(fileDataProvider, FileDataProvider::class.java)
            Preconditions.checkBuilderRequirement(guidMappingProvider, GuidMappingProvider::class.java)

            // Wires the dependency graph by hand, every provider cached after its first use
            val module = SearchModule()
            // Each provider takes already-declared providers as arguments, so declaration order
            // must follow the dependency order.
            val contextInstance = InstanceFactory.create(applicationContext)
            val reportSdk = DoubleCheck.provider(ReportSdkProvider(module, contextInstance))
            val remoteIndex = DoubleCheck.provider(RemoteIndexProvider(module, contextInstance))
            val clock = DoubleCheck.provider(ClockHolder.defaultClock)
            val searchConstants = DoubleCheck.provider(SearchConstants.INSTANCE)
            val fileDataProviderInstance = InstanceFactory.create(fileDataProvider)
            val contextBound = DoubleCheck.provider(ContextBoundProvider(module, contextInstance))
            // The same contextBound provider object is also handed to the search repository and
            // the similarity search manager below.
            val indexMatchResolver = DoubleCheck.provider(IndexMatchResolver(fileDataProviderInstance, contextBound))
            val localIndexSearch = DoubleCheck.provider(
                LocalIndexSearchFactory(clock, searchConstants, indexMatchResolver)
            )
            val guidMappingProviderInstance = InstanceFactory.create(guidMappingProvider)
            val searchRepository = DoubleCheck.provider(
                SimilaritySearchProvider(guidMappingProviderInstance, contextBound)
            )
            val search = DoubleCheck.provider(SearchRepositoryProvider(searchRepository))
            val indexSearch = DoubleCheck.provider(DeduplicationProvider(localIndexSearch))
            val deduplication = DoubleCheck.provider(IndexSearchProvider.instance)
            val metricManager = DoubleCheck.provider(MetricManagerProvider(module, remoteIndex))
            // The engine receives localIndexSearch and indexMatchResolver directly and also
            // through other providers. All of these references are the same provider objects.
            val deduplicationEngine = DoubleCheck.provider(
                DeduplicationEngine(
                    localIndexSearch,
                    search,
                    indexSearch,
                    indexMatchResolver,
                    deduplication,
                    metricManager
                )
            )
            val similaritySearchManager = DoubleCheck.provider(
                SearchFactory(deduplicationEngine, localIndexSearch, contextBound)
            )
            val rxSimilaritySearchManager = DoubleCheck.provider(ManagerProvider(similaritySearchManager))
            // All providers are locals, so every call to create wires a fresh graph. Only
            // compositeDisposable is shared between calls.
            return DoubleCheck.provider(
                SearchClientFactory(reportSdk, remoteIndex, rxSimilaritySearchManager, similaritySearchManager)
            ).get() as SimilaritySearchSDK
        }
    }
}
