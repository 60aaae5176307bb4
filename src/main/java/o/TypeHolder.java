/*
 * A captured generic type under the name its callers use: the same as TypeCapture.
 */
package o;

import java.lang.reflect.Type;

public class TypeHolder<T> extends TypeCapture<T> {

    protected TypeHolder() {
        super();
    }

    protected TypeHolder(Type type) {
        super(type);
    }

    public static TypeHolder<?> get(Type type) {
        return new TypeHolder<Object>(type);
    }

    public static <T> TypeHolder<T> get(Class<T> type) {
        return new TypeHolder<T>(type);
    }
}
