package com.sylatix.metric;

/** Provides a DeviceInfoFactory as a singleton.  */
public abstract class DeviceInfoFactoryHolder {

    /** A provider factory for a DeviceInfoProvider */
    public static final DeviceInfoFactory factory = new DeviceInfoFactory();
}
