/*
 * Lets Gson read and write any Collection type as a JSON array. The factory declines
 * non-collection types by returning null. Otherwise it resolves the element type from the declared
 * generic type, fetches that element's adapter and obtains a constructor for the concrete
 * collection from ConstructorConstructor. The private adapter writes elements in the collection's
 * iteration order, and on read it fills a newly constructed collection one element at a time.
 */
package o

import com.google.gson.stream.JsonToken
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class CollectionTypeAdapterFactory(private val constructorConstructor: ConstructorConstructor) : TypeAdapterFactory {
    override fun <T> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
        val type = typeToken.type
        val rawType = typeToken.rawType

        if (!Collection::class.java.isAssignableFrom(rawType)) {
            return null
        }

        // For a List<String> token this yields String, and that adapter then handles every
        // element.
        val elementType = `$Gson$Types`.getCollectionElementType(type, rawType)
        val elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType)) as TypeAdapter<Any?>

        @Suppress("UNCHECKED_CAST")
        val constructor = constructorConstructor.get(typeToken) as ObjectConstructor<out Collection<Any?>>

        return CollectionTypeAdapter(gson, elementType, elementTypeAdapter, constructor) as? TypeAdapter<T>
    }

    private class CollectionTypeAdapter<E>(
        gson: Gson,
        elementType: Type,
        elementTypeAdapter: TypeAdapter<E?>,
        private val objectConstructor: ObjectConstructor<out Collection<E?>>
    ) : TypeAdapter<Any?>() {
        private val elementTypeAdapter: TypeAdapter<E?> = TypeAdapterRuntimeTypeWrapper(gson, elementTypeAdapter, elementType)

        override fun write(out: JsonWriter, value: Any?) {
            val collection = value as Collection<*>?
            if (collection == null) {
                out.nullValue()
                return
            }

            out.beginArray()
            @Suppress("UNCHECKED_CAST")
            val typedCollection = collection as Collection<E?>
            typedCollection.forEach { element ->
                elementTypeAdapter.write(out, element)
            }
            out.endArray()
        }

        override fun read(reader: JsonReader): Any? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }

            @Suppress("UNCHECKED_CAST")
            val collection = objectConstructor.construct() as MutableCollection<E?>
            reader.beginArray()
            while (reader.hasNext()) {
                collection.add(elementTypeAdapter.read(reader))
            }
            reader.endArray()
            return collection
        }
    }
}
