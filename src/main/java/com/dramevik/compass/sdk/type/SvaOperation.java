/*
 * Holds the three SVA operation codes and tests an int against them.
 */
package com.dramevik.compass.sdk.type;

/**
 * Operations executed on SVA accounts
 */
public class SvaOperation {
    public static final int Increase = 0x30;
    public static final int Decrease = 0x32;
    public static final int Update = 0x36;

    /**
     * The codes are not consecutive, so 0x31, 0x33 to 0x35 and anything outside the three give
     * false.
     */
    public static boolean isCorrectValue(int value) {
        switch (value) {
            case Increase:
            case Decrease:
            case Update:
                return true;
        }
        return false;
    }
}
