/*
 * Converts Java arrays, including generic ones such as List<String>[], to and from JSON arrays.
 * Each element goes through the adapter Moshi supplies for the element type. FACTORY checks the
 * requested type and looks up that element adapter. It then wraps the new adapter in
 * NullSafeJsonAdapter, so JSON null and Java null pass through without reaching fromJson or
 * toJson.
 */
package o;

import java.io.IOException;
import com.squareup.moshi.internal.NullSafeJsonAdapter;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.Types;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

final class ArrayAdapter extends JsonAdapter<Object> {
    public static final Factory FACTORY = new Factory() {
        @Override
        @Nullable
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi lookup) {
            // Both branches set elementType; a type that is neither a generic array nor an array
            // class makes the factory return null, so Moshi tries its other factories.
            Type elementType;
            if (type instanceof GenericArrayType) {
                GenericArrayType arrayType = (GenericArrayType) type;
                elementType = arrayType.getGenericComponentType();
            } else if (type instanceof Class<?> && ((Class<?>) type).isArray()) {
                Class<?> arrayClass = (Class<?>) type;
                elementType = arrayClass.getComponentType();
            } else {
                return null;
            }

            // A null component type, or any qualifier annotation on the request, also makes this
            // factory decline.
            if (elementType == null) {
                return null;
            } else if (!annotations.isEmpty()) {
                return null;
            }

            // Array.newInstance needs the raw class: for List<String>[] it is List.class, so
            // fromJson builds a List[].
            Class<?> elementClass = Types.getRawType(elementType);
            JsonAdapter<Object> elementAdapter =
                    lookup.adapter(elementType, Util.NO_ANNOTATIONS, null);
            ArrayAdapter adapter = new ArrayAdapter(elementClass, elementAdapter);
            return new NullSafeJsonAdapter<>(adapter);
        }
    };
    private final Class<?> elementClass;
    private final JsonAdapter<Object> elementAdapter;

    ArrayAdapter(Class<?> elementClass, JsonAdapter<Object> elementAdapter) {
        this.elementClass = elementClass;
        this.elementAdapter = elementAdapter;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        // The JSON array's length is unknown until endArray, so elements are first gathered in a
        // list. For int[] and [1,2,3], three Integers are collected, then new int[3] is filled,
        // with Array.set unboxing each one. A null element bound for a primitive array makes
        // Array.set throw IllegalArgumentException.
        List<Object> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            list.add(elementAdapter.fromJson(reader));
        }
        reader.endArray();
        Object array = Array.newInstance(elementClass, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writer.beginArray();
        // Array.get boxes primitive elements, so the element adapter always receives objects.
        for (int i = 0, size = Array.getLength(value); i < size; i++) {
            elementAdapter.toJson(writer, Array.get(value, i));
        }
        writer.endArray();
    }

    @Override
    public String toString() {
        return elementAdapter + ".array()";
    }
}
