/*
 * A captured generic type, as callers in this package name it: the same as o.JsonTypeToken.
 */
package app;

import java.lang.reflect.Type;

public class JsonTypeToken<T> extends o.JsonTypeToken<T> {

    protected JsonTypeToken() {
        super();
    }

    private JsonTypeToken(Type type) {
        super(type);
    }

    public static JsonTypeToken<?> get(Type type) {
        return new JsonTypeToken<Object>(type);
    }

    public static <T> JsonTypeToken<T> get(Class<T> type) {
        return new JsonTypeToken<T>(type);
    }
}
