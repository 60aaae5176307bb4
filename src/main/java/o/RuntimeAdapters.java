/*
 * The runtime-type adapter lookup of the generated adapters, under the name they use: for a value
 * whose class is more specific than the declared type, Gson's adapter for the value's class,
 * else the adapter for the declared type.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class RuntimeAdapters {

    private RuntimeAdapters() {
    }

    static JsonTypeAdapter lookup(Gson gson, Class<?> declared, Object value) {
        Class<?> type = declared;
        if (value != null && declared != value.getClass() && declared.isAssignableFrom(value.getClass())) {
            type = value.getClass();
        }
        return JsonTypeAdapter.of(gson.getAdapter(TypeToken.get(type)));
    }

    /** As lookup, for a declared type captured by a token: its class is taken as lookup does. */
    static JsonTypeAdapter lookup(Gson gson, TypeCapture<?> declared, Object value) {
        if (declared.getType() instanceof Class) {
            return lookup(gson, (Class<?>) declared.getType(), value);
        }
        return JsonTypeAdapter.of(gson.getAdapter(TypeToken.get(declared.getType())));
    }

    public static JsonTypeAdapter forClass(AdapterRegistry context, Class<?> declared, Object value) {
        return lookup(context.gson, declared, value);
    }

    public static JsonTypeAdapter forClass(JsonConverter context, Class<?> declared, Object value) {
        return lookup(context.gson(), declared, value);
    }

    public static JsonTypeAdapter forType(AdapterRegistry context, TypeCapture<?> declared, Object value) {
        return lookup(context.gson, declared, value);
    }

    public static JsonTypeAdapter forType(JsonConverter context, TypeCapture<?> declared, Object value) {
        return lookup(context.gson(), declared, value);
    }

    public static JsonTypeAdapter forValue(AdapterRegistry context, Class<?> declared, Object value) {
        return lookup(context.gson, declared, value);
    }

    public static JsonTypeAdapter forValue(JsonConverter context, Class<?> declared, Object value) {
        return lookup(context.gson(), declared, value);
    }

    /** forValue, as the generated adapters written over Gson's own streams call it. */
    public static JsonTypeAdapter adapterFor(JsonConverter context, Class<?> declared, Object value) {
        return lookup(context.gson(), declared, value);
    }

    public static JsonTypeAdapter resolve(AdapterRegistry context, Class<?> declared, Object value) {
        return lookup(context.gson, declared, value);
    }

    public static JsonTypeAdapter resolve(JsonConverter context, Class<?> declared, Object value) {
        return lookup(context.gson(), declared, value);
    }
}
