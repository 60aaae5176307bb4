/*
 * Dagger factory that returns a new DeviceInfoProvider on every get call.
 */
package com.sylatix.metric;

import dagger.internal.Factory;

public final class DeviceInfoFactory implements Factory {
    @Override
    public final Object get() {
        return new DeviceInfoProvider();
    }
}
