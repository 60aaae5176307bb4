package com.solsafen.xipnfclib.Cards.cipurse.terminallibrary;

/** Exception class for the Cipurse applet */
public class CipurseException extends Exception {

    private static final long serialVersionUID = 0L;

    /**
     * Only the int constructor sets this, so a code of 0 looks the same as no card code.
     */
    private int reasonCode = 0;

    /**
     * This exception is thrown if any general error occurs
     *
     */
    public CipurseException(final String message) {
        super(message);
    }

    /**
     * This exception is thrown if any general error occurs
     *
     */
    public CipurseException(final String message, final Throwable t) {
        super(message, t);
    }

    /**
     * This exception is thrown if any general error occurs
     *
     */
    public CipurseException(final Throwable t) {
        super(t);
    }

    /**
     * This exception is thrown if card returns failure code
     *
     */
    public CipurseException(final int reasonCode) {
        // Prints at least four uppercase hex digits, e.g. 0x6A82 gives "ERROR CODE: 6A82";
        // negative values print as eight digits.
        super( "ERROR CODE: " + String.format("%04X", reasonCode) );
        this.reasonCode = reasonCode;
    }

    /**
     * get failure code associated with exception
     *
     */
    public int getReasonCode() {
        return reasonCode;
    }

}
