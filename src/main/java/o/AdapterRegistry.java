/*
 * The Gson instance that generated adapters look their field adapters up in, under the name they
 * use: it hands each call on to the Gson it wraps.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class AdapterRegistry {
    final Gson gson;

    public AdapterRegistry(Gson gson) {
        this.gson = gson;
    }

    /** Gson's adapter for the captured type. */
    public JsonTypeAdapter getAdapter(TypeCapture<?> type) {
        return JsonTypeAdapter.of(gson.getAdapter(TypeToken.get(type.getType())));
    }

    /** Gson's adapter for the type, as the generated adapters read and write with it. */
    public JsonTypeAdapter getAdapter(TypeToken<?> type) {
        return JsonTypeAdapter.of(gson.getAdapter(type));
    }

    /** getAdapter, as JWEFlattenedEnvelopeAdapter calls it. */
    public JsonTypeAdapter adapterFor(TypeCapture<?> type) {
        return getAdapter(type);
    }
}
