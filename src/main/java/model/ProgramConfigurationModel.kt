/*
 * Holds one immutable program configuration record: identifiers, a set of boolean feature flags,
 * four optional modality settings, group ids, an optional program space and an optional list of
 * transaction type strings. The fields are exposed with JvmField, so Java callers read them as
 * plain fields rather than through getters. Equality, hashing and the text form are written out by
 * hand over the same nineteen constructor properties in the same order. Any property added to the
 * constructor must also be added to all three methods; otherwise two instances that differ only in
 * that property would compare equal and hash alike.
 */
package model

import o.ApplicationConfigDetailModel as ApplicationDetailModel
import o.FirstPartyScopes as ModalityModel
import o.ProgramSpace

/**
 * Every property is a val, so once an instance exists its equality and hash stay the same as long
 * as the lists it was given are not changed elsewhere.
 */
class ProgramConfigurationModel(
    @JvmField val id: String,
    @JvmField val version: String,
    @JvmField val applicationDetailModels: List<ApplicationDetailModel>,
    @JvmField val isBiometricConsent: Boolean,
    @JvmField val isCompassCard: Boolean,
    @JvmField val isPasscodeEnrollment: Boolean,
    @JvmField val isPiiConsent: Boolean,
    @JvmField val isBioToken: Boolean,
    @JvmField val isDelegation: Boolean,
    @JvmField val modalityRegistration: ModalityModel?,
    @JvmField val modalityVerification: ModalityModel?,
    @JvmField val bioTokenModalityGeneration: ModalityModel?,
    @JvmField val bioTokenModalityVerification: ModalityModel?,
    @JvmField val programId: String,
    @JvmField val programName: String,
    @JvmField val isCpUserProfile: Boolean,
    @JvmField val activeGroupIds: List<String>,
    @JvmField val programSpace: ProgramSpace?,
    @JvmField val onSoilTransactionType: List<String>?
) {

    /**
     * Checks identity first as a shortcut, then type, then compares fields in declaration order
     * and returns false at the first mismatch. Nullable fields use Kotlin ==, so two nulls count
     * as equal, while null against a non-null value does not. Lists are compared element by
     * element in order, so the same group ids in a different order make two models unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProgramConfigurationModel) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (version != other.version) {
            return false
        }
        if (applicationDetailModels != other.applicationDetailModels) {
            return false
        }
        if (isBiometricConsent != other.isBiometricConsent) {
            return false
        }
        if (isCompassCard != other.isCompassCard) {
            return false
        }
        if (isPasscodeEnrollment != other.isPasscodeEnrollment) {
            return false
        }
        if (isPiiConsent != other.isPiiConsent) {
            return false
        }
        if (isBioToken != other.isBioToken) {
            return false
        }
        if (isDelegation != other.isDelegation) {
            return false
        }
        if (modalityRegistration != other.modalityRegistration) {
            return false
        }
        if (modalityVerification != other.modalityVerification) {
            return false
        }
        if (bioTokenModalityGeneration != other.bioTokenModalityGeneration) {
            return false
        }
        if (bioTokenModalityVerification != other.bioTokenModalityVerification) {
            return false
        }
        if (programId != other.programId) {
            return false
        }
        if (programName != other.programName) {
            return false
        }
        if (isCpUserProfile != other.isCpUserProfile) {
            return false
        }
        if (activeGroupIds != other.activeGroupIds) {
            return false
        }
        if (programSpace != other.programSpace) {
            return false
        }
        if (onSoilTransactionType != other.onSoilTransactionType) {
            return false
        }
        return true
    }

    // Booleans contribute 1 or 0, nullable fields contribute 0 when null.
    override fun hashCode(): Int {
        // The hash is seeded with id, and each step multiplies the running value by 31 and adds
        // the next field, wrapping silently on Int overflow. For example, if id hashed to 5 and
        // version to 7, the value after this step would be 5*31+7 = 162. Because this uses exactly
        // the fields that equals compares, equal models always hash alike.
        var result = id.hashCode()
        result = result * 31 + version.hashCode()
        result = result * 31 + applicationDetailModels.hashCode()
        result = result * 31 + (if (isBiometricConsent) 1 else 0)
        result = result * 31 + (if (isCompassCard) 1 else 0)
        result = result * 31 + (if (isPasscodeEnrollment) 1 else 0)
        result = result * 31 + (if (isPiiConsent) 1 else 0)
        result = result * 31 + (if (isBioToken) 1 else 0)
        result = result * 31 + (if (isDelegation) 1 else 0)
        result = result * 31 + (modalityRegistration?.hashCode() ?: 0)
        result = result * 31 + (modalityVerification?.hashCode() ?: 0)
        result = result * 31 + (bioTokenModalityGeneration?.hashCode() ?: 0)
        result = result * 31 + (bioTokenModalityVerification?.hashCode() ?: 0)
        result = result * 31 + programId.hashCode()
        result = result * 31 + programName.hashCode()
        result = result * 31 + (if (isCpUserProfile) 1 else 0)
        result = result * 31 + activeGroupIds.hashCode()
        result = result * 31 + (programSpace?.hashCode() ?: 0)
        result = result * 31 + (onSoilTransactionType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Appends every field in declaration order. Null fields print as null, and lists print
        // through their own toString.
        return StringBuilder("ProgramConfigurationModel(id=").append(this.id).append(", version=").append(this.version).append(", applicationDetailModels=").append(this.applicationDetailModels).append(", isBiometricConsent=").append(this.isBiometricConsent).append(", isCompassCard=").append(this.isCompassCard).append(", isPasscodeEnrollment=").append(this.isPasscodeEnrollment).append(", isPiiConsent=").append(this.isPiiConsent).append(", isBioToken=").append(this.isBioToken).append(", isDelegation=").append(this.isDelegation).append(", modalityRegistration=").append(this.modalityRegistration).append(", modalityVerification=").append(this.modalityVerification).append(", bioTokenModalityGeneration=").append(this.bioTokenModalityGeneration).append(", bioTokenModalityVerification=").append(this.bioTokenModalityVerification).append(", programId=").append(this.programId).append(", programName=").append(this.programName).append(", isCpUserProfile=").append(this.isCpUserProfile).append(", activeGroupIds=").append(this.activeGroupIds).append(", programSpace=").append(this.programSpace).append(", onSoilTransactionType=").append(this.onSoilTransactionType).append(')').toString()
    }
}
