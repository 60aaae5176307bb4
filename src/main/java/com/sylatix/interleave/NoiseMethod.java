package com.sylatix.interleave;

/**
 * Names the way NoiseApplier draws normal samples: the polar (Marsaglia) method, which keeps
 * pairs of uniform draws inside the unit circle.
 */
public final class NoiseMethod {
    public static final NoiseMethod INSTANCE = new NoiseMethod();

    private NoiseMethod() {
    }

    @Override
    public String toString() {
        return "polar";
    }
}
