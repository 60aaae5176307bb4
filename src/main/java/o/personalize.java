/*
 * The runtime-type adapter lookup of the generated adapters, under the name they use: for a value
 * whose class is more specific than the declared type, Gson's adapter for the value's class,
 * else the adapter for the declared type.
 */
package o;

public final class personalize {

    private personalize() {
    }

    public static <T> getScriptStatus<T> HWType(getClientInfo$sec_client_core_release gson, Class<T> declared, Object value) {
        Class<?> type = declared;
        if (value != null && declared != value.getClass() && declared.isAssignableFrom(value.getClass())) {
            type = value.getClass();
        }
        @SuppressWarnings("unchecked")
        getScriptStatus<T> adapter = (getScriptStatus<T>) gson.HWType(personalize$lambda$0.get(type));
        return adapter;
    }

    /** As HWType, for a declared type captured by a token: a generic type keeps its own adapter. */
    public static <T> getScriptStatus<T> valueOf(getClientInfo$sec_client_core_release gson, personalize$lambda$0<T> declared, Object value) {
        if (declared.getType() instanceof Class) {
            @SuppressWarnings("unchecked")
            getScriptStatus<T> adapter = (getScriptStatus<T>) HWType(gson, (Class<?>) declared.getType(), value);
            return adapter;
        }
        return gson.HWType(declared);
    }
}
