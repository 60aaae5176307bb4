/*
 * Converts a ConsumerIdsResponse to and from JSON, with field names written and read as numeric
 * indexes. Writing goes through the name writer, and each value is written by an adapter picked
 * for its runtime value. Reading pulls each name index from the name reader, fills the two
 * strings, and builds the response once the object closes.
 */
package o

import com.google.gson.stream.JsonToken

class ConsumerIdsResponseAdapter(
    private val clientInfo: AdapterRegistry,
    private val config: FieldNameReader,
    private val errorTypes: FieldNameWriter
) : JsonTypeAdapter(), GeneratedAdapter {

    /**
     * A null item writes a JSON null and no object.
     */
    override fun write(context: JsonOutput, item: Any?) {
        if (item == null) {
            context.nullValue()
            return
        }
        item as ConsumerIdsResponse
        val clientInfo = clientInfo
        val errorTypes = errorTypes

        with(context) {
            beginObject()
            // Identity checks of the object against its own fields, so both fields are always written
            if ((item as Any) !== item.consumerDeviceId) {
                // Writes consumerDeviceId under index 381, then its value.
                errorTypes.writeName(this, 381)
                // The adapter is chosen from the value itself with String as the declared type, so
                // the value is written by its own adapter.
                RuntimeAdapters.forValue(clientInfo, String::class.java, item.consumerDeviceId).write(this, item.consumerDeviceId)
            }
            if ((item as Any) !== item.consumerDeviceNumber) {
                // consumerDeviceNumber is written under index 293, which is not the index the
                // reader maps it from.
                errorTypes.writeName(this, 293)
                RuntimeAdapters.forValue(clientInfo, String::class.java, item.consumerDeviceNumber).write(this, item.consumerDeviceNumber)
            }
            endObject()
        }
    }

    /**
     * A JSON null is consumed and returns null instead of a response.
     */
    override fun read(fileNameIterator: JsonInput): Any? {
        if (fileNameIterator.peek() == JsonToken.NULL) {
            fileNameIterator.skipValue()
            return null
        }

        // A field absent from the input or given as JSON null stays null here, and the !! at the
        // return then throws: the response's fields are non-null.
        var consumerDeviceId: String? = null
        var consumerDeviceNumber: String? = null
        val clientInfo = clientInfo
        val jsonMetaTagProvides = config

        fileNameIterator.beginObject()
        while (fileNameIterator.hasNext()) {
            // Each name comes back as an int from the shared name table, not as text.
            val nextName = jsonMetaTagProvides.readNameIndex(fileNameIterator)
            // The null check is made before dispatch, so each branch can consume a null token
            // without calling an adapter.
            val nextIsNotNull = fileNameIterator.peek() != JsonToken.NULL
            when (nextName) {
                // Index 229 fills consumerDeviceId and 301 fills consumerDeviceNumber. Any other
                // index is skipped with its whole value.
                229 -> {
                    if (nextIsNotNull) {
                        consumerDeviceId = clientInfo.getAdapter(TypeKey.get(String::class.java)).read(fileNameIterator) as String?
                    } else {
                        consumerDeviceId = null
                        // The null token must still be consumed, or the next loop step would read
                        // it as a name.
                        fileNameIterator.nextNull()
                    }
                }
                301 -> {
                    if (nextIsNotNull) {
                        consumerDeviceNumber = clientInfo.getAdapter(TypeKey.get(String::class.java)).read(fileNameIterator) as String?
                    } else {
                        consumerDeviceNumber = null
                        fileNameIterator.nextNull()
                    }
                }
                else -> fileNameIterator.skipValue()
            }
        }
        // Closes the object only after every name in it has been consumed.
        fileNameIterator.endObject()
        return ConsumerIdsResponse(consumerDeviceId!!, consumerDeviceNumber!!)
    }
}
