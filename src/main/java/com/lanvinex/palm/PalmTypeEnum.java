/*
 * Names the two palm types, print (0) and vein (1), and turns a raw code back into a constant.
 */
package com.lanvinex.palm;

public enum PalmTypeEnum {
    Print(0),
    Vein(1);

    PalmTypeEnum(int typeId) {
        this.value = typeId;
    }

    public int value;

    public static PalmTypeEnum getInstance(int value) {
        switch (value) {
            case 0:
                return Print;
            case 1:
                return Vein;
        }

        // Any code other than 0 or 1 returns null.
        return null;
    }
}
