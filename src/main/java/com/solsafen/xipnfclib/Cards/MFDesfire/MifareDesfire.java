/*
 * Groups Desfire authentication schemes, response status kinds and a card access exception that
 * carries a one-byte error code beside the usual message and cause. CardAccessException is a
 * non-static inner class, so each instance needs an enclosing MifareDesfire object, as in
 * desfire.new CardAccessException(code).
 */
package com.solsafen.xipnfclib.Cards.MFDesfire;

public class MifareDesfire {

    /**
     * Authentication scheme
     */
    public enum AuthenticationScheme {
        AS_LEGACY,
        AS_NEW,
    }

    /**
     * Desfire response message status codes
     */
    public enum MifareResultType{
        NONE,
        SUCCESS,
        MORE_DATA,
        NULL_DATA,
        EOF,
    }

    /**
     * Exception accessing card
     */
    public class CardAccessException extends Exception {

        /**
         * Fixed serial id keeps serialized exceptions readable as long as the field layout stays
         * the same.
         */
        private static final long serialVersionUID = 7718828512143293558L;
        private final byte code; // Error code

        /**
         * Only the code is set, so getMessage and getCause return null for exceptions built this
         * way.
         */
        public CardAccessException(final byte code) {

            this.code = code;
        }

        public CardAccessException(final String message, final Throwable cause, final byte code) {

            super(message, cause);
            this.code = code;
        }

        public CardAccessException(final String message, final byte code) {

            super(message);
            this.code = code;
        }

        public CardAccessException(final Throwable cause, final byte code) {

            super(cause);
            this.code = code;
        }

        public byte getCode() {

            return code;
        }
    }

}
