/*
 * The Gson instance that generated adapters look their field adapters up in, under the name they
 * use: it hands each call on to the Gson it wraps.
 */
package o;

import com.google.gson.Gson;

public final class AdapterRegistry {
    final Gson gson;

    public AdapterRegistry(Gson gson) {
        this.gson = gson;
    }
}
