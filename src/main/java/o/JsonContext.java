/*
 * The Gson instance that generated adapters look their field adapters up in, under the name they
 * use: it hands each call on to the Gson it wraps.
 */
package o;

import com.google.gson.Gson;

public final class JsonContext {
    final Gson gson;

    public JsonContext(Gson gson) {
        this.gson = gson;
    }
}
