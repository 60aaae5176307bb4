/*
 * Converts CPCardData to and from a JSON object with a card status, a consumer device id and a
 * consumer device number. Writing emits each field name through the name writer by numeric index
 * and hands the value to the adapter looked up for its class. Reading maps each incoming name to
 * an index through the field-name reader, then fills a fresh CPCardData.
 */
package o

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken
import com.sylatix.compass.data.model.CPCardData
import com.sylatix.compass.domain.models.card.CardStatusEntity

class CPCardDataAdapter(
        private val gson: JsonConverter,
        private val fieldIndex: FieldNameReader,
        private val nameWriter: FieldNameWriter
) : JsonTypeAdapter<CPCardData>(), GeneratedJsonAdapter {

    override fun write(out: JsonStreamWriter, value: CPCardData?) {
        // A null card is written as a JSON null rather than an empty object.
        if (value == null) {
            out.nullValue()
            return
        }
        val value = value
        val gson = gson
        val nameWriter = nameWriter
        out.beginObject()
        // The instance is compared with its own field, so the field is written even when it is null
        if ((value as Any) !== value.cardStatus) {
            nameWriter.writeName(out, 260)
            val cardStatus1 = value.cardStatus
            TypeAdapterRuntime.adapterFor(gson, CardStatusEntity::class.java, cardStatus1)
                    .write(out, cardStatus1)
        }
        if ((value as Any) !== value.consumerDeviceId) {
            nameWriter.writeName(out, 381)
            val consumerDeviceId1 = value.consumerDeviceId
            TypeAdapterRuntime.adapterFor(gson, String::class.java, consumerDeviceId1)
                    .write(out, consumerDeviceId1)
        }
        if ((value as Any) !== value.consumerDeviceNumber) {
            nameWriter.writeName(out, 293)
            val consumerDeviceNumber1 = value.consumerDeviceNumber
            TypeAdapterRuntime.adapterFor(gson, String::class.java, consumerDeviceNumber1)
                    .write(out, consumerDeviceNumber1)
        }
        out.endObject()
    }

    override fun read(reader: JsonStreamReader): CPCardData? {
        // A JSON null is consumed with skipValue so the stream moves past it, and the result is
        // null instead of an empty CPCardData.
        if (reader.peek() === JsonToken.NULL) {
            reader.skipValue()
            return null
        }
        val _instance = CPCardData()
        val gson = gson
        val fieldIndex = fieldIndex
        reader.beginObject()
        while (reader.hasNext()) {
            // The index comes from the reader's own table and differs from the writer's for the
            // same field: consumerDeviceNumber is written under 293 but read under 301.
            val _index = fieldIndex.readNameIndex(reader)
            // A null value is not passed to an adapter. The field is set to null, and nextNull
            // consumes the token so the next hasNext sees the following name.
            val _isPresent = reader.peek() !== JsonToken.NULL
            // Unknown names have their value skipped. Fields missing from the JSON keep whatever
            // CPCardData() set, and a name that appears twice keeps its last value.
            when (_index) {
                301 -> {
                    if (_isPresent) {
                        _instance.consumerDeviceNumber = gson.getAdapter(TypeToken.get(String::class.java)).read(reader)
                    } else {
                        _instance.consumerDeviceNumber = null
                        reader.nextNull()
                    }
                }
                229 -> {
                    if (_isPresent) {
                        _instance.consumerDeviceId = gson.getAdapter(TypeToken.get(String::class.java)).read(reader)
                    } else {
                        _instance.consumerDeviceId = null
                        reader.nextNull()
                    }
                }
                189 -> {
                    if (_isPresent) {
                        _instance.cardStatus = gson.getAdapter(TypeToken.get(CardStatusEntity::class.java)).read(reader)
                    } else {
                        _instance.cardStatus = null
                        reader.nextNull()
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return _instance
    }
}
