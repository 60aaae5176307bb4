/*
 * Holds the card type enumeration whose numbers XipNfcLib stores as cardTypeCode. The callback
 * constructor also creates an R instance; the no-argument constructor leaves both the callback and
 * r null.
 */
package com.solsafen.xipnfclib;

import com.solsafen.xippos.R;

import internal.XipCallback;

public final class XipConstants {

    public XipConstants(){}
    private R r;

    public XipConstants(XipCallback callback) {
       this.callback = callback;
       this.r = new R();
    }

    /**
     * Enumeration of card types
     */
    public enum XipCardType {
        XIPCARD_MFCLASSIC(0x00),
        XIPCARD_MFPLUS(0x01),
        XIPCARD_MFDESFIRE(0x02),
        /**
         * -1 marks an unrecognised card, outside the 0..2 range of the known types.
         */
        XIPCARD_UNKNOWN(-1);

        private int mValue;

        private XipCardType(int value) {
            mValue = value;
        }

        public final int getNumericType() {
            return mValue;
        }
    }

    private XipCallback callback;
}
