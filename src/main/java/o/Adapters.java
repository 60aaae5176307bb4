/*
 * The runtime-type adapter lookup of the generated adapters, under the name they use: the same as
 * RuntimeAdapters.
 */
package o;

public final class Adapters {

    private Adapters() {
    }

    public static JsonTypeAdapter forClass(AdapterRegistry context, Class<?> declared, Object value) {
        return RuntimeAdapters.lookup(context.gson, declared, value);
    }

    public static JsonTypeAdapter forType(AdapterRegistry context, TypeCapture<?> declared, Object value) {
        return RuntimeAdapters.lookup(context.gson, declared, value);
    }
}
