/*
 * Credential made of an identifier and an optional secret, which toBytes formats into bytes. EMPTY
 * holds DEFAULT_KEY with no secret. Every token reports the same unmodifiable capability set,
 * built once when the class loads.
 */
package o;

import androidx.appcompat.resources.R;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Token implements Credential {
    static final String DEFAULT_KEY = R.valueOf("", "");
    private static final Set<Capability> CAPABILITIES;
    public static final Token EMPTY;
    final String identifier;
    final String secret;

    static {
        String key = R.valueOf("", "");
        String secretKey = R.valueOf("", "");
        CAPABILITIES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new Capability[]{new Capability(""), new Capability("")})));
        EMPTY = new Token(DEFAULT_KEY, null);
        new Token(key, secretKey);
    }

    public Token(String identifier, String secret) {
        this.identifier = identifier;
        this.secret = secret;
    }

    @Override
    public final byte[] toBytes() {
        String secret = this.secret;
        // Returns null only when identifier and secret are both null. Otherwise a null secret is
        // formatted as empty text, while a null identifier is passed to the formatter as it is.
        if (secret != null || this.identifier != null) {
            return String.format("", new Object[]{"", this.identifier, "", secret != null ? this.secret : ""}).getBytes(Charset.forName(""));
        }
        return null;
    }

    @Override
    public final String type() {
        return "";
    }

    @Override
    public final Set<Capability> capabilities() {
        // The set is unmodifiable, so no caller can alter what all tokens share.
        return CAPABILITIES;
    }
}
