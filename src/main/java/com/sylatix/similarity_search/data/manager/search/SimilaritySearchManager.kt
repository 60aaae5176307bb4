/*
 * Declares the callback form of the four similarity-search operations: each method takes its
 * inputs plus an SdkCallback typed to its result. The result is Unit for index insertion, a
 * score-fusion result for the one-to-many and one-to-one queries, and Int for invalidation.
 */
package com.sylatix.similarity_search.data.manager.search

import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionComparisonResult
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryResult
import com.sylatix.utils_data.BioData
import com.sylatix.utils_data.MetricContext
import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.UserDataIdHolder
import com.sylatix.utils_data.Vendor

interface SimilaritySearchManager {

    fun addBioDataToLocalIndex(bioData: BioData, idHolder: UserDataIdHolder, callback: SdkCallback<Unit>)
    fun oneToManyScoreFusionDeduplication(
        bioData: BioData,
        metricContext: MetricContext,
        callback: SdkCallback<ScoreFusionQueryResult>
    )

    fun oneToOneScoreFusionComparison(
        bioData: BioData,
        bioDataToCompare: BioData,
        callback: SdkCallback<ScoreFusionComparisonResult>
    )
    /**
     * Parameters match RxSimilaritySearchManager.invalidateLocalIndexEntries in order, with ids in
     * place of roundIds.
     */
    fun invalidateIdsInLocalIndex(vendor: Vendor, ids: List<Int>, modality: Modality, callback: SdkCallback<Int>)
}
