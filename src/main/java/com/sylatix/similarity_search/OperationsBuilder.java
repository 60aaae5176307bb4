/*
 * Turns one biometric model into at most two Operations records, one for deduplication and one for
 * mapping. Each record carries a ModalityType built from the modality's type, optional numeric
 * subtype and vendor name. Each also carries a duration looked up in the caller's time map.
 */
package com.sylatix.similarity_search;

import com.sylatix.metric.data.model.ModalityType;
import com.sylatix.metric.data.model.Operations;
import com.sylatix.utils_data.BiometricModel;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;

public abstract class OperationsBuilder {
    public static final ArrayList buildOperations(BiometricModel biometricModel, HashMap timeMap, boolean deduplicationEnabled, boolean mappingEnabled) {
        Pair<String, String> typeAndSubtype = biometricModel.getModality().getTypeAndSubtype();
        String mainType = typeAndSubtype.component1();
        String subtype = typeAndSubtype.component2();
        ArrayList operationsList = new ArrayList();
        // Missing timings are recorded as -1
        if (deduplicationEnabled) {
            // The subtype string is parsed as an integer, so a non-numeric subtype throws
            // NumberFormatException, while a null subtype stays null.
            ModalityType deduplicationModalityType = new ModalityType(subtype != null ? Integer.valueOf(Integer.parseInt(subtype)) : null, mainType, biometricModel.getVendor().getName());
            // Timings are keyed by DeduplicationTime or MappingTime wrappers of the modality, so a
            // lookup succeeds only if the key was stored under an equal wrapper.
            Long l = (Long) timeMap.get(new DeduplicationTime(biometricModel.getModality()));
            operationsList.add(new Operations(l != null ? l.longValue() : -1L, deduplicationModalityType, "deduplication"));
        }
        if (mappingEnabled) {
            ModalityType mappingModalityType = new ModalityType(subtype != null ? Integer.valueOf(Integer.parseInt(subtype)) : null, mainType, biometricModel.getVendor().getName());
            Long l2 = (Long) timeMap.get(new MappingTime(biometricModel.getModality()));
            operationsList.add(new Operations(l2 != null ? l2.longValue() : -1L, mappingModalityType, "mapping"));
        }
        return operationsList;
    }
}
