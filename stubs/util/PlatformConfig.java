/*
 * Stand-in for the Logomotion microSD SDK's platform configuration (package util of that SDK, served by no
 * registry): the ASM register read from slcConfiguration.txt.
 */
package util;

public class PlatformConfig {
    public byte[] asmRegister;
}
