/*
 * Holds a single StateProvider, created once when this class is initialized.
 */
package com.sylatix.interleave;

public abstract class ReferenceHolder {
    public static final StateProvider INSTANCE = new StateProvider();
}
