/*
 * Carries the counter-error code plus an int counter, and puts the counter into the message when
 * the message holds a %d placeholder.
 */
package com.dramevik.compass.error;

/**
 * Exception class for errors carrying a counter value
 */
public class CompassCounterError extends CompassError {
    private int counter;

    public CompassCounterError(int messageId, String cardStatusCode, int counter) {
        super(messageId, CompassError.CODE_COUNTER_ERROR, cardStatusCode);
        this.counter = counter;
    }

    public int getCounter() {
        return counter;
    }

    @Override
    public String getMessage() {
        // Without a %d placeholder, no formatting is done and the plain message is returned.
        if (message.contains("%d")) {
            return String.format(message, counter);
        } else {
            return super.getMessage();
        }
    }
}
