/*
 * Score helpers: a sigmoid, a logit in a lazily loaded log base, angle normalisation and a linear
 * angle score.
 */
package com.sylatix.face_recognition_sdk;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ScoreMathKt {

    public static final Lazy logBase = LazyKt.lazy(LogBaseInitializer.INSTANCE);

    /**
     * Example: sigmoid(0) = 1 / (1 + 1) = 0.5.
     */
    public static final float sigmoid(float f) {
        return 1.0f / (1.0f + ((float) Math.exp(-f)));
    }

    /**
     * Computes log_b(f + 0.005) - log_b(1 - f + 0.005) with the base b from logBase. A base of 0
     * or less, or exactly 1, gives NaN. The 0.005 offset keeps f = 0 and f = 1 finite. For
     * example, f = 0.5 gives 0.
     */
    public static final float logit(float f) {
        return ((!(((Number) logBase.getValue()).floatValue() <= 0.0f) && !(((Number) logBase.getValue()).floatValue() == 1.0f)) ? (float) (Math.log(f + 0.005f) / Math.log(((Number) logBase.getValue()).floatValue())) : Float.NaN) - ((!(((Number) logBase.getValue()).floatValue() <= 0.0f) && !(((Number) logBase.getValue()).floatValue() == 1.0f)) ? (float) (Math.log(1.0f - f + 0.005f) / Math.log(((Number) logBase.getValue()).floatValue())) : Float.NaN);
    }

    /** The angle in degrees brought into -180..180 (a full turn adds nothing). */
    public static final float normalizeAngle(float f) {
        // Java's % keeps the sign of the dividend. So -190 stays -190 here and then becomes 170,
        // while 540 becomes 180 and is kept.
        float angle = f % 360.0f;
        if (angle > 180.0f) {
            angle -= 360.0f;
        } else if (angle < -180.0f) {
            angle += 360.0f;
        }
        return angle;
    }

    /**
     * The magnitude is capped at 45 and the score falls linearly with it. An input of 0 gives 45.5
     * / 45.5 = 1, and 45 or more gives 0.5 / 45.5 ≈ 0.011.
     */
    public static final float angleScore(float f) {
        float angle = 45.0f;

        f = Math.abs(f);
        if (f <= 45.0f) {
            angle = f;
        }
        return (45.0f - angle + 0.5f) / 45.5f;
    }
}
