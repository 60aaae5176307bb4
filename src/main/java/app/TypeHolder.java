/*
 * A captured generic type, as callers in this package name it: the same as o.TypeHolder.
 */
package app;

import java.lang.reflect.Type;

public class TypeHolder<T> extends o.TypeHolder<T> {

    protected TypeHolder() {
        super();
    }

    private TypeHolder(Type type) {
        super(type);
    }

    public static TypeHolder<?> get(Type type) {
        return new TypeHolder<Object>(type);
    }

    public static <T> TypeHolder<T> get(Class<T> type) {
        return new TypeHolder<T>(type);
    }
}
