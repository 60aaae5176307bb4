/*
 * A captured generic type under the name the generated JSON adapters of the core, client and
 * common packages use: the same as o.TypeCapture.
 */
package core;

import java.lang.reflect.Type;

import o.TypeCapture;

public class TypeKey<T> extends TypeCapture<T> {

    protected TypeKey() {
        super();
    }

    protected TypeKey(Type type) {
        super(type);
    }

    public static <T> TypeKey<T> get(Class<T> type) {
        return new TypeKey<T>(type);
    }
}
