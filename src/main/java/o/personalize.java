/*
 * The runtime-type adapter lookup of the generated adapters, under the name they use: for a value
 * whose class is more specific than the declared type, Gson's adapter for the value's class,
 * else the adapter for the declared type.
 */
package o;

public final class personalize {

    private personalize() {
    }

    @SuppressWarnings("rawtypes")
    public static getScriptStatus HWType(getClientInfo$sec_client_core_release gson, Class<?> declared, Object value) {
        Class<?> type = declared;
        if (value != null && declared != value.getClass() && declared.isAssignableFrom(value.getClass())) {
            type = value.getClass();
        }
        return gson.HWType(personalize$lambda$0.get(type));
    }

    /** As HWType, for a declared type captured by a token: a generic type keeps its own adapter. */
    @SuppressWarnings("rawtypes")
    public static getScriptStatus valueOf(getClientInfo$sec_client_core_release gson, personalize$lambda$0<?> declared, Object value) {
        if (declared.getType() instanceof Class) {
            return HWType(gson, (Class<?>) declared.getType(), value);
        }
        return gson.HWType(declared);
    }
}
