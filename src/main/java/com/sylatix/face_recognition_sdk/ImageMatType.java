/*
 * Enumerates image matrix types by element depth and channel count, each constant storing an
 * integer code that getCode returns. The single-depth entries carry literal codes from 0 to 7, and
 * the channel variants take theirs from CvTypeConstants.
 */
package com.sylatix.face_recognition_sdk;

import o.CvTypeConstants;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageMatType {
    CV_8S(1),
    CV_8SC1(CvTypeConstants.CV_8SC1),
    CV_8SC2(CvTypeConstants.CV_8SC2),
    CV_8SC3(CvTypeConstants.CV_8SC3),
    CV_8SC4(CvTypeConstants.CV_8SC4),
    CV_8U(0),
    CV_8UC1(CvTypeConstants.CV_8UC1),
    CV_8UC2(CvTypeConstants.CV_8UC2),
    CV_8UC3(CvTypeConstants.CV_8UC3),
    CV_8UC4(CvTypeConstants.CV_8UC4),
    CV_16F(7),
    CV_16FC1(CvTypeConstants.CV_16FC1),
    CV_16FC2(CvTypeConstants.CV_16FC2),
    CV_16FC3(CvTypeConstants.CV_16FC3),
    CV_16FC4(CvTypeConstants.CV_16FC4),
    CV_16S(3),
    CV_16SC1(CvTypeConstants.CV_16SC1),
    CV_16SC2(CvTypeConstants.CV_16SC2),
    CV_16SC3(CvTypeConstants.CV_16SC3),
    CV_16SC4(CvTypeConstants.CV_16SC4),
    CV_16U(2),
    CV_16UC1(CvTypeConstants.CV_16UC1),
    CV_16UC2(CvTypeConstants.CV_16UC2),
    CV_16UC3(CvTypeConstants.CV_16UC3),
    CV_16UC4(CvTypeConstants.CV_16UC4),
    CV_32F(5),
    CV_32FC1(CvTypeConstants.CV_32FC1),
    CV_32FC2(CvTypeConstants.CV_32FC2),
    CV_32FC3(CvTypeConstants.CV_32FC3),
    CV_32FC4(CvTypeConstants.CV_32FC4),
    CV_32S(4),
    CV_32SC1(CvTypeConstants.CV_32SC1),
    CV_32SC2(CvTypeConstants.CV_32SC2),
    CV_32SC3(CvTypeConstants.CV_32SC3),
    CV_32SC4(CvTypeConstants.CV_32SC4),
    CV_64F(6),
    CV_64FC1(CvTypeConstants.CV_64FC1),
    CV_64FC2(CvTypeConstants.CV_64FC2),
    CV_64FC3(CvTypeConstants.CV_64FC3),
    CV_64FC4(CvTypeConstants.CV_64FC4);

    /**
     * Holds every constant in declaration order, built once when the class loads.
     */
    private static final EnumEntries ENTRIES;
    private final int code;

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    private ImageMatType(int b) {
        this.code = b;
    }

    /**
     * Returns the code given at declaration, for example 5 for CV_32F.
     */
    public final int getCode() {
        return this.code;
    }
}
