/*
 * The Gson instance that the generated adapters look their field adapters up in, under the name
 * they use: it hands each call on to the Gson it wraps.
 */
package o;

import com.google.gson.Gson;

public final class getClientInfo$sec_client_core_release {
    final Gson gson;

    public getClientInfo$sec_client_core_release(Gson gson) {
        this.gson = gson;
    }

    /** The adapter Gson uses for the given type. */
    public <T> getScriptStatus<T> HWType(personalize$lambda$0<T> type) {
        return getScriptStatus.of(gson.getAdapter(type.toTypeToken()));
    }
}
