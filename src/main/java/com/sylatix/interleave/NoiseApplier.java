/*
 * Draws spec.size normally distributed values with the polar method, taking all randomness from
 * the spec's RandomSampler. The samples fill a one-row matrix, which is passed through
 * MatrixOps.applyScalar first with sigma and then with mean. Row 0 of the result is returned.
 */
package com.sylatix.interleave;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.NoSuchElementException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.Pair;
import kotlin.TuplesKt;

import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

public final class NoiseApplier implements Function {
    public static final NoiseApplier INSTANCE = new NoiseApplier();

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        GaussianSpec spec = (GaussianSpec) obj;
        if (spec == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("commonKey")), zzfr.class.getName());
        }
        RandomSampler generator = spec.generator;
        double mean = spec.mean;
        double sigma = spec.sigma;
        int[] shape = {spec.size};
        if (NoiseMethod.INSTANCE == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("method")), zzfr.class.getName());
        }
        // The matrix always has 1 row and spec.size columns.
        Pair pair = TuplesKt.to(1, shape[0]);
        int rows = ((Number) pair.component1()).intValue();
        int columns = ((Number) pair.component2()).intValue();
        double[][] samples = new double[rows][];
        for (int i = 0; i < rows; i++) {
            double[] row = new double[columns];
            for (int j = 0; j < columns; j++) {
                double u = 0.0;
                // The sigma check sits inside the column loop, so a negative sigma fails before
                // the first draw; with size 0 the loop body never runs and the check is skipped.
                if (sigma < 0.0) {
                    throw new IllegalStateException("sigma can't be lower than 0");
                }
                double s;
                double v;
                // Polar method: draw points until one falls inside the unit circle
                for (s = Double.POSITIVE_INFINITY; s > 1.0; s = Math.pow(u, 2.0) + Math.pow(v * 2.0 + -1.0, 2.0)) {
                    u = RandomSampler.randomDoubles(generator)[0][0] * 2.0 + -1.0;
                    v = RandomSampler.randomDoubles(generator)[0][0];
                }
                // Worked example: u = 0.3 and 2v - 1 = 0.4 give s = 0.25, so sqrt(-2 ln 0.25 /
                // 0.25) is about 3.33 and the sample is about 1.0.
                row[j] = Math.sqrt(Math.log(s) * -2.0 / s) * u;
            }
            samples[i] = row;
        }
        double[][] scaled = MatrixOps.applyScalar(MatrixOps.applyScalar(samples, sigma, MultiplyDoublesFunction.INSTANCE), mean, AddDoublesOp.INSTANCE);
        if (scaled == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("<this>")), zzfr.class.getName());
        }
        if (scaled.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        // Only the single row is returned, as a plain double[].
        return scaled[0];
    }
}
