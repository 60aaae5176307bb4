/*
 * Forwards biometric search requests to the similarity search SDK's manager after checking that
 * every argument is non-null. It adds no threading, mapping or state of its own: the caller's
 * callback is passed through unchanged, and the similarity search manager alone decides when and
 * on which thread it runs. A null argument throws NullPointerException naming the parameter before
 * anything is forwarded. The two comparison methods call differently named score-fusion operations
 * on the manager.
 */
package com.sylatix.integration;

import com.sylatix.integration.data.manager.search.IntegrationSearchManager;
import com.sylatix.similarity_search.client.SimilaritySearchSDK;
import com.sylatix.utils_data.BioData;
import com.sylatix.utils_data.MetricContext;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.SdkCallback;
import com.sylatix.utils_data.UserDataIdHolder;
import com.sylatix.utils_data.Vendor;

import java.util.List;

import runtime.Preconditions;

public final class SearchManagerImpl implements IntegrationSearchManager {
    /**
     * SDK whose search manager receives every call; assigned once in the constructor.
     */
    public final SimilaritySearchSDK similaritySearchSDK;

    @Override
    public final void addBioDataToLocalIndex(BioData bioData, UserDataIdHolder idHolder, SdkCallback callback) {
        if (bioData == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("bioData")), Preconditions.class.getName());
        }
        if (idHolder == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("idHolder")), Preconditions.class.getName());
        }
        if (callback == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("callback")), Preconditions.class.getName());
        }
        // The callback is handed over as is, so any result or error comes straight from the
        // similarity search manager.
        this.similaritySearchSDK.getSimilaritySearchManager().addBioDataToLocalIndex(bioData, idHolder, callback);
    }

    @Override
    public final void invalidateIdsInLocalIndex(Vendor vendor, List ids, Modality modality, SdkCallback callback) {
        if (vendor == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("vendor")), Preconditions.class.getName());
        }
        if (ids == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("ids")), Preconditions.class.getName());
        }
        if (modality == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("modality")), Preconditions.class.getName());
        }
        if (callback == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("callback")), Preconditions.class.getName());
        }
        // The arguments keep their order when forwarded, so vendor, ids and modality must match
        // what the manager expects.
        this.similaritySearchSDK.getSimilaritySearchManager().invalidateIdsInLocalIndex(vendor, ids, modality, callback);
    }

    @Override
    public final void oneToManyComparison(BioData bioData, MetricContext metricContext, SdkCallback callback) {
        if (bioData == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("bioData")), Preconditions.class.getName());
        }
        if (metricContext == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("metricContext")), Preconditions.class.getName());
        }
        if (callback == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("callback")), Preconditions.class.getName());
        }
        // The metricContext is passed through unchanged, together with the sample and the
        // callback.
        this.similaritySearchSDK.getSimilaritySearchManager().oneToManyScoreFusionDeduplication(bioData, metricContext, callback);
    }

    @Override
    public final void oneToOneComparison(BioData bioData, BioData bioDataToCompare, SdkCallback callback) {
        if (bioData == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("bioData")), Preconditions.class.getName());
        }
        if (bioDataToCompare == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("bioDataToCompare")), Preconditions.class.getName());
        }
        if (callback == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("callback")), Preconditions.class.getName());
        }
        this.similaritySearchSDK.getSimilaritySearchManager().oneToOneScoreFusionComparison(bioData, bioDataToCompare, callback);
    }

    /**
     * A null SimilaritySearchSDK is rejected through the runtime precondition helper.
     */
    public SearchManagerImpl(SimilaritySearchSDK similaritySearchSDK) {
        if (similaritySearchSDK == null) {
            Preconditions.throwParameterIsNull("similaritySearchSDK");
        }
        this.similaritySearchSDK = similaritySearchSDK;
    }
}
