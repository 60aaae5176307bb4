/*
 * Gson's builder under the name its callers use: type adapters are registered with
 * RemoteActionCompatParcelizer, the public flag values says whether HTML characters are escaped
 * (Gson's default, true), and valueOf builds the Gson, wrapped as getClientInfo$sec_client_core_release.
 */
package o;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public final class getPublicKey$sec_client_core_release {
    private final GsonBuilder builder = new GsonBuilder();

    /** Whether the built Gson escapes HTML characters such as '<', '>', '&' and '='. */
    public boolean values = true;

    /** Registers a type adapter, serializer or deserializer for the given type. */
    public getPublicKey$sec_client_core_release RemoteActionCompatParcelizer(Type type, Object typeAdapter) {
        builder.registerTypeAdapter(type, typeAdapter);
        return this;
    }

    public getClientInfo$sec_client_core_release valueOf() {
        if (!values) {
            builder.disableHtmlEscaping();
        }
        return new getClientInfo$sec_client_core_release(builder.create());
    }
}
