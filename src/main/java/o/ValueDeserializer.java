package o;

import java.lang.reflect.Type;

public interface ValueDeserializer<T> {
    /**
     * Has a single abstract method, so a lambda can implement it. type is the Type being asked
     * for.
     */
    T deserialize(getServiceId$sec_client_core_release json, Type type, setClientInfo$sec_client_core_release jsonDeserializationContext);
}
