package o;

import java.nio.ByteBuffer;
import java.util.Arrays;
import org.robolectric.shadows.ShadowSecureElementService;

/**
 * The SAM applet in the device's eSE, as the OMAPI service of the test's Robolectric reaches it: it keeps its access
 * token, the login tries left (a wrong token costs one), its use counter and whether it was terminated, and answers
 * the SAM SDK's APDUs (version and counter, login status, token login, terminate) from that state.
 */
public final class SimulatedSamApplet extends ShadowSecureElementService.MockApplet {
    private final byte[] accessToken;
    int triesLeft = 3;
    boolean loggedIn;
    boolean terminated;
    final int maxCounter;
    final int counter;

    public SimulatedSamApplet(byte[] aid, byte[] accessToken, int maxCounter, int counter) {
        super("eSE", aid);
        this.accessToken = accessToken;
        this.maxCounter = maxCounter;
        this.counter = counter;
        setSelectResponse(new byte[] {(byte) 0x90, 0x00});
    }

    @Override
    public byte[] processRequestApdu(byte[] apdu) {
        int ins = apdu[1] & 0xFF;
        if (terminated) {
            return sw(0x6986);
        }
        if (apdu[0] == 0x00 && ins == 0xCA) { // version 1.0, counter limit and count
            return ByteBuffer.allocate(12).put((byte) 1).put((byte) 0).putInt(maxCounter).putInt(counter).putShort((short) 0x9000).array();
        }
        if (apdu[0] == 0x00 && ins == 0x20) {
            if (apdu.length == 4) { // login status
                return sw(loggedIn ? 0x9000 : triesLeft == 0 ? 0x6986 : 0x63C0 + triesLeft);
            }
            if (triesLeft == 0) {
                return sw(0x6983);
            }
            loggedIn = Arrays.equals(Arrays.copyOfRange(apdu, 5, apdu.length), accessToken);
            triesLeft = loggedIn ? 3 : triesLeft - 1;
            return sw(loggedIn ? 0x9000 : 0x63C0 + triesLeft);
        }
        if (apdu[0] == (byte) 0x80 && ins == 0x01 && apdu[2] == 0x04) { // terminate
            terminated = true;
            return sw(0x6986);
        }
        return sw(0x6D00);
    }

    private static byte[] sw(int sw) {
        return new byte[] {(byte) (sw >> 8), (byte) sw};
    }
}
