/*
 * A captured generic type under the name its callers use: the same as TypeCapture.
 */
package o;

import java.lang.reflect.Type;

public class TypeDescriptor<T> extends TypeCapture<T> {

    protected TypeDescriptor() {
        super();
    }

    TypeDescriptor(Type type) {
        super(type);
    }

    public static TypeDescriptor<?> get(Type type) {
        return new TypeDescriptor<Object>(type);
    }

    public static <T> TypeDescriptor<T> get(Class<T> type) {
        return new TypeDescriptor<T>(type);
    }
}
