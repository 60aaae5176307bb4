package com.solsafen.xipnfclib.common;

/**
 * The kind of contactless card XipNfcLib has detected on the current tag. It starts as
 * UnknownCard, matching XipConstants.XipCardType.XIPCARD_UNKNOWN.
 */
public enum CardType {
    MifareClassic,
    MifarePlus,
    MifareDesfire,
    UnknownCard
}
