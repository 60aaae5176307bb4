package com.sylatix.metric;

import o.WakeLockTracker;

/**
 * Every get builds a new MetricKeyCertificateProvider; no instance is shared.
 */
public final class InstanceFactoryProvider implements WakeLockTracker {
    @Override
    public final Object get() {
        return new MetricKeyCertificateProvider();
    }
}
