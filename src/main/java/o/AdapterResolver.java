/*
 * The runtime-type adapter lookup of the generated adapters, under the name they use: the same as
 * RuntimeAdapters.
 */
package o;

public final class AdapterResolver {

    private AdapterResolver() {
    }

    public static JsonTypeAdapter resolve(AdapterRegistry context, Class<?> declared, Object value) {
        return RuntimeAdapters.lookup(context.gson, declared, value);
    }

    @SuppressWarnings("rawtypes")
    public static getScriptStatus resolve(getClientInfo$sec_client_core_release gson, Class<?> declared, Object value) {
        return personalize.HWType(gson, declared, value);
    }

    public static JsonTypeAdapter resolve(JsonConverter context, Class<?> declared, Object value) {
        return RuntimeAdapters.lookup(context.gson(), declared, value);
    }
}
