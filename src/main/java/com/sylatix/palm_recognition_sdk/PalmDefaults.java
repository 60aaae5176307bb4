/*
 * Holds the single PalmSessionFactory that PalmSdkComponent wraps as a provider.
 */
package com.sylatix.palm_recognition_sdk;

public abstract class PalmDefaults {
   public static final PalmSessionFactory provider = new PalmSessionFactory();
}
