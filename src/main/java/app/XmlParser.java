package app;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * Binds the JSON form of screen XML (o.XmlJsonParser's output) to the screen model. XML attribute
 * names differ from the model's field names in letter case only ("imageid" for imageId,
 * "X1" for x1), so keys and field names are matched in lower case. An element that occurs once
 * comes out of the XML conversion as an object where the model holds an array or list: such an
 * object is read as a one-element array.
 */
public final class XmlParser {

    private final Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(field -> field.getName().toLowerCase(Locale.ROOT))
            .registerTypeAdapterFactory(new SingleAsArrayFactory())
            .create();

    public <T> T parse(String json, Class<T> type) {
        JsonElement tree = JsonParser.parseString(json);
        return gson.fromJson(lowerCaseKeys(tree), type);
    }

    private static JsonElement lowerCaseKeys(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject lowered = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                lowered.add(entry.getKey().toLowerCase(Locale.ROOT), lowerCaseKeys(entry.getValue()));
            }
            return lowered;
        }
        if (element.isJsonArray()) {
            JsonArray lowered = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                lowered.add(lowerCaseKeys(item));
            }
            return lowered;
        }
        return element;
    }

    /** Reads a lone object where an array or collection is expected as an array of one. */
    private static final class SingleAsArrayFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<?> raw = type.getRawType();
            if (!raw.isArray() && !Collection.class.isAssignableFrom(raw)) {
                return null;
            }
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement element = elements.read(in);
                    if (element != null && element.isJsonObject()) {
                        JsonArray single = new JsonArray();
                        single.add(element);
                        element = single;
                    }
                    return delegate.fromJsonTree(element);
                }
            };
        }
    }
}
