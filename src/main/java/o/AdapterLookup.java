/*
 * The runtime-type adapter lookup of the generated adapters, under the name they use: the same as
 * RuntimeAdapters (adapterFor: as personalize.HWType).
 */
package o;

public final class AdapterLookup {

    private AdapterLookup() {
    }

    @SuppressWarnings("rawtypes")
    public static getScriptStatus adapterFor(getClientInfo$sec_client_core_release gson, Class<?> declared, Object value) {
        return personalize.HWType(gson, declared, value);
    }

    public static JsonTypeAdapter forValue(AdapterRegistry context, Class<?> declared, Object value) {
        return RuntimeAdapters.lookup(context.gson, declared, value);
    }

    public static JsonTypeAdapter forTypedValue(AdapterRegistry context, TypeCapture<?> declared, Object value) {
        return RuntimeAdapters.lookup(context.gson, declared, value);
    }

    public static JsonTypeAdapter runtimeAdapter(AdapterRegistry context, Class<?> declared, Object value) {
        return RuntimeAdapters.lookup(context.gson, declared, value);
    }
}
