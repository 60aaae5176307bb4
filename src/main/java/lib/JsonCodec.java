/*
 * JSON conversion with Gson, as the kernel's response JWTs name it: the same as o.JsonConverter,
 * with encode/encodeTree for writing and decode for reading.
 */
package lib;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JsonCodec extends o.JsonConverter {

    public String encode(Object value, Type type) {
        return toJson(value, type);
    }

    public String encodeTree(JsonElement element) {
        return elementToJson(element);
    }

    public <T> T decode(String json, Class<T> type) {
        return fromJson(json, type);
    }
}
