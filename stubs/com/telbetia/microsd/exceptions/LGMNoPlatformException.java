/*
 * Stand-in for the Logomotion microSD SDK's LGMNoPlatformException (com.telbetia.microsd, served by no
 * registry): raised when the SDK is used before a platform (file access to the card) was set.
 */
package com.telbetia.microsd.exceptions;

public class LGMNoPlatformException extends LGMException {
    public LGMNoPlatformException(String message) {
        super(message);
    }
}
