package com.solsafen.xipnfclib.Cards.cipurse.cipursendot;

/**
 * Cipurse use cases
 */
public enum UsecaseType {
    /**
     * ordinal() follows declaration order, so reordering changes it.
     */
    CardTopup, // Performing a topup of the card
    CheckIn, // Performing the checkin use case
    CheckOut // Performing the checkout use case
}
