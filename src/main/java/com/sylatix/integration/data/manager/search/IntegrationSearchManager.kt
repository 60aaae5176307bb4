/*
 * Declares asynchronous operations on biometric data: adding a sample to a local index, comparing
 * one sample with another or with many, and invalidating stored ids for a vendor and modality.
 * None of the methods returns a value; each hands its outcome to the SdkCallback it is given.
 */
package com.sylatix.integration.data.manager.search

import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionComparisonResult
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryResult
import com.sylatix.utils_data.BioData
import com.sylatix.utils_data.MetricContext
import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.UserDataIdHolder
import com.sylatix.utils_data.Vendor

interface IntegrationSearchManager {

    fun addBioDataToLocalIndex(
        bioData: BioData,
        userDataIdHolder: UserDataIdHolder,
        callback: SdkCallback<Unit>
    )

    fun oneToOneComparison(
        bioData: BioData,
        bioDataToCompare: BioData,
        callback: SdkCallback<ScoreFusionComparisonResult>
    )

    /**
     * Unlike the one-to-one form, this takes a MetricContext instead of a second sample, and its
     * callback receives a query result rather than a comparison result.
     */
    fun oneToManyComparison(
        bioData: BioData,
        metricContext: MetricContext,
        callback: SdkCallback<ScoreFusionQueryResult>
    )

    fun invalidateIdsInLocalIndex(
        vendor: Vendor,
        ids: List<Int>,
        modality: Modality,
        callback: SdkCallback<Int>
    )

}
