/*
 * JSON conversion with Gson, as the kernel's JWT and audit-log code name it: the same as
 * JsonConverter, with writeRaw for a JSON element's text.
 */
package o;

import com.google.gson.JsonElement;

public class JsonSerializer extends JsonConverter {

    public String writeRaw(JsonElement element) {
        return elementToJson(element);
    }
}
