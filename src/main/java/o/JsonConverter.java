/*
 * JSON conversion with Gson, under the name the kernel and screen code use: each member hands on
 * to one Gson instance with Gson's default settings. Tokens may be this tree's TypeCapture family
 * or Gson's own TypeToken.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;

public class JsonConverter {
    private final Gson gson;

    public JsonConverter() {
        this.gson = new Gson();
    }

    /** The Gson instance this converter hands on to. */
    public Gson gson() {
        return gson;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(Reader reader, TypeCapture<T> type) {
        return gson.fromJson(reader, type.toTypeToken());
    }

    public <T> T fromJson(Reader reader, TypeToken<T> type) {
        return gson.fromJson(reader, type);
    }

    public <T> T fromReader(Reader reader, TypeCapture<T> type) {
        return gson.fromJson(reader, type.toTypeToken());
    }

    public <T> T fromReader(Reader reader, TypeToken<T> type) {
        return gson.fromJson(reader, type);
    }

    public <T> T parse(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T convert(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value, Type type) {
        return gson.toJson(value, type);
    }

    public String elementToJson(JsonElement element) {
        return gson.toJson(element);
    }

    /** Gson's adapter for the captured type, as the generated adapters read and write with it. */
    public <T> JsonTypeAdapter getAdapter(core.TypeKey<T> type) {
        return JsonTypeAdapter.of(gson.getAdapter(type.toTypeToken()));
    }

    public <T> JsonTypeAdapter getAdapter(TypeRef<T> type) {
        return JsonTypeAdapter.of(gson.getAdapter(type.toTypeToken()));
    }

    public <T> TypeAdapter<T> getAdapter(TypeCapture<T> type) {
        return gson.getAdapter(type.toTypeToken());
    }

    public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
        return gson.getAdapter(type);
    }

    public <T> TypeAdapter<T> adapterFor(TypeCapture<T> type) {
        return gson.getAdapter(type.toTypeToken());
    }
}
