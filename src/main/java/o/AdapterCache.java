/*
 * A captured generic type under the name its callers use: the same as TypeCapture.
 */
package o;

import java.lang.reflect.Type;

public class AdapterCache<T> extends TypeCapture<T> {

    protected AdapterCache() {
        super();
    }

    protected AdapterCache(Type type) {
        super(type);
    }

    public static AdapterCache<?> get(Type type) {
        return new AdapterCache<Object>(type);
    }

    public static <T> AdapterCache<T> get(Class<T> type) {
        return new AdapterCache<T>(type);
    }
}
