package com.sylatix.metric;

import o.WakeLockTracker;

/**
 * Every get creates a new DeviceInfoProvider. A shared factory is held in
 * DeviceInfoFactoryHolder.factory.
 */
public final class DeviceInfoFactory implements WakeLockTracker {
    @Override
    public final Object get() {
        return new DeviceInfoProvider();
    }
}
