/*
 * Holds card-flow state and card-profile enums and a static crypto mode set to SW_SAM when the
 * class loads; the public constructor hands that mode's value to the private constructor.
 */
package com.solsafen.xipnfclib.Cards.cipurse.usecase;

import com.solsafen.xipnfclib.Cards.cipurse.terminallibrary.presentation.ISessionManager;

import common.Row;

public final class CardCommunicationBase {
    public enum AppState {
        READY,
        WAITING_FOR_CARD,
        PROCESSING_CARD,
        DONE;
    }
    private static ISessionManager.CRYPTO_MODE cryptoMode;
    public enum CardProfile {
        PRODUCT_CIPURSE_L,
        PRODUCT_CIPURSE_S,
        PRODUCT_CIPURSE_T,
        PRODUCT_UNKNOWN;
    }

    private CardCommunicationBase(int modeValue) {

        new ISessionManager();
        ISessionManager.CRYPTO_MODE.getMode(modeValue);
        new Row();

    }

    static{
        // Runs at class load, before any constructor, so the public constructor can read
        // cryptoMode.
        cryptoMode = ISessionManager.CRYPTO_MODE.SW_SAM;
    }


    public CardCommunicationBase() {
        this(cryptoMode.getValue());
    }
}
