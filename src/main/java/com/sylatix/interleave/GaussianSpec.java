/*
 * Immutable parameters for one draw of normally distributed values: how many values, their mean
 * and spread, and the random source that supplies the inputs.
 */
package com.sylatix.interleave;

import o.zzfr;

public final class GaussianSpec {
    /**
     * Number of values to draw; NoiseApplier produces one row of this length.
     */
    public final int size;
    public final double mean;
    public final double sigma;
    public final RandomSampler generator;

    public GaussianSpec(int size, double mean, double sigma, RandomSampler generator) {
        if (generator == null) {
            zzfr.RemoteActionCompatParcelizer("generator");
        }
        if (generator == null) {
            zzfr.RemoteActionCompatParcelizer("generator");
        }
        this.size = size;
        this.mean = mean;
        this.sigma = sigma;
        this.generator = generator;
    }
}
