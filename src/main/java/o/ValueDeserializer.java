/*
 * Contract for turning a Gson JsonElement into a T for the given target Type, with the
 * deserialization context also passed in.
 */
package o;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import java.lang.reflect.Type;

public interface ValueDeserializer<T> {
    T deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext);
}
