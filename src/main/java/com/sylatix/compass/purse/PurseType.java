/*
 * Enumerates purse kinds, each pairing a one-byte code with a display label. setType maps a raw
 * byte back to its constant by scanning values() in declaration order, so codes must stay unique
 * per constant.
 */
package com.sylatix.compass.purse;

/*
 *  Purse Type
 */

public enum PurseType {
    PURSE_TYPE_UNSPECIFIED		((byte) 0x00, "Not Specified"),
    PURSE_TYPE_NATIVE			((byte) 0x01, "Native SVA"),
    PURSE_TYPE_INFORMAL			((byte) 0x02, "Informal Credit SVA"),
    PURSE_TYPE_POINTS			((byte) 0x03, "Points SVA"),
    PURSE_TYPE_VOUCHER 			((byte) 0x04, "Product Voucher SVA");



    private final byte type;
    private final String description;

    PurseType(byte type, String description) {
        this.type = type;
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }

    public final byte getType() {
        return this.type;
    }

    public static PurseType setType(byte type) {
        for (PurseType item: PurseType.values()) {
            if (item.getType() == type) {
                return item;
            }
        }
        // Any byte without a match, e.g. 0x07, yields PURSE_TYPE_UNSPECIFIED rather than null.
        return PURSE_TYPE_UNSPECIFIED;
    }

    @Override
    public final String toString() {
        return this.type + ":" + this.description;
    }
}
