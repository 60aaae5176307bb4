package o

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken

class FaceModelAdapter(
        private val gson: JsonConverter,
        private val fieldIndex: FieldNameReader,
        private val nameWriter: FieldNameWriter
) : JsonTypeAdapter<FaceModel>(), GeneratedJsonAdapter {

    override fun write(out: JsonStreamWriter, value: FaceModel?) {
        if (value == null) {
            out.nullValue()
            return
        }
        val value = value
        val gson = gson
        val nameWriter = nameWriter
        out.beginObject()
        // Unlike vendor, hash has no guard, so it is always written, and always first.
        nameWriter.writeName(out, 399)
        val hash1 = value.hash
        // A null hash array still goes through the adapter lookup, and that adapter writes it.
        TypeAdapterRuntime.adapterFor(gson, ByteArray::class.java, hash1)
                .write(out, hash1)
        // The instance is compared with its own field, so the field is written even when it is null
        if ((value as Any) !== value.vendor) {
            nameWriter.writeName(out, 342)
            val vendor1 = value.vendor
            TypeAdapterRuntime.adapterFor(gson, String::class.java, vendor1)
                    .write(out, vendor1)
        }
        out.endObject()
    }

    override fun read(reader: JsonStreamReader): FaceModel? {
        // A JSON null yields null; otherwise a fresh FaceModel is filled in.
        if (reader.peek() === JsonToken.NULL) {
            reader.skipValue()
            return null
        }
        val _instance = FaceModel()
        val gson = gson
        val fieldIndex = fieldIndex
        reader.beginObject()
        while (reader.hasNext()) {
            val _index = fieldIndex.readNameIndex(reader)
            // Explicit nulls set the field to null and are consumed with nextNull so the loop
            // moves on.
            val _isPresent = reader.peek() !== JsonToken.NULL
            // 458 and 356 come from fieldIndex and are unrelated to the 399 and 342 passed to
            // nameWriter.
            when (_index) {
                458 -> {
                    if (_isPresent) {
                        _instance.vendor = gson.getAdapter(TypeToken.get(String::class.java)).read(reader)
                    } else {
                        _instance.vendor = null
                        reader.nextNull()
                    }
                }
                356 -> {
                    if (_isPresent) {
                        _instance.hash = gson.getAdapter(TypeToken.get(ByteArray::class.java)).read(reader)
                    } else {
                        _instance.hash = null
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
