/*
 * JSON conversion with Gson, as the batch conversion and the user screens in this package name it:
 * the same as JsonMapper, with serialize for toJson and nullValue for a JSON element's text.
 */
package common;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JsonSerializer extends JsonMapper {

    public String serialize(Object value, Type type) {
        return toJson(value, type);
    }

    public String nullValue(JsonElement element) {
        return elementToJson(element);
    }
}
