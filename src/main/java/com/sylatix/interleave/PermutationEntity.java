/*
 * Value object for one stored permutation row: two index arrays, a numeric key, and vendor,
 * modality, version and config id. The constructor reports each null reference argument through
 * NullChecks before assigning the fields. Equality, hashing and toString treat the arrays by
 * content through Arrays, so two entities built from separate but equal arrays are equal and hash
 * alike.
 */
package com.sylatix.interleave;

import java.util.Arrays;

import o.NullChecks;

public final class PermutationEntity {
    public final String vendor;
    public final String modalityName;
    public final int version;
    public final String configId;
    public final double[] key;
    public final int[] permuteIn;
    public final int[] permuteOut;

    /**
     * The parameter order differs from the field order. The arrays are stored by reference, so a
     * caller that later mutates them changes this entity and its hash.
     */
    public PermutationEntity(int[] permuteIn, int[] permuteOut, double[] key, String vendor, String modalityName, int version, String configId) {
        if (permuteIn == null) {
            NullChecks.reportNullParameter("permuteIn");
        }
        if (permuteOut == null) {
            NullChecks.reportNullParameter("permuteOut");
        }
        if (key == null) {
            NullChecks.reportNullParameter("key");
        }
        if (vendor == null) {
            NullChecks.reportNullParameter("vendor");
        }
        if (modalityName == null) {
            NullChecks.reportNullParameter("modalityName");
        }
        if (configId == null) {
            NullChecks.reportNullParameter("configId");
        }
        this.permuteIn = permuteIn;
        this.permuteOut = permuteOut;
        this.key = key;
        this.vendor = vendor;
        this.modalityName = modalityName;
        this.version = version;
        this.configId = configId;
    }

    @Override
    public final int hashCode() {
        // Folds the seven hashes with multiplier 31, in the order permuteIn, permuteOut, key,
        // vendor, modalityName, version, configId, and int overflow wraps silently. For example,
        // if every part hashes to 0 except permuteIn with hash a, the result is a*31^6.
        return this.configId.hashCode() + ((Integer.valueOf(this.version).hashCode() + ((this.modalityName.hashCode() + ((this.vendor.hashCode() + ((Arrays.hashCode(this.key) + ((Arrays.hashCode(this.permuteOut) + (Arrays.hashCode(this.permuteIn) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        String permuteInText = Arrays.toString(this.permuteIn);
        String permuteOutText = Arrays.toString(this.permuteOut);
        String keyText = Arrays.toString(this.key);
        String vendor = this.vendor;
        String modalityName = this.modalityName;
        int version = this.version;
        String configId = this.configId;
        StringBuilder sb = new StringBuilder();
        sb.append("PermutationEntity(permuteIn=");
        sb.append(permuteInText);
        sb.append(", permuteOut=");
        sb.append(permuteOutText);
        sb.append(", key=");
        sb.append(keyText);
        sb.append(", vendor=");
        sb.append(vendor);
        sb.append(", modalityName=");
        sb.append(modalityName);
        sb.append(", version=");
        sb.append(version);
        sb.append(", configId=");
        sb.append(configId);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PermutationEntity)) {
            return false;
        }
        PermutationEntity permutationEntity = (PermutationEntity) obj;
        // Arrays.equals on double[] compares bit patterns, so NaN keys match each other while 0.0
        // and -0.0 do not. The string checks also handle null even though the constructor reports
        // nulls.
        return Arrays.equals(this.permuteIn, permutationEntity.permuteIn) && Arrays.equals(this.permuteOut, permutationEntity.permuteOut) && Arrays.equals(this.key, permutationEntity.key) && (this.vendor == null ? permutationEntity.vendor == null : this.vendor.equals(permutationEntity.vendor)) && (this.modalityName == null ? permutationEntity.modalityName == null : this.modalityName.equals(permutationEntity.modalityName)) && this.version == permutationEntity.version && (this.configId == null ? permutationEntity.configId == null : this.configId.equals(permutationEntity.configId));
    }
}
