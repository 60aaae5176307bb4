/*
 * Codes 0x01 to 0x03 name the three purse kinds, and isCorrectValue returns true only for these.
 */
package com.dramevik.compass.sdk.type;

/**
 * Type of Compass purse parameter type
 */
public class PurseType {
    public static final int Point = 0x01;
    public static final int Commodity = 0x02;
    public static final int Financial = 0x03;

    /**
     * Zero, negative values and anything above 0x03 fail.
     */
    public static boolean isCorrectValue(int pt) {
        switch (pt) {
            case Point:
            case Commodity:
            case Financial:
                return true;
        }
        return false;
    }
}
