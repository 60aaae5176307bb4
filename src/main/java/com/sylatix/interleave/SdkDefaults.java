/*
 * Exposes one shared KeystoreManagerProvider, created when this class is initialized.
 */
package com.sylatix.interleave;

public abstract class SdkDefaults {
    public static final KeystoreManagerProvider INSTANCE = new KeystoreManagerProvider();
}
