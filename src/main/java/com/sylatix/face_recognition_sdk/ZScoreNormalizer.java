/*
 * Holds ten constant values and a z-score step for a landmark array, built from Multik operations.
 * The mean row is tiled to the input's shape and subtracted. The result is divided by a single
 * deviation taken across both coordinates, not one deviation per column.
 */
package com.sylatix.face_recognition_sdk;

import java.util.Iterator;

import kotlin.Triple;

import org.jetbrains.kotlinx.multik.api.EngineMultikException;
import org.jetbrains.kotlinx.multik.api.Multik;
import org.jetbrains.kotlinx.multik.ndarray.data.NDArray;
import org.jetbrains.kotlinx.multik.ndarray.operations.IteratingNDArrayKt;
import org.jetbrains.kotlinx.multik.ndarray.operations.TransformationKt;
import org.jetbrains.kotlinx.multik.ndarray.operations._ArithmeticNDArrayKt;

public final class ZScoreNormalizer {

    public static final double[] referenceValues = new double[]{
        0.31556875d,
        0.4615741071428571d,
        0.6826229166666667d,
        0.4598339285714285d,
        0.5002624999999999d,
        0.6405053571428571d,
        0.34947187500000004d,
        0.8246919642857142d,
        0.6534364583333333d,
        0.8232508928571428d
    };

    /**
     * Centres the five points on their mean and scales them by the standard deviation
     * of all centred values. Returns the scaled points, the mean and the deviation.
     */
    public static Triple normalize(final NDArray landmarks) throws EngineMultikException {
        // Averaging over axis 0 gives one x and one y mean, reshaped to 1x2 so it can be stacked.
        final NDArray mean = Multik.INSTANCE
                .getStat()
                .mean(landmarks, 0)
                .reshape(1, 2);
        // Appending the mean row four times builds a 5x2 block, so the input must have exactly
        // five rows of two columns.
        final NDArray rescaled = _ArithmeticNDArrayKt.<Double, org.jetbrains.kotlinx.multik.ndarray.data.D2>minus(landmarks,
                TransformationKt.append(TransformationKt.append(TransformationKt.append(TransformationKt.append(mean,
                mean, 0), mean, 0), mean, 0), mean, 0));

        // Both divisions by 10 assume exactly ten elements. Since each column is already centred,
        // this mean is close to zero.
        final double rescaledMean = IteratingNDArrayKt.sum(rescaled).doubleValue() / 10d;
        double sumSqrDiff = 0;
        for (Iterator iterator = rescaled.iterator(); iterator.hasNext();) {
            final Number d = (Number) iterator.next();
            sumSqrDiff += Math.pow(d.doubleValue() - rescaledMean, 2);
        }
        // If all five points coincide, the deviation is 0 and the division yields NaN entries.
        final double stdDev = Math.sqrt(sumSqrDiff / 10d);
        final NDArray standardized = _ArithmeticNDArrayKt.div(rescaled, Double.valueOf(stdDev));
        return new Triple<>(standardized, mean, stdDev);
    }
}
