/*
 * Defines a capability interface with queries and setters for enabled, ready, running and Option
 * support, and a nested enum of four MAC modes, each tied to a byte code.
 */
package com.solsafen.xipnfclib.Cards.cipurse.terminallibrary.presentation;

import androidx.camera.core.impl.SessionConfig;

import common.Option;

public interface IGenericApi {
    enum SYM_CRYPTO_MODE {
        GEN_MAC((byte) 0),
        ENC_MAC((byte) 1),
        VERIFY_MAC((byte) 2),
        DECRYPT_VERIFY_MAC((byte) 3);

        /**
         * Codes run 0 to 3 in declaration order, so GEN_MAC is 0 and DECRYPT_VERIFY_MAC is 3.
         */
        private byte mode;

        SYM_CRYPTO_MODE(byte mode) {
            this.mode = mode;
        }

        public final byte getMode() {
            return this.mode;
        }
    }

    boolean isEnabled();

    boolean isReady();

    boolean isSupported(Option option);

    Option getOption();

    void setEnabled(boolean enabled);

    void setStateCallback(SessionConfig.RemoteActionCompatParcelizer callback);

    void setRunning(boolean running);
}
