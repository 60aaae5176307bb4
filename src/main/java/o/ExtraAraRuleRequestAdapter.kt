/*
 * Reads and writes ExtraAraRuleRequest as a JSON object holding a consumer device number and a
 * CpQrStatus. The write path emits each name by index through the name writer and passes the value
 * to the adapter found for its class. The read path turns each name into an index through the
 * field-name reader, fills a new ExtraAraRuleRequest and skips names it does not know.
 */
package o

import com.google.gson.TypeAdapter as JsonTypeAdapter
import com.google.gson.stream.JsonReader as JsonStreamReader
import com.google.gson.stream.JsonWriter as JsonStreamWriter
import o.GeneratedAdapter as GeneratedJsonAdapter
import o.RuntimeAdapters as TypeAdapterRuntime
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken
import com.sylatix.compass.domain.models.CpQrStatus

class ExtraAraRuleRequestAdapter(
        private val gson: JsonConverter,
        private val fieldIndex: FieldNameReader,
        private val nameWriter: FieldNameWriter
) : JsonTypeAdapter<ExtraAraRuleRequest>(), GeneratedJsonAdapter {

    override fun write(out: JsonStreamWriter, value: ExtraAraRuleRequest?) {
        if (value == null) {
            out.nullValue()
            return
        }
        val value = value
        val gson = gson
        val nameWriter = nameWriter
        out.beginObject()
        // The instance is compared with its own field, so the field is written even when it is null
        if ((value as Any) !== value.consumerDeviceNumber) {
            nameWriter.writeName(out, 293)
            val consumerDeviceNumber1 = value.consumerDeviceNumber
            TypeAdapterRuntime.adapterFor(gson, String::class.java, consumerDeviceNumber1)
                    .write(out, consumerDeviceNumber1)
        }
        if ((value as Any) !== value.status) {
            // Status is written under index 260 and read back under 189, the same pair that
            // CPCardDataAdapter uses for cardStatus.
            nameWriter.writeName(out, 260)
            val status1 = value.status
            TypeAdapterRuntime.adapterFor(gson, CpQrStatus::class.java, status1)
                    .write(out, status1)
        }
        out.endObject()
    }

    override fun read(reader: JsonStreamReader): ExtraAraRuleRequest? {
        // On a JSON null the token is consumed and null is returned, so an absent request never
        // becomes an empty object.
        if (reader.peek() === JsonToken.NULL) {
            reader.skipValue()
            return null
        }
        val _instance = ExtraAraRuleRequest()
        val gson = gson
        val fieldIndex = fieldIndex
        reader.beginObject()
        while (reader.hasNext()) {
            val _index = fieldIndex.readNameIndex(reader)
            // A null value sets the field to null and nextNull consumes it. An unknown index skips
            // its value, and a name seen twice keeps its last value.
            val _isPresent = reader.peek() !== JsonToken.NULL
            when (_index) {
                301 -> {
                    if (_isPresent) {
                        _instance.consumerDeviceNumber = gson.getAdapter(TypeToken.get(String::class.java)).read(reader)
                    } else {
                        _instance.consumerDeviceNumber = null
                        reader.nextNull()
                    }
                }
                189 -> {
                    if (_isPresent) {
                        _instance.status = gson.getAdapter(TypeToken.get(CpQrStatus::class.java)).read(reader)
                    } else {
                        _instance.status = null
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
