/*
 * The runtime-type adapter lookup of the web-socket messages: as o.RuntimeAdapters, for a value
 * whose class is more specific than the declared type, Gson's adapter for the value's class, else
 * the adapter for the declared type.
 */
package support;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class AdapterFactory {

    private AdapterFactory() {
    }

    @SuppressWarnings("unchecked")
    private static TypeAdapter<Object> lookup(Gson gson, Type declared, Object value) {
        Type type = declared;
        if (value != null && declared instanceof Class && declared != value.getClass()
                && ((Class<?>) declared).isAssignableFrom(value.getClass())) {
            type = value.getClass();
        }
        return (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
    }

    public static TypeAdapter<Object> adapterFor(Gson gson, Class<?> declared, Object value) {
        return lookup(gson, declared, value);
    }

    public static TypeAdapter<Object> tokenAdapterFor(Gson gson, TypeToken<?> declared, Object value) {
        return lookup(gson, declared.getType(), value);
    }
}
