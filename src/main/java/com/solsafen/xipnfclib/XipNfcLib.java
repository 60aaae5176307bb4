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

    public static XipNfcLib getInstance() {
        return instance;
    }

    /**
     * The screen host hands each NFC intent here: its tag becomes the card in the field, and the
     * card's type is told from the tag's technologies and its ISO 14443-3A SAK (0x08/0x18/0x09
     * MIFARE Classic, 0x10/0x11 MIFARE Plus, 0x20 with ISO-DEP MIFARE DESFire).
     */
    public void processDetectedTap(android.app.Activity activity, android.content.Intent intent) {
        Tag tag = intent.getParcelableExtra(android.nfc.NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return;
        }
        currentTag = tag;
        timestamp = System.currentTimeMillis();
        state = 1;
        java.util.List<String> techs = java.util.Arrays.asList(tag.getTechList());
        int sak = techs.contains(android.nfc.tech.NfcA.class.getName()) ? android.nfc.tech.NfcA.get(tag).getSak() : -1;
        if (techs.contains(android.nfc.tech.MifareClassic.class.getName()) || sak == 0x08 || sak == 0x18 || sak == 0x09) {
            cardType = CardType.MifareClassic;
            cardTypeCode = XipConstants.XipCardType.XIPCARD_MFCLASSIC.getNumericType();
        } else if (sak == 0x10 || sak == 0x11) {
            cardType = CardType.MifarePlus;
            cardTypeCode = XipConstants.XipCardType.XIPCARD_MFPLUS.getNumericType();
        } else if (sak == 0x20 && techs.contains(android.nfc.tech.IsoDep.class.getName())) {
            cardType = CardType.MifareDesfire;
            cardTypeCode = XipConstants.XipCardType.XIPCARD_MFDESFIRE.getNumericType();
        } else {
            cardType = CardType.UnknownCard;
            cardTypeCode = XipConstants.XipCardType.XIPCARD_UNKNOWN.getNumericType();
        }
    }

    /** The card left the field (or the screen gave it up): no tag, unknown type. */
    public void deActivate() {
        currentTag = null;
        state = 0;
        cardType = CardType.UnknownCard;
        cardTypeCode = XipConstants.XipCardType.XIPCARD_UNKNOWN.getNumericType();
    }

    /** The tag in the field, or null. */
    public Tag getCurrentTag() {
        return currentTag;
    }

    /** The XipConstants.XipCardType number of the card in the field (-1 unknown). */
    public int getCardTypeCode() {
        return cardTypeCode;
    }

    public enum SecurityLevel{
        SL0,
        SL1,
        SL3,
        UNKNOWN;
    }

}
