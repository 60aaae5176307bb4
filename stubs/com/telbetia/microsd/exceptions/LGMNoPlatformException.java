/*
 * Stand-in for the Logomotion microSD SDK's LGMNoPlatformException (com.telbetia.microsd.exceptions, served by no
 * registry): the channel was opened before a platform (the file access to the card) was set.
 */
package com.telbetia.microsd.exceptions;

public class LGMNoPlatformException extends LGMException {

    public LGMNoPlatformException(String message) {
        super(message);
    }
}
