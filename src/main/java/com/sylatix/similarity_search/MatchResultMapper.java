/*
 * RxJava function that turns a raw numeric score into a ScoreFusionComparisonMatch. The score is
 * calibrated through the service's normalizedScoreRepository with the config's max4Norm and
 * threshold, then tagged with the biometric model's modality and vendor.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.ConfigData;
import com.sylatix.utils_data.BiometricModel;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import io.reactivex.rxjava3.functions.Function;

public final class MatchResultMapper implements Function {
    public final ConfigData config;
    public final BiometricModel biometricModel;
    public final SimilaritySearchService scoringEngine;

    public MatchResultMapper(SimilaritySearchService service, ConfigData configData, BiometricModel biometricModel) {
        this.scoringEngine = service;
        this.config = configData;
        this.biometricModel = biometricModel;
    }

    @Override
    public final Object apply(Object obj) {
        // Any Number is accepted; its float value is kept as the raw score alongside the
        // calibrated one.
        float floatValue = ((Number) obj).floatValue();
        float normalizedScore = this.scoringEngine.normalizedScoreRepository.calibrate(floatValue, this.config.getMax4Norm(), this.config.getThreshold());
        Vendor vendor = this.biometricModel.getVendor();
        Modality modality = this.biometricModel.getModality();
        return new ScoreFusionComparisonMatch(modality, vendor, floatValue, normalizedScore);
    }
}
