package o

import com.google.gson.stream.JsonToken
import core.TypeKey

class ValueResponseAdapter(
    private val clientInfo: AdapterRegistry,
    private val config: FieldNameReader,
    private val errorTypes: FieldNameWriter
) : JsonTypeAdapter(), GeneratedAdapter {

    override fun write(context: JsonOutput, item: Any?) {
        // A null item is written as a JSON null, not as an empty object.
        if (item == null) {
            context.nullValue()
            return
        }
        item as ValueResponse
        val clientInfo = clientInfo
        val errorTypes = errorTypes

        with(context) {
            beginObject()
            // Identity check of the object against its own field, so the field is always written
            if ((item as Any) !== item.value) {
                // Field names are written by their index in the shared name table
                errorTypes.writeName(this, 293)
                RuntimeAdapters.forValue(clientInfo, String::class.java, item.value).write(this, item.value)
            }
            endObject()
        }
    }

    override fun read(fileNameIterator: JsonInput): Any? {
        // A JSON null reads back as a null result rather than an empty ValueResponse. skipValue
        // consumes the null token.
        if (fileNameIterator.peek() == JsonToken.NULL) {
            fileNameIterator.skipValue()
            return null
        }

        val item = ValueResponse()
        val clientInfo = clientInfo
        val jsonMetaTagProvides = config

        fileNameIterator.beginObject()
        while (fileNameIterator.hasNext()) {
            // Field names are read as their index in the shared name table
            val nextName = jsonMetaTagProvides.readNameIndex(fileNameIterator)
            // This peek happens before the value is consumed, so a null token is taken by nextNull
            // and never reaches the String adapter.
            val nextIsNotNull = fileNameIterator.peek() != JsonToken.NULL
            // Any other name is skipped along with its value, so extra input fields do not fail
            // the read.
            when (nextName) {
                301 -> {
                    if (nextIsNotNull) {
                        item.value = clientInfo.getAdapter(TypeKey.get(String::class.java)).read(fileNameIterator) as String?
                    } else {
                        item.value = null
                        fileNameIterator.nextNull()
                    }
                }
                else -> fileNameIterator.skipValue()
            }
        }
        fileNameIterator.endObject()
        return item
    }
}
