/*
 * The Gson instance that the generated adapters look their field adapters up in, under the name
 * they use: it hands each call on to the Gson it wraps.
 */
package o;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

public final class getClientInfo$sec_client_core_release {
    final Gson gson;

    public getClientInfo$sec_client_core_release(Gson gson) {
        this.gson = gson;
    }

    /** A Gson with the default configuration. */
    public getClientInfo$sec_client_core_release() {
        this(new Gson());
    }

    /** The JSON text of value, written as the given type. */
    public String valueOf(Object value, Type type) {
        return gson.toJson(value, type);
    }

    /** The value of the given class that the JSON text holds (null for empty text). */
    public <T> T ReaderException(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /** The JSON text of a JSON tree. */
    public String RemoteActionCompatParcelizer(com.google.gson.JsonElement element) {
        return gson.toJson(element);
    }

    /** The value of the given type that the JSON text from reader holds. */
    public <T> T valueOf(Reader reader, personalize$lambda$0<T> type) {
        return gson.fromJson(reader, type.toTypeToken());
    }

    /** The adapter Gson uses for the given type. */
    public <T> getScriptStatus<T> HWType(personalize$lambda$0<T> type) {
        return getScriptStatus.of(gson.getAdapter(type.toTypeToken()));
    }
}
