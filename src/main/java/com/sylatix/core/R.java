package com.sylatix.core;

/**
 *  Define wrapper for Android resources reference.
 */

public final class R {

    private R() { }
}
