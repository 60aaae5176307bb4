package com.solsafen.xipnfclib;

import android.nfc.Tag;
import android.os.Handler;

import com.solsafen.xipnfclib.common.CardType;

import internal.NfcLibHelper;

/**
 * Singleton class for facilitating interactions with an NFC Tag
 */
public final class XipNfcLib {

    //Singleton instance
    private static volatile XipNfcLib instance = new XipNfcLib();

    /**
     * getSimpleName gives "XipNfcLib", so the tag is "XIPNFCLIB_XipNfcLib".
     */
    private String logTag = "XIPNFCLIB_" + this.getClass().getSimpleName();
    private int state = 0;
    private CardType cardType = CardType.UnknownCard;
    private int lastError = -1;
    private Handler handler = null;
    private Tag currentTag = null;
    /**
     * Starts at -1, the XIPCARD_UNKNOWN value, matching cardType UnknownCard.
     */
    private int cardTypeCode = XipConstants.XipCardType.XIPCARD_UNKNOWN.getNumericType();
    private NfcLibHelper helper = new NfcLibHelper();
    private long timestamp = 0;
    private byte[] cachedKey = null;
    private int sessionId = -1;

    /**
     * Private, so the static instance is the only one.
     */
    private XipNfcLib() {
    }

    public enum SecurityLevel{
        SL0,
        SL1,
        SL3,
        UNKNOWN;
    }

}
