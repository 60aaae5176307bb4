/*
 * Reports the device model and manufacturer straight from android.os.Build, passing each value
 * with an empty string to zzfr.valueOf before returning it.
 */
package com.sylatix.metric;

import android.os.Build;

import o.zzfr;

public final class DeviceInfoProvider implements DeviceInfo {
    public final String getModel() {
        String model = Build.MODEL;
        zzfr.valueOf(model, "");
        return model;
    }

    public final String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        zzfr.valueOf(manufacturer, "");
        return manufacturer;
    }
}
