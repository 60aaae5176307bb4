/*
 * Immutable value pairing a non-null Quality with an int aspect ratio, with equals and hashCode
 * both defined on the two fields so equal pairs hash alike.
 */
package o;

final class qualityRatio extends QualityRatios.QualityRatio {
  private final Quality quality;
  private final int aspectRatio;

  qualityRatio(Quality quality, int aspectRatio) {
    // Rejecting null here lets quality(), equals and hashCode dereference the field without
    // checks.
    if (quality == null) {
      throw new NullPointerException("Null quality");
    }
    this.quality = quality;
    this.aspectRatio = aspectRatio;
  }

  @Override
  final Quality quality() {
    return this.quality;
  }

  @Override
  final int aspectRatio() {
    return this.aspectRatio;
  }

  @Override
  public final String toString() {
    return "QualityRatio{"
        + "quality=" + this.quality + ", "
        + "aspectRatio=" + this.aspectRatio
        + "}";
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Accepts any QualityRatios.QualityRatio, not just this class, comparing through its
    // accessors.
    if (obj instanceof QualityRatios.QualityRatio) {
      QualityRatios.QualityRatio that = (QualityRatios.QualityRatio) obj;
      return this.quality.equals(that.quality())
          && this.aspectRatio == that.aspectRatio();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Multiply-xor mixing with 1000003 makes the order of the two fields matter.
    int h = 1;
    h *= 1000003;
    h ^= this.quality.hashCode();
    h *= 1000003;
    h ^= this.aspectRatio;
    return h;
  }
}
