/*
 * Stand-in for the SAM applet that the delivery server's script installs on the secure element (lgm.SecureElement):
 * it holds the issuer's four master keys (encryption, MAC, integrity, purse), its use counter and limit, and accepts
 * the access tokens that the given check accepts (those the cloud handed to the device). It answers the SAM SDK's
 * commands: version and counter (00 CA), login status and login with a token (00 20, three tries), terminate
 * (80 01 04), and the key derivations (80 01 01 authentication, 02 session keys, 03 purse key), whose data is the card's
 * 16-byte key derivation data followed by the rest; it computes them as the SAM does, with its master keys (the
 * kernel's own MockSamCrypto does the same computation with the mock keys).
 */
package lgm;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public final class SamApplet implements UnaryOperator<byte[]> {
    private final o.MockSamCrypto keys;
    private final Predicate<byte[]> tokens;
    private final int maxCounter;
    private int counter;
    private int triesLeft = 3;
    private boolean loggedIn;
    private boolean terminated;

    /** masterKeys (hex): encryption, MAC, integrity, purse. */
    public SamApplet(String[] masterKeys, Predicate<byte[]> tokens, int maxCounter) {
        this.keys = new o.MockSamCrypto(new o.SamMockKeysResponse(masterKeys[2], masterKeys[1], masterKeys[0], masterKeys[3]));
        this.tokens = tokens;
        this.maxCounter = maxCounter;
    }

    @Override
    public synchronized byte[] apply(byte[] apdu) {
        int ins = apdu[1] & 0xFF;
        if (terminated) return sw(0x6986);
        if (apdu[0] == 0x00 && ins == 0xCA) {
            return ByteBuffer.allocate(12).put((byte) 1).put((byte) 0).putInt(maxCounter).putInt(counter).putShort((short) 0x9000).array();
        }
        if (apdu[0] == 0x00 && ins == 0x20) {
            if (apdu.length == 4) return sw(loggedIn ? 0x9000 : triesLeft == 0 ? 0x6986 : 0x63C0 + triesLeft);
            if (triesLeft == 0) return sw(0x6983);
            loggedIn = tokens.test(Arrays.copyOfRange(apdu, 5, apdu.length));
            triesLeft = loggedIn ? 3 : triesLeft - 1;
            return sw(loggedIn ? 0x9000 : 0x63C0 + triesLeft);
        }
        if (apdu[0] == (byte) 0x80 && ins == 0x01 && apdu[2] == 0x04) {
            terminated = true;
            return sw(0x6986);
        }
        if (apdu[0] == (byte) 0x80 && ins == 0x01 && apdu.length > 5 + 16) {
            if (!loggedIn) return sw(0x6982);
            byte keyVersion = apdu[3];
            byte[] data = Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF));
            byte[] kdd = Arrays.copyOfRange(data, 0, 16);
            byte[] rest = Arrays.copyOfRange(data, 16, data.length);
            byte[] answer;
            switch (apdu[2]) {
                case 1:
                    answer = keys.authenticate(new o.SamCrypto.AuthenticationRequestDataObject(keyVersion, kdd, rest));
                    break;
                case 2:
                    o.SamCrypto.SessionKeySet set = keys.sessionKeys(new o.SamCrypto.SessionKeysRequestDataObject(keyVersion, kdd,
                            Arrays.copyOfRange(rest, 0, rest.length / 2), Arrays.copyOfRange(rest, rest.length / 2, rest.length)));
                    answer = ByteBuffer.allocate(64).put(set.getInputEncKey()).put(set.getInputMacKey()).put(set.getOutputEncKey())
                            .put(set.getOutputMacKey()).array();
                    break;
                case 3:
                    answer = keys.purseKey(new o.SamCrypto.PurseKeyRequestDataObject(keyVersion, kdd, rest));
                    break;
                default:
                    return sw(0x6A86);
            }
            counter++;
            byte[] reply = Arrays.copyOf(answer, answer.length + 2);
            reply[answer.length] = (byte) 0x90;
            return reply;
        }
        return sw(0x6D00);
    }

    /** A check that accepts the tokens (hex) that the cloud handed out. */
    public static Predicate<byte[]> tokensOf(java.util.Collection<String> issued) {
        return token -> issued.contains(HexFormat.of().formatHex(token));
    }

    private static byte[] sw(int sw) {
        return new byte[] {(byte) (sw >> 8), (byte) sw};
    }
}
