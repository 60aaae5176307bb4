/*
 * A captured generic type, as callers in this package name it: the same as o.AdapterCache.
 */
package app;

import java.lang.reflect.Type;

public class AdapterCache<T> extends o.AdapterCache<T> {

    protected AdapterCache() {
        super();
    }

    private AdapterCache(Type type) {
        super(type);
    }

    public static AdapterCache<?> get(Type type) {
        return new AdapterCache<Object>(type);
    }

    public static <T> AdapterCache<T> get(Class<T> type) {
        return new AdapterCache<T>(type);
    }
}
