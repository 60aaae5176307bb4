/*
 * A captured generic type under the name the generated JSON adapters use: the same as
 * TypeCapture.
 */
package o;

import java.lang.reflect.Type;

public class TypeRef<T> extends TypeCapture<T> {

    protected TypeRef() {
        super();
    }

    protected TypeRef(Type type) {
        super(type);
    }

    public static <T> TypeRef<T> get(Class<T> type) {
        return new TypeRef<T>(type);
    }
}
