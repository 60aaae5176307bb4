/*
 * A captured generic type, as the JSON code names it. A subclass fixes its type argument
 * (new TypeCapture<List<String>>() {} or class X extends TypeCapture<List<String>>); get(...)
 * wraps a type at hand. Gson's own TypeToken accepts only direct subclasses, so the several
 * renamed token classes of the tree (TypeDescriptor, personalize$lambda$0, TypeRef,
 * core.TypeKey) extend this class instead and hand the captured type to Gson.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeCapture<T> {
    private final Type type;
    private final Class<? super T> rawType;

    /** Captures the type argument that the subclass gives. */
    @SuppressWarnings("unchecked")
    protected TypeCapture() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("A TypeCapture must be created with a type argument");
        }
        TypeToken<?> token = TypeToken.get(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        this.type = token.getType();
        this.rawType = (Class<? super T>) token.getRawType();
    }

    @SuppressWarnings("unchecked")
    protected TypeCapture(Type type) {
        TypeToken<?> token = TypeToken.get(type);
        this.type = token.getType();
        this.rawType = (Class<? super T>) token.getRawType();
    }

    public final Type getType() {
        return type;
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    /** The same type as Gson's TypeToken, for handing to Gson. */
    @SuppressWarnings("unchecked")
    public final TypeToken<T> toTypeToken() {
        return (TypeToken<T>) TypeToken.get(type);
    }

    public static TypeCapture<?> get(Type type) {
        return new TypeCapture<Object>(type);
    }

    public static <T> TypeCapture<T> get(Class<T> type) {
        return new TypeCapture<T>(type);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof TypeCapture && TypeToken.get(type).equals(TypeToken.get(((TypeCapture<?>) other).type));
    }

    @Override
    public final int hashCode() {
        return type.hashCode();
    }

    @Override
    public final String toString() {
        return TypeToken.get(type).toString();
    }
}
