/*
 * Immutable value holding one comparison match's modality, vendor, raw distance and normalized
 * score, with equality, hashing and a text form built over all four fields.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import o.NullChecks;

public final class ScoreFusionComparisonMatch {
  public final float distance;

  public final Modality modality;

  public final float normalizedScore;

  public final Vendor vendor;

  public ScoreFusionComparisonMatch(
      Modality modality, Vendor vendor, float distance, float normalizedScore) {
    // These checks guard vendor and modality on entry; hashCode calls their hashCode methods
    // directly and depends on both being non-null.
    if (vendor == null) NullChecks.throwParameterIsNull("vendor");
    if (modality == null) NullChecks.throwParameterIsNull("modality");
    this.distance = distance;
    this.normalizedScore = normalizedScore;
    this.vendor = vendor;
    this.modality = modality;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ScoreFusionComparisonMatch)) return false;
    ScoreFusionComparisonMatch other = (ScoreFusionComparisonMatch) o;
    // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, which keeps equals
    // consistent with Float.hashCode.
    if (Float.compare(distance, other.distance) != 0) return false;
    if (Float.compare(normalizedScore, other.normalizedScore) != 0) return false;
    if (vendor == null ? other.vendor != null : !vendor.equals(other.vendor)) return false;

    return !(modality == null ? other.modality != null : !modality.equals(other.modality));
  }

  @Override
  public int hashCode() {
    // Each field is folded in with the multiplier 31, so fields that are equal under equals
    // produce equal hashes.
    int result = Float.hashCode(distance);
    result = 31 * result + Float.hashCode(normalizedScore);
    result = 31 * result + vendor.hashCode();
    result = 31 * result + modality.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "ScoreFusionComparisonMatch(distance="
        + distance
        + ", normalizedScore="
        + normalizedScore
        + ", vendor="
        + vendor
        + ", modality="
        + modality
        + ")";
  }
}
