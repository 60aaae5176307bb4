/*
 * Captures Map<String, String> as a runtime type for Gson deserialization.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringMapToken extends TypeToken<Map<String, String>> {
}
