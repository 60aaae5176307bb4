package o;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reads the payload of a deep link's data= parameter: Base64 (URL-safe alphabet) of the text
 * "deviceId^expiry^-^xla^method^param".
 */
public final class LinkDecoder {

    private LinkDecoder() {
    }

    public static String decode(String payload) {
        return new String(Base64.decode(payload, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
