/*
 * The Gson instance, with Gson's default settings, that some generated adapters look their field
 * adapters up in: each member hands on to it. Tokens may be this tree's TypeCapture family or
 * Gson's own TypeToken.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public class JsonConverter {
    private final Gson gson;

    public JsonConverter() {
        this.gson = new Gson();
    }

    /** The Gson instance this converter hands on to. */
    public Gson gson() {
        return gson;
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
