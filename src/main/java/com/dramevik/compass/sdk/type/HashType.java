/*
 * Numbers the four biometry hash kinds from 0x01 to 0x04 and checks an int against that set.
 */
package com.dramevik.compass.sdk.type;

/**
 * Internal biometry hash type
 */
public class HashType {
    public static final int FINGERPRINT = 0x01;
    public static final int FACE = 0x02;
    public static final int RIGHT_PALM = 0x03;
    public static final int LEFT_PALM = 0x04;

    /**
     * Zero and anything above 0x04 give false.
     */
    public static boolean isCorrectValue(int hashType) {
        switch (hashType) {
            case FINGERPRINT:
            case FACE:
            case RIGHT_PALM:
            case LEFT_PALM:
                return true;
        }
        return false;
    }

}
