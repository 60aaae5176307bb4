/*
 * Turns byte arrays into hex strings with Hex.encodeHex and back with Hex.decodeHex; JSON null
 * maps to a null array in both directions.
 */
package com.galmevex.sec.utils

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Byte arrays in JSON as hex text (APDUs, CINs).
 */
class HexTypeAdapter : TypeAdapter<ByteArray>() {
    override fun write(out: JsonWriter, value: ByteArray?) {
        if (value == null) out.nullValue() else out.value(Hex.encodeHex(value))
    }

    override fun read(reader: JsonReader): ByteArray? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Odd-length or non-hex text makes decodeHex throw IllegalArgumentException, which fails
        // the whole parse.
        return Hex.decodeHex(reader.nextString())
    }
}
