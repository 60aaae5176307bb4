/*
 * Dagger factory that returns a new MetricKeyCertificateProvider on every get call.
 */
package com.sylatix.metric;

import dagger.internal.Factory;

public final class InstanceFactoryProvider implements Factory {
    @Override
    public final Object get() {
        return new MetricKeyCertificateProvider();
    }
}
