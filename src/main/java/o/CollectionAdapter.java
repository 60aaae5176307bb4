package o;

import com.squareup.moshi.JsonReader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

abstract class CollectionAdapter<C extends Collection<T>, T> extends ValueAdapter<C> {
    public static final Factory FACTORY = new Factory() {
        @Override
        @Nullable
        public ValueAdapter<?> create(Type type, Set<? extends Annotation> annotations,
                                                 AdapterLookup lookup) {
            Class<?> rawType = TypeUtil.rawType(type);
            if (!annotations.isEmpty()) {
                return null;
            }
            if (rawType == List.class || rawType == Collection.class) {
                return new NullSafeAdapter<>(collectionAdapter(type, lookup));
            }
            if (rawType == Set.class) {
                return new NullSafeAdapter<>(setAdapter(type, lookup));
            }
            return null;
        }
    };
    private final ValueAdapter<T> elementAdapter;

    private CollectionAdapter(ValueAdapter<T> elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    @Override public void toJson(ValueWriter writer, C value) {
        writeCollection(writer, value);
    }

    @Override public C fromJson(JsonReader reader) {
        return readCollection(reader);
    }

    abstract C newCollection();

    static <T> ValueAdapter<java.util.Collection<T>> collectionAdapter(
            Type type, AdapterLookup lookup) {
        ValueAdapter<T> elementAdapter =
                lookup.adapter(TypeUtil.collectionElementType(type, Collection.class),
                        AnnotationUtil.NO_ANNOTATIONS, null);
        return new CollectionAdapter<Collection<T>, T>(elementAdapter) {
            @Override Collection<T> newCollection() {
                return new ArrayList<>();
            }
        };
    }

    static <T> ValueAdapter<java.util.Set<T>> setAdapter(Type type, AdapterLookup lookup) {
        ValueAdapter<T> elementAdapter =
                lookup.adapter(TypeUtil.collectionElementType(type, Collection.class),
                        AnnotationUtil.NO_ANNOTATIONS, null);
        return new CollectionAdapter<Set<T>, T>(elementAdapter) {
            @Override Set<T> newCollection() {
                return new LinkedHashSet<>();
            }
        };
    }

    public final C readCollection(JsonReader reader) {
        C result = newCollection();
        reader.beginArray();
        while (reader.hasNext()) {
            result.add(elementAdapter.fromJson(reader));
        }
        reader.endArray();
        return result;
    }

    public final void writeCollection(ValueWriter writer, C value) {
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
