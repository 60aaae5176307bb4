/*
 * Floating-point comparison and rounding helpers. Equality is judged by ulp distance over raw bit
 * patterns, optionally widened by an absolute or relative tolerance, and the NaN-aware variants
 * treat two NaNs as equal. Rounding goes through the decimal string form of the double and
 * BigDecimal.
 */
package app;

import org.apache.commons.math3.util.FastMath;
import java.math.BigDecimal;

public final class PrecisionUtils {
    public static final double MIN_NORMAL = Double.longBitsToDouble(4503599627370496L);

    /**
     * Raw bit patterns of the signed zeros, used to measure each value's distance from zero when
     * the signs differ.
     */
    private static final long NEGATIVE_ZERO_BITS = Double.doubleToRawLongBits(-0.0d);

    private static final int NEGATIVE_ZERO_FLOAT_BITS = Float.floatToRawIntBits(-0.0f);

    private static final long POSITIVE_ZERO_BITS = Double.doubleToRawLongBits(0.0d);

    private static final int POSITIVE_ZERO_FLOAT_BITS = Float.floatToRawIntBits(0.0f);

    public static int compareToZero(double d, double d2) {
        // A value within d2 of zero, or within one ulp of it, counts as zero:
        // compareToZero(-0.001, 0.01) is 0, compareToZero(-0.1, 0.01) is -1, and NaN gives 1.
        if (equalsWithin(d, 0.0d, d2)) {
            return 0;
        }
        if (d < 0.0d) {
            return -1;
        }
        return 1;
    }

    public static boolean nearlyEquals(double d, double d2) {
        return equalsWithinUlps(d, d2, 1);
    }

    public static boolean nearlyEqualsIncludingNaN(double d, double d2) {
        // x == x is false only for NaN, so this branch handles two ordinary numbers.
        if (d == d && d2 == d2) {
            return equalsWithinUlps(d, d2, 1);
        }
        // Exactly one NaN gives false; two NaNs fall through to true.
        if ((d != d) ^ (d2 != d2)) {
            return false;
        }
        return true;
    }

    public static boolean equalsWithin(double d, double d2, double d3) {
        // The tolerance is absolute: 1.0 and 1.05 match with d3 = 0.1.
        return equalsWithinUlps(d, d2, 1) || FastMath.abs(d2 - d) <= d3;
    }

    public static boolean equalsWithRelativeTolerance(double d, double d2, double d3) {
        // The tolerance is relative to the larger magnitude: 100 and 101 differ by 1/101, about
        // 0.0099, which is within d3 = 0.01. Two zeros of either sign pass the ulp test first, so
        // 0/0 is never reached.
        return equalsWithinUlps(d, d2, 1) || FastMath.abs((d - d2) / FastMath.max(FastMath.abs(d), FastMath.abs(d2))) <= d3;
    }

    /** Compares by the number of representable values (ulps) between the two arguments. */
    public static boolean equalsWithinUlps(double d, double d2, int i) {
        long doubleToRawLongBits = Double.doubleToRawLongBits(d);
        long doubleToRawLongBits2 = Double.doubleToRawLongBits(d2);
        // With equal sign bits, the raw patterns are ordered like the values, so their difference
        // is the count of ulps between them; 1.0 and Math.nextUp(1.0) differ by 1.
        if (((doubleToRawLongBits ^ doubleToRawLongBits2) & Long.MIN_VALUE) == 0) {
            if (FastMath.abs(doubleToRawLongBits - doubleToRawLongBits2) <= ((long) i)) {
                // Neighbouring bit patterns can both be NaN, so NaN is rejected explicitly.
                return !Double.isNaN(d) && !Double.isNaN(d2);
            }
            return false;
        }
        // With different signs, j is the positive value's ulp distance from +0 and j2 the negative
        // value's distance from -0; +0 against -0 gives 0 and 0.
        long j = doubleToRawLongBits < doubleToRawLongBits2 ? doubleToRawLongBits2 - POSITIVE_ZERO_BITS : doubleToRawLongBits - POSITIVE_ZERO_BITS;
        long j2 = doubleToRawLongBits < doubleToRawLongBits2 ? doubleToRawLongBits - NEGATIVE_ZERO_BITS : doubleToRawLongBits2 - NEGATIVE_ZERO_BITS;
        long j3 = i;
        // Since j <= i is checked first, i - j cannot overflow, unlike j + j2 for large distances.
        if (j > j3 || j2 > j3 - j) {
            return false;
        }
        return !Double.isNaN(d) && !Double.isNaN(d2);
    }

    public static double round(double d, int i) {
        return roundInternal(d, i);
    }

    private static double roundInternal(double d, int i) {
        try {
            // Rounding starts from the shortest decimal string, so 2.675 at scale 2 is rounded
            // from "2.675" rather than from its binary expansion.
            double rounded = new BigDecimal(Double.toString(d)).setScale(i, 4).doubleValue();
            // A zero result becomes d * 0.0, which keeps the sign of d: rounding -0.001 to 2
            // places gives -0.0.
            return rounded == 0.0d ? d * 0.0d : rounded;
        } catch (NumberFormatException e) {
            // Double.toString yields "Infinity" or "NaN", which BigDecimal rejects; infinities are
            // returned unchanged and NaN gives NaN.
            if (Double.isInfinite(d)) {
                return d;
            }
            return Double.NaN;
        }
    }

    /**
     * Float counterpart of the double check with a fixed one-ulp tolerance, worked over int bit
     * patterns.
     */
    public static boolean nearlyEqualsIncludingNaN(float f, float f2) {
        if (f == f && f2 == f2) {
            int floatToRawIntBits = Float.floatToRawIntBits(f);
            int floatToRawIntBits2 = Float.floatToRawIntBits(f2);
            if (((floatToRawIntBits ^ floatToRawIntBits2) & Integer.MIN_VALUE) == 0) {
                if (FastMath.abs(floatToRawIntBits - floatToRawIntBits2) <= 1) {
                    return !Float.isNaN(f) && !Float.isNaN(f2);
                }
                return false;
            }
            int i = floatToRawIntBits < floatToRawIntBits2 ? floatToRawIntBits2 - POSITIVE_ZERO_FLOAT_BITS : floatToRawIntBits - POSITIVE_ZERO_FLOAT_BITS;
            int i2 = floatToRawIntBits < floatToRawIntBits2 ? floatToRawIntBits - NEGATIVE_ZERO_FLOAT_BITS : floatToRawIntBits2 - NEGATIVE_ZERO_FLOAT_BITS;
            if (i > 1 || i2 > 1 - i) {
                return false;
            }
            return !Float.isNaN(f) && !Float.isNaN(f2);
        } else if ((f != f) ^ (f2 != f2)) {
            return false;
        } else {
            return true;
        }
    }
}
