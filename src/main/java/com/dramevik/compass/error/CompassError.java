package com.dramevik.compass.error;

/**
 * Global Exception class for Compass library
 */
public class CompassError extends Exception {
    public static final String CODE_ALREADY_EXIST = "E207";
    public static final String CODE_CARD_ERROR = "E003";
    public static final String CODE_CANCELLED = "E206";
    public static final String CODE_CARD_NOT_COMPATIBLE = "E002";
    public static final String CODE_CHECK_FAIL = "E201";
    public static final String CODE_CONNECTION_ERROR = "E001";
    public static final String CODE_COUNTER_ERROR = "E004";
    public static final String CODE_DECLINED = "E204";
    public static final String CODE_INTERNAL_ERROR = "E100";
    public static final String CODE_LIMIT_REACHED = "E203";
    public static final String CODE_NOT_FOUND = "E205";
    public static final String CODE_SECURITY_CHECK_FAIL = "E202";
    public static final String CODE_UNEXPECTED_CARD_RESPONSE = "E101";
    public static final String CODE_WRONG_INPUT_PARAMS = "E200";

    protected String message;
    protected String code;
    protected String cardStatusCode;

    /**
     * Return an exception for associated error code.
     *
     * @param statusWord apdu status word
     * @return an exception error
     */
    public static CompassError findError(String statusWord) {
        // A String switch throws NullPointerException on a null status word, and matching is
        // case-sensitive, so "6a81" falls through to the default branch.
        switch (statusWord) {
            case "6400":
                return new CompassError(ErrorMessage.EXECUTION_ERROR, CODE_INTERNAL_ERROR, statusWord);
            case "6987":
                return new CompassError(ErrorMessage.SM_MISSING_DATA, CODE_INTERNAL_ERROR, statusWord);
            case "6988":
                return new CompassError(ErrorMessage.WRONG_CMAC, CODE_SECURITY_CHECK_FAIL, statusWord);
            case "6A81":
                return new CompassError(ErrorMessage.CARD_BLOCKED_OR_FUNCTION_NOT_SUPPORTED, CODE_CARD_ERROR, statusWord);
            // Any other status word takes its text from ApduErrorMessages and is reported as a
            // card error.
            default:
                return new CompassError(ApduErrorMessages.getStatusWordMessage(statusWord), CODE_CARD_ERROR, statusWord);
        }
    }

    /**
     * Allows message formatting
     *
     * @param values associated value
     * @return CompassError to allow method chaining
     */
    public CompassError format(Object... values) {
        // Replaces the stored message in place, so a second call formats the already formatted
        // text; too few arguments for its placeholders make String.format throw.
        this.message = String.format(this.message, values);
        return this;
    }

    /**
     * @return the apdu status code
     */
    public String getCardStatusCode() {
        return cardStatusCode;
    }

    /**
     * @return the error code
     */
    public String getCode() {
        return code;
    }

    /**
     * @return the error message
     */
    @Override
    public String getMessage() {
        // Returns the field rather than Throwable's own detail message, which these constructors
        // never set, so toString and logging rely on this override.
        return this.message;
    }

    /**
     * Adds a throwable to error
     *
     * @param throwable the throwable
     * @return the exception
     */
    public CompassError setCause(Throwable throwable) {
        // Throwable.initCause can be called only once, and a second call throws
        // IllegalStateException; no constructor here sets a cause, so the first call succeeds.
        this.initCause(throwable);
        return this;
    }

    public CompassError(int messageId) {
        this(messageId, CompassError.CODE_INTERNAL_ERROR);
    }

    public CompassError(int messageId, String errorCode) {
        // Constructors without a status code store an empty string, not null.
        this(messageId, errorCode, "");
    }

    /**
     * Build an exception with message ID and error code
     * @param messageId associated message id
     * @param errorCode associated error code
     * @param cardStatusCode associated apdu status code
     */
    public CompassError(int messageId, String errorCode, String cardStatusCode) {
        // The message text is resolved from the resource id when the error is built, not when it
        // is read.
        message = ErrorMessage.getString(messageId);
        code = errorCode;
        this.cardStatusCode = cardStatusCode;
    }

    public CompassError(String message) {
        this(message, CompassError.CODE_INTERNAL_ERROR);
    }

    public CompassError(String message, String code) {
        this(message, code, "");
    }

    /**
     * Build an exception with message string and error code
     * @param message associated message string
     * @param code associated error code
     * @param statusCode associated apdu status code
     */
    public CompassError(String message, String code, String statusCode) {
        this.message = message;
        this.code = code;
        this.cardStatusCode = statusCode;
    }
}
