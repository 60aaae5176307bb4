/*
 * Stand-in for the Logomotion microSD SDK's command (served by no registry): one APDU for the card's
 * contact chip (ICC) number channel.
 */
package core;

public class LgmCommand {
    public final byte channel;
    public final byte[] apdu;

    public LgmCommand(byte channel, byte[] apdu) {
        this.channel = channel;
        this.apdu = apdu;
    }
}
