/*
 * A captured generic type under the name its callers use: the same as TypeCapture.
 */
package o;

import java.lang.reflect.Type;

public class JsonTypeToken<T> extends TypeCapture<T> {

    protected JsonTypeToken() {
        super();
    }

    protected JsonTypeToken(Type type) {
        super(type);
    }

    public static JsonTypeToken<?> get(Type type) {
        return new JsonTypeToken<Object>(type);
    }

    public static <T> JsonTypeToken<T> get(Class<T> type) {
        return new JsonTypeToken<T>(type);
    }
}
