/*
 * RxJava mapping step that turns each RandomSampler it receives into a GaussianSpec with a fixed
 * length and standard normal parameters.
 */
package com.sylatix.interleave;

import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

public final class GaussianSpecFactory implements Function {
    public final int size;
    public final double mean;
    public final double sigma;

    public GaussianSpecFactory(int size) {
        this.size = size;
        // Mean 0 and sigma 1 are the same for every instance, and only the length is configurable,
        // so NoiseApplier's sigma check always passes for these specs.
        this.mean = 0.0d;
        this.sigma = 1.0d;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        RandomSampler srng = (RandomSampler) obj;
        if (srng == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("srng")), zzfr.class.getName());
        }
        return new GaussianSpec(this.size, this.mean, this.sigma, srng);
    }
}
