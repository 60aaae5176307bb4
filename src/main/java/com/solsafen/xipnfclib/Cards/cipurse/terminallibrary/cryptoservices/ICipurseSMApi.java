/*
 * Holds a session manager and secure-messaging state for the Cipurse applet. SM_OPTIONS maps each
 * wrap and unwrap choice to the byte that getMode returns, from 0x00 to 0x03.
 */
package com.solsafen.xipnfclib.Cards.cipurse.terminallibrary.cryptoservices;

import com.solsafen.xipnfclib.Cards.cipurse.terminallibrary.presentation.ISessionManager;

/**
 * Cipurse Secure Messaging API
 */
public class ICipurseSMApi {

    /** The options of the Secure Session. */
    public enum SM_OPTIONS {
        NO_WRAP_CMD((byte) 0x00),
        NO_UNWRAP_RSP((byte) 0x01),
        NO_WRAP_AND_UNWRAP((byte) 0x02),
        WRAP_AND_UNWRAP((byte) 0x03);

        /* Mode value */
        private byte option;

        SM_OPTIONS(byte option) {
            this.option = option;
        }

        public byte getMode() {
            return option;
        }
    }

    /**
     * The constructor stores only this, so initialized stays false and mode stays 0.
     */
    private ISessionManager sessionManager;

    private boolean initialized = false;

    /** secure mode options */
    private byte mode = 0;

    public ICipurseSMApi(ISessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }
}
