/*
 * Stand-in for the Logomotion microSD SDK's platform interface (package util as the SDK's LGMAndroidPlatform
 * imports it; served by no registry): how the SDK reaches the card's files, and waits.
 */
package util;

public interface DeviceIo {

    /** The content of the card's file localFileName, or null when it cannot be read. */
    byte[] readData(String localFileName);

    void writeData(String localFileName, byte[] data);

    void delay(int ms);
}
