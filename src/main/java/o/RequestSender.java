package o;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * The stored form of downloaded XLA files (<filesDir>/xlas/<name>.xla). The files keep the XLA text
 * as the XMS server sent it, after its CRC was checked, as UTF-8; open turns a file's bytes back
 * into that text. An unreadable (all-zero) buffer gives the empty text, which the loader treats as
 * a missing XLA.
 */
public final class RequestSender {

    private RequestSender() {
    }

    /** Marks an XMS request of the XLA update as under way in the POS session. */
    public static void prepare() {
        PosSession.setActive(true);
    }

    /** The stored form of a downloaded XLA's text: the bytes as received (see open). */
    public static byte[] unpack(byte[] received, Context context) {
        return received;
    }

    public static String open(byte[] stored, Context context) {
        if (stored == null) {
            return "";
        }
        int end = stored.length;
        while (end > 0 && stored[end - 1] == 0) {
            end--;
        }
        return new String(stored, 0, end, StandardCharsets.UTF_8);
    }
}
