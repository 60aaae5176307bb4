/*
 * Defines access-condition codes and packs a group and a condition into one byte, keeping any
 * extra conditions alongside it rather than inside that byte.
 */
package com.dramevik.compass.sdk.type;

/**
 * CARPLET objects internal access conditions parameter type
 */
public class AccessCondition {
    /**
     * OtherMacOnly and OtherPin1 share 0x00, and OtherEncAndMac shares 0x08 with PinRequired, so a
     * bare number cannot tell these apart.
     */
    public static final int OtherMacOnly = 0x00;
    public static final int OtherPin1 = 0x00;
    public static final int OtherPin2 = 0x01;
    public static final int AuthRequired = 0x04;
    public static final int SMRequired = 0x05;
    public static final int PinOrAuthRequired = 0x07;
    public static final int PinRequired = 0x08;
    public static final int PinAndSMRequired = 0x09;
    public static final int Never = 0x0A;
    public static final int AuthOrSMRequired = 0x0B;
    public static final int PINAndExternalAuthRequired = 0x0C;
    public static final int Always = 0x0D;
    public static final int OtherEncAndMac = 0x08;

    private int group;
    private int condition;
    private int otherConditions;

    public AccessCondition(int group, int condition) {
        this.group = group;
        this.condition = condition;
        // The two-argument form leaves other conditions at zero.
        this.otherConditions = 0;
    }

    public AccessCondition(int group, int condition, int otherConditions) {
        this.group = group;
        this.condition = condition;
        this.otherConditions = otherConditions;
    }

    /**
     * The group goes in the high nibble and the condition in the low one: group 0x01 with
     * PinRequired gives 0x10 + 0x08 = 0x18. Other conditions are not part of this byte, and a
     * condition above 0x0F would spill into the group bits.
     */
    public byte getValue() {
        return (byte)((group << 4) + condition);
    }

    public int getOtherConditions() {
        return otherConditions;
    }

    /**
     * Accepts only the nine main condition codes, 0x04 to 0x0D except 0x06. Codes 0x00 to 0x03 are
     * rejected, while 0x08 passes whichever constant it came from.
     */
    public static boolean isCorrectValue(int value) {
        switch (value) {
            case AuthRequired:
            case SMRequired:
            case PinOrAuthRequired:
            case PinRequired:
            case PinAndSMRequired:
            case Never:
            case AuthOrSMRequired:
            case PINAndExternalAuthRequired:
            case Always:
                return true;
        }
        return false;
    }
}
