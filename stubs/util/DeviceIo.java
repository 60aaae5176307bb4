/*
 * Stand-in for the Logomotion microSD SDK's platform interface (package util of that SDK, served by no
 * registry): file access to the card's exchange files, implemented by com.telbetia.microsd.platform.LGMAndroidPlatform.
 */
package util;

public interface DeviceIo {
    byte[] readData(String localFileName);

    void writeData(String localFileName, byte[] data);

    void delay(int ms);
}
