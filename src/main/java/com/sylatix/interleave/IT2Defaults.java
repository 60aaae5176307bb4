package com.sylatix.interleave;

/**
 * Holds the one shared provider of the IT2 component codec (SettingsProvider), created when this
 * class is first loaded, as SdkDefaults and ReferenceHolder hold theirs.
 */
public abstract class IT2Defaults {
    public static final SettingsProvider INSTANCE = new SettingsProvider();
}
