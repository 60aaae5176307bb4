/*
 * PalmEvent that carries a single boolean flag.
 */
package com.sylatix.palm_recognition_sdk;

public final class PalmFlagEvent extends PalmEvent {
    public final boolean flag;

    public PalmFlagEvent(boolean flag) {
        this.flag = flag;
    }
}
