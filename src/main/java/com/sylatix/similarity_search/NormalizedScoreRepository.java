/*
 * Turns a raw score into a value from 0 to 1, or NaN. It clamps the score, takes a logarithm of a
 * ratio built from it, and passes the difference from the reference score's logarithm through a
 * logistic function. The constants alpha and beta are computed lazily on first use and then
 * reused.
 */
package com.sylatix.similarity_search;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.core.math.MathUtils;

public final class NormalizedScoreRepository {
    public final Lazy alpha = LazyKt.lazy(EulerConstantProvider.INSTANCE);
    public final Lazy beta = LazyKt.lazy(MinSqrtProvider.INSTANCE);

    /**
     * Maps the clamped score through a logistic curve, comparing its logarithmic ratio
     * against the one of the reference score.
     */
    public final float calibrate(float score, float maxScore, float referenceScore) {
        // The score is limited to the range 0 to 1.05 × maxScore, and upperBound repeats that 1.05
        // bound in double precision for the ratio arithmetic.
        float fClamp = MathUtils.clamp(score, 0.0f, 1.05f * maxScore);
        double upperBound = maxScore * 1.05;
        float ratio = (float) ((upperBound - (fClamp - ((Number) this.beta.getValue()).floatValue()))
                / (((Number) this.beta.getValue()).floatValue() + fClamp));
        float base = ((Number) this.alpha.getValue()).floatValue();
        // alpha is the logarithm base. A base of 0 or below, or exactly 1, has no valid logarithm,
        // so the value becomes NaN and so does the return value. With a positive beta and a base
        // above 1, a larger clamped score lowers the ratio and therefore the result.
        float logRatio = !(base <= 0.0f) && base != 1.0f ? (float) (Math.log(ratio) / Math.log(base))
                : Float.NaN;
        double reference = referenceScore;
        float base2 = ((Number) this.alpha.getValue()).floatValue();
        // This computes 1 / (1 + e^-(logRatio - refLog)), where the reference term is (upperBound
        // - reference) / reference without beta. When the two logarithms are equal the exponent is
        // 0 and the result is exactly 0.5.
        return 1.0f / ((float) Math.exp(-(logRatio - (!(base2 <= 0.0f) && base2 != 1.0f
                ? (float) (Math.log((float) ((upperBound - reference) / reference)) / Math.log(base2)) : Float.NaN) + 0.0f)) + 1.0f);
    }
}
