/*
 * Value object for a stored permutation: input and output index orders, a numeric key, and the
 * vendor, modality name, version and configuration id it belongs to. Equality, hashing and the
 * text form all use array contents rather than array identity. Two instances built from separate
 * arrays with equal contents therefore compare equal and hash alike.
 */
package com.sylatix.interleave;

import java.util.Arrays;
import java.util.Objects;

import o.zzfr;

public final class Permutation {
    public final int[] permuteIn;
    public final int[] permuteOut;
    public final double[] key;
    public final String vendor;
    public final String modalityName;
    public final int version;
    public final String configId;

    public Permutation(int[] permuteIn, int[] permuteOut, double[] key, String vendor, String modalityName, int version, String configId) {
        if (permuteIn == null) {
            zzfr.RemoteActionCompatParcelizer("permuteIn");
        }
        if (permuteOut == null) {
            zzfr.RemoteActionCompatParcelizer("permuteOut");
        }
        if (key == null) {
            zzfr.RemoteActionCompatParcelizer("key");
        }
        if (vendor == null) {
            zzfr.RemoteActionCompatParcelizer("vendor");
        }
        if (modalityName == null) {
            zzfr.RemoteActionCompatParcelizer("modalityName");
        }
        if (configId == null) {
            zzfr.RemoteActionCompatParcelizer("configId");
        }
        // The arrays are kept as given, so changing one after construction changes this object's
        // equality and hash.
        this.permuteIn = permuteIn;
        this.permuteOut = permuteOut;
        this.key = key;
        this.vendor = vendor;
        this.modalityName = modalityName;
        this.version = version;
        this.configId = configId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Permutation)) {
            return false;
        }
        Permutation that = (Permutation) other;
        // Each "!(x ^ true)" term equals x, so the chain is a plain AND over all seven fields.
        return !(Arrays.equals(this.permuteIn, that.permuteIn) ^ true) && !(Arrays.equals(this.permuteOut, that.permuteOut) ^ true) && !(Arrays.equals(this.key, that.key) ^ true) && !(Objects.equals(this.vendor, that.vendor) ^ true) && !(Objects.equals(this.modalityName, that.modalityName) ^ true) && this.version == that.version && !(Objects.equals(this.configId, that.configId) ^ true);
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination, with int overflow wrapping. Raising version by
        // 1 changes the hash by exactly 31, because only configId is folded in after it. The
        // string fields' own hashCode is called directly, so a null string field throws
        // NullPointerException here.
        return (((((((((((Arrays.hashCode(this.permuteIn) * 31) + Arrays.hashCode(this.permuteOut)) * 31) + Arrays.hashCode(this.key)) * 31) + this.vendor.hashCode()) * 31) + this.modalityName.hashCode()) * 31) + Integer.hashCode(this.version)) * 31) + this.configId.hashCode();
    }

    @Override
    public final String toString() {
        // Arrays are printed element by element, including every key value.
        return "Permutation(permuteIn=" + Arrays.toString(this.permuteIn) + ", permuteOut=" + Arrays.toString(this.permuteOut) + ", key=" + Arrays.toString(this.key) + ", vendor=" + this.vendor + ", modalityName=" + this.modalityName + ", version=" + this.version + ", configId=" + this.configId + ")";
    }
}
