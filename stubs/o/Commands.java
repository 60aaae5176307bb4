/*
 * Stand-in for the Logomotion microSD SDK's controller commands (served by no registry), which o.MicroSdChannel
 * sends to the card's controller (GSI command 0) when it opens and closes the channel. The SDK's own codes are not
 * in the tree; these are the ones the card stand-in (lgm/MicroSdCard) answers.
 */
package o;

final class Commands {
    /** Resets the card's secure element before the channel is used. */
    static final byte[] WARM_RESET = {(byte) 0xFF, 0x00, 0x00, 0x01, 0x00};
    /** Turns the card's NFC antenna off when the channel is closed. */
    static final byte[] DISABLE_ANTENNA = {(byte) 0xFF, 0x00, 0x00, 0x02, 0x00};

    private Commands() {
    }
}
