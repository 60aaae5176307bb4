/*
 * The Logomotion microSD SDK's command under the name the tree's callers use (the SDK is served by no registry):
 * one APDU for the card's contact chip (ICC) number channel, sent as the SDK's GSI message (o.GsiMessage) with
 * that number as its command.
 */
package core;

import o.GsiMessage;

public class LgmCommand extends GsiMessage {
    public final byte channel;
    public final byte[] apdu;

    public LgmCommand(byte channel, byte[] apdu) {
        super(channel, apdu);
        this.channel = channel;
        this.apdu = apdu;
    }
}
