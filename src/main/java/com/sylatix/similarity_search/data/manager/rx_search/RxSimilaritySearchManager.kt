/*
 * Declares the similarity-search operations on BioData as RxJava types: a Completable for
 * inserting into the local index and a Single for each of the other three. Callers compose or
 * subscribe to these instead of passing a callback.
 */
package com.sylatix.similarity_search.data.manager.rx_search

import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionComparisonResult
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryResult
import com.sylatix.utils_data.BioData
import com.sylatix.utils_data.MetricContext
import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.UserDataIdHolder
import com.sylatix.utils_data.Vendor

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Reactive counterpart of SimilaritySearchManager: each operation returns a Completable or
 * Single instead of taking an SdkCallback.
 */
interface RxSimilaritySearchManager {

    fun insertBioDataToLocalIndex(bioData: BioData, idHolder: UserDataIdHolder): Completable
    fun oneToManyScoreFusionDeduplication(bioData: BioData, metricContext: MetricContext): Single<ScoreFusionQueryResult>
    fun oneToOneScoreFusionComparison(bioData: BioData, comparisonBioData: BioData): Single<ScoreFusionComparisonResult>
    /**
     * Takes a vendor, a list of round ids and a modality, and emits a single Int when it succeeds.
     */
    fun invalidateLocalIndexEntries(vendor: Vendor, roundIds: List<Int>, modality: Modality): Single<Int>
}
