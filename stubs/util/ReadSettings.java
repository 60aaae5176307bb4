/*
 * Stand-in for the Logomotion microSD SDK's read setting (package util of that SDK, served by no registry):
 * whether card files are read with the native reader or with Java streams.
 */
package util;

public final class ReadSettings {
    public static boolean useNativeRead;

    private ReadSettings() {
    }
}
