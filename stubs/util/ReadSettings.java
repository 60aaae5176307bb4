/*
 * Stand-in for the Logomotion microSD SDK's read setting (package util as the SDK's LGMAndroidPlatform imports it;
 * served by no registry): whether the card's files are read with the native reader rather than Java's.
 */
package util;

public final class ReadSettings {

    public static volatile boolean useNativeRead;

    private ReadSettings() {
    }
}
