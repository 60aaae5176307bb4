package com.sylatix.compass.model.biometric

import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.biometrictoken.Modality

/**
 * Request model for add biometrics flow.
 * 
 * @param rId Biometric reference ID
 * @param programGUID Program GUID
 * @param consentId Consent ID
 * @param modality List of modalities being added
 * @param formFactor Form factor (default: CARD)
 * @param cpUserProfile Cardholder profile (CPUP)
 */
data class AddBiometricsRequest @JvmOverloads constructor(
    val rId: String,
    val programGUID: String,
    val consentId: String,
    val modality: List<Modality> = emptyList(),
    val formFactor: FormFactor = FormFactor.CARD,
    val cpUserProfile: ByteArray = ByteArray(0)
) {
    // The profile bytes are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        // A javaClass check rather than `is` means a subclass instance never equals this one,
        // which keeps equals symmetric.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AddBiometricsRequest

        if (rId != other.rId) return false
        if (programGUID != other.programGUID) return false
        if (consentId != other.consentId) return false
        if (modality != other.modality) return false
        if (formFactor != other.formFactor) return false
        if (!cpUserProfile.contentEquals(other.cpUserProfile)) return false

        return true
    }

    /**
     * Hashes every field that equals compares, the array by content, so equal requests always
     * share a hash.
     */
    override fun hashCode(): Int {
        var result = rId.hashCode()
        result = 31 * result + programGUID.hashCode()
        result = 31 * result + consentId.hashCode()
        result = 31 * result + modality.hashCode()
        result = 31 * result + formFactor.hashCode()
        result = 31 * result + cpUserProfile.contentHashCode()
        return result
    }

    /**
     * Lists the profile bytes one by one; an array's default toString shows only its type and
     * identity hash.
     */
    override fun toString(): String {
        return "AddBiometricsRequest(rId=$rId, programGUID=$programGUID, consentId=$consentId, " +
            "modality=$modality, formFactor=$formFactor, cpUserProfile=${cpUserProfile.contentToString()})"
    }
}
