/*
 * A captured generic type under the name the generated JSON adapters use: the same as
 * TypeCapture.
 */
package o;

import java.lang.reflect.Type;

public class TypeHandle<T> extends TypeCapture<T> {

    protected TypeHandle() {
        super();
    }

    protected TypeHandle(Type type) {
        super(type);
    }

    public static <T> TypeHandle<T> get(Class<T> type) {
        return new TypeHandle<T>(type);
    }
}
