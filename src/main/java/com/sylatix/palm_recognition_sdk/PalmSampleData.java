/*
 * UI event carrying one palm capture: the biometric template used for the selected-hand check,
 * plus a palm feature vector as bytes.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.utils_data.BiometricTemplate;

public final class PalmSampleData extends UiEvent {
    public final BiometricTemplate biometricTemplate;
    public final byte[] palmFeatureVector;

    public PalmSampleData(BiometricTemplate biometricTemplate, byte[] palmFeatureVector) {
        this.biometricTemplate = biometricTemplate;
        this.palmFeatureVector = palmFeatureVector;
    }

}
