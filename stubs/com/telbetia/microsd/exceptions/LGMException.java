/*
 * Stand-in for the Logomotion microSD SDK's LGMException (com.telbetia.microsd, served by no registry): the
 * error the SDK raises when the microSD card cannot be reached or answers wrongly.
 */
package com.telbetia.microsd.exceptions;

public class LGMException extends Exception {
    public LGMException(String message) {
        super(message);
    }
}
