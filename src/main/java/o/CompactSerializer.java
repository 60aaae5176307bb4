/*
 * Joins the first part and, when present, the second part with a dot, then encodes the text as
 * US-ASCII bytes; for example "a" and "b" give "a.b", and a null second part gives just "a".
 */
package o;

import com.sylatix.jose.jwe.exception.JWEException;

import java.io.UnsupportedEncodingException;

public final class CompactSerializer implements Serializer {
    public CompactSerializer() {
    }

    @Override
    public byte[] serialize(SerializedParts serializedParts) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(serializedParts.first);
        if (null != serializedParts.second) {
            stringBuilder.append(".").append(serializedParts.second);
        }
        try {
            return stringBuilder.toString().getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // An unsupported-charset error is wrapped in a JWEException, so callers deal with one
            // unchecked type.
            throw new JWEException("Unsupported Encoding exception", e);
        }
    }
}
