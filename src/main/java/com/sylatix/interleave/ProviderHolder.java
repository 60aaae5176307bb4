/*
 * Holds one SdkPlaceholderProvider, created when the class loads and shared by every user.
 */
package com.sylatix.interleave;

public abstract class ProviderHolder {
    public static final SdkPlaceholderProvider provider = new SdkPlaceholderProvider();
}
