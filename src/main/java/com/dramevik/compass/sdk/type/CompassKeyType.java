/*
 * Lists the four key-type codes, 0x01 to 0x04, and checks whether an int is one of them.
 */
package com.dramevik.compass.sdk.type;

/**
 * Compass key type parameter definition
 */
public class CompassKeyType {
    public static final int AUT = 0x01;
    public static final int MAC = 0x02;
    public static final int ENC = 0x03;
    public static final int PURSE = 0x04;

    /**
     * Any other value, zero included, returns false.
     */
    public static boolean isCorrectValue(int keyType) {
        switch (keyType) {
            case AUT:
            case MAC:
            case ENC:
            case PURSE:
                return true;
        }
        return false;
    }
}
