/*
 * Captures List<byte[]> as a runtime type for Gson deserialization.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ByteArrayListToken extends TypeToken<List<byte[]>> {
}
