/*
 * A captured generic type under the name its callers use: the same as TypeCapture.
 */
package o;

import java.lang.reflect.Type;

public class personalize$lambda$0<T> extends TypeCapture<T> {

    protected personalize$lambda$0() {
        super();
    }

    protected personalize$lambda$0(Type type) {
        super(type);
    }

    public static personalize$lambda$0<?> get(Type type) {
        return new personalize$lambda$0<Object>(type);
    }

    public static <T> personalize$lambda$0<T> get(Class<T> type) {
        return new personalize$lambda$0<T>(type);
    }
}
