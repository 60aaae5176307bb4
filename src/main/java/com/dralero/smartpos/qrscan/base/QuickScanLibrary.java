/*
 * A scan filter that accepts an entry exactly when that entry's enabled flag is set, together with
 * camera choices.
 */
package com.dralero.smartpos.qrscan.base;

import scan.QrScanFilters;

public final class QuickScanLibrary implements QrScanFilters.Filter {

    @Override
    public final boolean accept(QrScanFilters.Entry entry) {
        return entry.enabled;
    }

    public enum CameraType {
        BackFacing, //后置摄像头
        FrontFacing, //前置摄像头
    }
}
