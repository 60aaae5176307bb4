/*
 * Stand-in for the Logomotion microSD SDK's LGMException (com.telbetia.microsd.exceptions, served by no registry):
 * the checked error of the microSD secure-element channel (card not found, bad response, timeout).
 */
package com.telbetia.microsd.exceptions;

public class LGMException extends Exception {

    public LGMException(String message) {
        super(message);
    }
}
