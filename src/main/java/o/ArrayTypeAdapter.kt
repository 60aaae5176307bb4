/*
 * Converts between JSON arrays and Java arrays for Gson, including primitive arrays such as int[]
 * and arrays of generic element types. The shared FACTORY recognises array types, fetches Gson's
 * adapter for the component type and builds an adapter around it. read streams each JSON element
 * through that component adapter into a list, then copies the list into a new array of exactly
 * that length. write walks the array reflectively and emits one JSON element per slot. A JSON null
 * maps to a null array and back.
 */
package o

import com.google.gson.stream.JsonToken
import com.google.gson.reflect.TypeToken
import java.lang.reflect.GenericArrayType
import java.util.ArrayList

class ArrayTypeAdapter<E>(
    gson: Gson,
    elementTypeAdapter: TypeAdapter<E?>,
    private val componentType: Class<E>
) : TypeAdapter<Any?>() {
    /**
     * Both read and write go through this wrapped adapter, never through the constructor argument
     * directly.
     */
    private val elementTypeAdapter: TypeAdapter<E?> = TypeAdapterRuntimeTypeWrapper(gson, elementTypeAdapter, componentType)

    override fun read(reader: JsonReader): Any? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        val list = ArrayList<E?>()
        reader.beginArray()
        while (reader.hasNext()) {
            list.add(elementTypeAdapter.read(reader))
        }
        reader.endArray()
        // The array is sized only after endArray, because the element count is unknown until the
        // whole JSON array is consumed; for [1,2,3] with an int component the result is an int[3].
        val size = list.size
        // Primitive component types cannot be filled through an Object[] view
        return if (componentType.isPrimitive) {
            val array = java.lang.reflect.Array.newInstance(componentType, size)
            for (i in 0 until size) {
                // Array.set unboxes each element, so a JSON null inside an array of a primitive
                // type fails here.
                java.lang.reflect.Array.set(array, i, list[i])
            }
            array
        } else {
            @Suppress("UNCHECKED_CAST")
            list.toArray(java.lang.reflect.Array.newInstance(componentType, size) as Array<E>)
        }
    }

    override fun write(writer: JsonWriter, value: Any?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginArray()
        val length = java.lang.reflect.Array.getLength(value)
        for (i in 0 until length) {
            @Suppress("UNCHECKED_CAST")
            val element = java.lang.reflect.Array.get(value, i) as E?
            elementTypeAdapter.write(writer, element)
        }
        writer.endArray()
    }

    companion object {
        @JvmField
        val FACTORY: TypeAdapterFactory = object : TypeAdapterFactory {
            override fun <T> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
                val type = typeToken.type
                // Returning null lets Gson move on to other factories; both String[] (an array
                // Class) and List<String>[] (a GenericArrayType) pass this check.
                if (type !is GenericArrayType && !(type is Class<*> && type.isArray)) {
                    return null
                }

                val componentType = `$Gson$Types`.getArrayComponentType(type)
                val elementTypeAdapter = gson.getAdapter(TypeToken.get(componentType)) as TypeAdapter<Any?>
                val rawComponentType = `$Gson$Types`.getRawType(componentType)
                @Suppress("UNCHECKED_CAST")
                return ArrayTypeAdapter(gson, elementTypeAdapter, rawComponentType as Class<Any>) as? TypeAdapter<T>
            }
        }
    }
}
