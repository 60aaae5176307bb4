package com.solsafen.xipnfclib.Cards.cipurse.terminallibrary.presentation;

/**
 * Session manager of the CIPURSE terminal library: where the secure-messaging cryptography runs.
 */
public class ISessionManager {

    /**
     * Where the CIPURSE cryptography is computed: in software (SW_SAM) or on a hardware SAM.
     */
    public enum CRYPTO_MODE {
        SW_SAM(0),
        HW_SAM(1);

        private final int value;

        CRYPTO_MODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The mode with the given value, or null when no mode has it. */
        public static CRYPTO_MODE getMode(int value) {
            for (CRYPTO_MODE mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return null;
        }
    }

    public ISessionManager() {
    }
}
