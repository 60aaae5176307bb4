/*
 * Maps the received ConfigData into a search. It stamps the shared start time and requests both
 * remote and local index file metadata for the model's modality and vendor, with a timing
 * measurement around each request. It then pairs the two metadata results and runs
 * AnnoySearchMapper on the pair. Finally, ConfigPairMapper maps the search output together with
 * the same ConfigData.
 */
package com.sylatix.similarity_search

import com.sylatix.similarity_search.data.model.ConfigData
import com.sylatix.similarity_search.data.model.RemoteIndexFileMetadata
import com.sylatix.utils_data.BiometricModel
import java.util.Objects
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import o.SupportFragmentWrapper
import io.reactivex.rxjava3.internal.operators.single.SingleMap
import o.values

/**
 * Transform data from one data set into another.
 * Concrete mapper which maps algorithm config data set into algorithm search.
 */
internal class ConfigToSearchMapper  constructor(private val startTime: Ref.LongRef, private val factory: SimilaritySearchService, private val model: BiometricModel, private val algorithm: SearchConfig) : Function<Any, Any> {
    @Throws(Exception::class)
    override fun apply(newData: Any): Any {
        val configData = newData as ConfigData
        // Set each time apply runs, so the caller's holder reflects the moment config data
        // arrived, not the moment the chain was built.
        startTime.element = System.currentTimeMillis()
        //Call remote metadata
        val timedFactory = factory.service.fileRepository
        val modality = model.modality
        val vendor = model.vendor
        // Each builder call takes the request, an action given a measurement id that starts the
        // timing, and an action given the result and that id that stops it; here the remote
        // request is timed with RemoteIndexRequestParam and RemoteIndexRequestResult.
        val tim = SearchSingleBuilder.buildSingle({
            timedFactory.fileDataProvider.getRemoteIndexFilesMetadata(modality, vendor)
        }, { id: String -> timedFactory.timeCollector.startMeasurement(id, RemoteIndexRequestParam(modality, vendor)) }, { data: Array<RemoteIndexFileMetadata>, id: String ->
            timedFactory.timeCollector.stopMeasurement(id, RemoteIndexRequestResult(data))
        })
        val localIndexSingle = SearchSingleBuilder.buildSingle({ timedFactory.fileDataProvider.getLocalIndexFileMetadata(modality, vendor)
        }, IndexLookupAction(timedFactory, modality, vendor), MetadataResponseAction(timedFactory))
        // Zip emits only once both metadata Singles succeed; an error from either fails the zipped
        // Single, and the search below then never runs.
        val pairSingled = Single.zip(tim, localIndexSingle , RemoteMetadataPairer.INSTANCE)
        val searchMapper = AnnoySearchMapper(factory.service, model, configData, algorithm)
        Objects.requireNonNull(searchMapper, "mapper is null")
        var annoySearchSingle: Single<*> = SupportFragmentWrapper<Any, Any>(pairSingled, searchMapper)
        // Optional assembly hook applied to every newly created source
        val searchHook = values.valueOf.`_init_$lambda$3`
        if (searchHook != null) {
            annoySearchSingle = values.valueOf.values(searchHook, annoySearchSingle) as Single<*>
        }
        val pairMapper = ConfigPairMapper(configData)
        Objects.requireNonNull(pairMapper, "mapper is null")
        // pairMapper holds the configData received here, so the config travels on together with
        // the search output.
        val configPairSingle: Single<*> = SingleMap<Any?, Any?>(annoySearchSingle, pairMapper)
        val pairHook = values.valueOf.`_init_$lambda$3`
        return if (pairHook != null) values.valueOf.values(pairHook, configPairSingle) as Single<*> else configPairSingle
    }
}
