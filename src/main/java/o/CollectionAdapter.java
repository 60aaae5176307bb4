/*
 * Reads and writes JSON arrays as Java collections, passing each element to the Moshi adapter for
 * the collection's element type. FACTORY matches only the exact interfaces List, Collection and
 * Set. A List or Collection is built as an ArrayList and a Set as a LinkedHashSet. Each anonymous
 * subclass supplies its container through newCollection, while the shared read and write loops
 * live in this base class.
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

abstract class CollectionAdapter<C extends Collection<T>, T> extends JsonAdapter<C> {
    public static final Factory FACTORY = new Factory() {
        @Override
        @Nullable
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations,
                                                 Moshi lookup) {
            // Raw types are compared by identity, so concrete types such as ArrayList or HashSet
            // fall through to other Moshi factories, as does any request with qualifier
            // annotations.
            Class<?> rawType = Types.getRawType(type);
            if (!annotations.isEmpty()) {
                return null;
            }
            if (rawType == List.class || rawType == Collection.class) {
                return new NullSafeJsonAdapter<>(collectionAdapter(type, lookup));
            }
            if (rawType == Set.class) {
                return new NullSafeJsonAdapter<>(setAdapter(type, lookup));
            }
            return null;
        }
    };
    private final JsonAdapter<T> elementAdapter;

    /**
     * Private, so the only subclasses are the anonymous ones made in collectionAdapter and
     * setAdapter.
     */
    private CollectionAdapter(JsonAdapter<T> elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    @Override public void toJson(JsonWriter writer, C value) throws IOException {
        writeCollection(writer, value);
    }

    @Override public C fromJson(JsonReader reader) throws IOException {
        return readCollection(reader);
    }

    abstract C newCollection();

    static <T> JsonAdapter<java.util.Collection<T>> collectionAdapter(
            Type type, Moshi lookup) {
        // Types.collectionElementType resolves the element type, such as String for List<String>,
        // and that adapter is looked up without qualifiers.
        JsonAdapter<T> elementAdapter =
                lookup.adapter(Types.collectionElementType(type, Collection.class),
                        Util.NO_ANNOTATIONS, null);
        return new CollectionAdapter<Collection<T>, T>(elementAdapter) {
            @Override Collection<T> newCollection() {
                return new ArrayList<>();
            }
        };
    }

    static <T> JsonAdapter<java.util.Set<T>> setAdapter(Type type, Moshi lookup) {
        JsonAdapter<T> elementAdapter =
                lookup.adapter(Types.collectionElementType(type, Collection.class),
                        Util.NO_ANNOTATIONS, null);
        return new CollectionAdapter<Set<T>, T>(elementAdapter) {
            // LinkedHashSet keeps elements in JSON order. add drops a repeated element, so
            // ["a","a"] reads as a one-element set, while the ArrayList variant keeps both.
            @Override Set<T> newCollection() {
                return new LinkedHashSet<>();
            }
        };
    }

    public final C readCollection(JsonReader reader) throws IOException {
        // Each call starts from a new container, since both subclasses return a fresh one from
        // newCollection.
        C result = newCollection();
        reader.beginArray();
        while (reader.hasNext()) {
            result.add(elementAdapter.fromJson(reader));
        }
        reader.endArray();
        return result;
    }

    public final void writeCollection(JsonWriter writer, C value) throws IOException {
        writer.beginArray();
        for (T element : value) {
            elementAdapter.toJson(writer, element);
        }
        writer.endArray();
    }

    @Override public String toString() {
        return elementAdapter + ".collection()";
    }
}
