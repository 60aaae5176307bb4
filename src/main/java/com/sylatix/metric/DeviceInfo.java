package com.sylatix.metric;

/**
 * The device a metrics batch is named after: its manufacturer and model.
 */
public interface DeviceInfo {
    String getModel();

    String getManufacturer();
}
