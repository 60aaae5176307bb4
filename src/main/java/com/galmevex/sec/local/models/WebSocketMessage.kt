package com.galmevex.sec.local.models

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import support.AdapterFactory
import support.CommandListToken
import o.FieldNameWriter
import o.FieldNameReader
import support.ResponseListToken
import java.io.Serializable

// Facilities for parsing, constructing, and serializing web socket protocol messages
// Field numbers passed to FieldNameReader and FieldNameWriter identify the json fields of each message
sealed class WebSocketMessage : Serializable {
    // Represents the type field defining the type of WebSocketMessage
    var type: String? = null
        private set

    constructor() : this(null)

    private constructor(type: String?) {
        this.type = type
    }

    // Reads the `type` field and skips any other field
    protected fun readUnknownField(gson: Gson, reader: JsonReader, n: Int) {
        // The null check comes before reading, so a json null clears `type` and is consumed, and
        // the loop moves on to the next name.
        val ent = (reader.peek() != JsonToken.NULL) // false when the value is a json null
        when (n) {
            // Only field 423 is `type`; every other unmatched name has its value skipped, so each
            // name consumes exactly one value and the reader stays in step.
            423 -> if (ent) {
                type = gson.getAdapter(String::class.java).read(reader)
            } else {
                type = null; reader.nextNull()
            }
            else -> reader.skipValue() // don't know what's coming
        }
    }

    protected fun writeType(gson: Gson, writer: JsonWriter, fieldNames: FieldNameWriter) {
        // `type` is written after each payload field. The readers loop over names, so they accept
        // the fields in any order.
        fieldNames.writeName(writer, 384)
        AdapterFactory.adapterFor(gson, String::class.java, type).write(writer, type)
    }

    // Command represents a `commands` type from the web socket protocol
    class Command : WebSocketMessage {
        /**
         * This is set only by the constructor or by `read`; it stays null when the field is absent
         * from the json.
         */
        var commands: List<String>? = null
            private set

        constructor() : super()

        constructor(type: String, commands: List<String>) : super(type) {
            this.commands = commands
        }

        // Writes a Command entity
        fun write(gson: Gson, writer: JsonWriter?, fieldNames: FieldNameWriter) {
            // The writer must be non-null here, or this throws before anything is written.
            writer!!.beginObject()
            fieldNames.writeName(writer, 173)
            AdapterFactory.tokenAdapterFor(gson, CommandListToken(), commands).write(writer, commands)
            writeType(gson, writer, fieldNames)
            writer.endObject()
        }

        fun read(gson: Gson, reader: JsonReader?, fieldNames: FieldNameReader) {
            reader!!.beginObject()
            while (reader.hasNext()) {
                val n = fieldNames.readNameIndex(reader)
                val ent = (reader.peek() != JsonToken.NULL) // false when the value is a json null
                when (n) {
                    // Any name the selector does not map to 43 falls to `readUnknownField`, which
                    // may still fill in `type`.
                    43 -> if (ent) {
                        commands = gson.getAdapter(CommandListToken()).read(reader) as List<String>?
                    } else {
                        commands = null; reader.nextNull()
                    }
                    else -> readUnknownField(gson, reader, n) // don't know what's coming
                }
            }
            reader.endObject()
        }
    }

    // Response represents a `responses` type from the web socket protocol
    class Response : WebSocketMessage {
        var responses: List<String>? = null
            private set

        constructor() : super()

        constructor(type: String, responses: List<String>) : super(type) {
            this.responses = responses
        }

        // Writes a Response entity
        fun write(gson: Gson, writer: JsonWriter?, fieldNames: FieldNameWriter) {
            writer!!.beginObject()
            fieldNames.writeName(writer, 227)
            AdapterFactory.tokenAdapterFor(gson, ResponseListToken(), responses).write(writer, responses)
            writeType(gson, writer, fieldNames)
            writer.endObject()
        }

        fun read(gson: Gson, reader: JsonReader?, fieldNames: FieldNameReader) {
            reader!!.beginObject()
            while (reader.hasNext()) {
                val n = fieldNames.readNameIndex(reader)
                val ent = (reader.peek() != JsonToken.NULL) // false when the value is a json null
                when (n) {
                    91 -> if (ent) {
                        responses = gson.getAdapter(ResponseListToken()).read(reader) as List<String>?
                    } else {
                        responses = null; reader.nextNull()
                    }
                    else -> readUnknownField(gson, reader, n) // don't know what's coming
                }
            }
            reader.endObject()
        }
    }

    // Id represents a `id` type from the web socket protocol
    class Id : WebSocketMessage {
        var value: String? = null
            private set

        constructor() : super()

        constructor(type: String, value: String) : super(type) {
            this.value = value
        }

        // Writes a Id entity
        fun write(gson: Gson, writer: JsonWriter?, fieldNames: FieldNameWriter) {
            writer!!.beginObject()
            fieldNames.writeName(writer, 188)
            AdapterFactory.adapterFor(gson, String::class.java, value).write(writer, value)
            writeType(gson, writer, fieldNames)
            writer.endObject()
        }

        fun read(gson: Gson, reader: JsonReader?, fieldNames: FieldNameReader) {
            reader!!.beginObject()
            while (reader.hasNext()) {
                val n = fieldNames.readNameIndex(reader)
                val ent = (reader.peek() != JsonToken.NULL) // false when the value is a json null
                when (n) {
                    303 -> if (ent) {
                        value = gson.getAdapter(String::class.java).read(reader)
                    } else {
                        value = null; reader.nextNull()
                    }
                    else -> readUnknownField(gson, reader, n) // don't know what's coming
                }
            }
            reader.endObject()
        }
    }

    // Status represents a `status` type from the web socket protocol
    class Status : WebSocketMessage {
        /**
         * `code` must be non-null when constructed, while `message` may be null. After `read`,
         * either can be null.
         */
        var code: String? = null
            private set
        var message: String? = null
            private set

        constructor() : super()

        constructor(type: String, code: String, message: String?) : super(type) {
            this.code = code
            this.message = message
        }

        // Writes a Status entity
        fun write(gson: Gson, writer: JsonWriter?, fieldNames: FieldNameWriter) {
            writer!!.beginObject()
            fieldNames.writeName(writer, 408)
            AdapterFactory.adapterFor(gson, String::class.java, code).write(writer, code)
            fieldNames.writeName(writer, 433)
            AdapterFactory.adapterFor(gson, String::class.java, message).write(writer, message)
            writeType(gson, writer, fieldNames)
            writer.endObject()
        }

        fun read(gson: Gson, reader: JsonReader?, fieldNames: FieldNameReader) {
            reader!!.beginObject()
            while (reader.hasNext()) {
                val n = fieldNames.readNameIndex(reader)
                val ent = (reader.peek() != JsonToken.NULL) // false when the value is a json null
                when (n) {
                    // Both fields use the same pattern: a json null sets the field to null and
                    // consumes the token.
                    168 -> if (ent) {
                        code = gson.getAdapter(String::class.java).read(reader)
                    } else {
                        code = null; reader.nextNull()
                    }
                    82 -> if (ent) {
                        message = gson.getAdapter(String::class.java).read(reader)
                    } else {
                        message = null; reader.nextNull()
                    }
                    else -> readUnknownField(gson, reader, n) // don't know what's coming
                }
            }
            reader.endObject()
        }
    }

    // Unknown represents a unregistered type from the web socket protocol
    class Unknown : WebSocketMessage {
        constructor() : super()
        constructor(type: String) : super(type)

        // Writes a unknown entity
        fun write(gson: Gson, writer: JsonWriter?, fieldNames: FieldNameWriter) {
            writer!!.beginObject()
            writeType(gson, writer, fieldNames)
            writer.endObject()
        }

        // Reads a unknown value
        fun read(gson: Gson, reader: JsonReader?, fieldNames: FieldNameReader) {
            // This has no payload fields, so every value except `type` is skipped.
            reader!!.beginObject()
            while (reader.hasNext()) {
                val n = fieldNames.readNameIndex(reader)
                readUnknownField(gson, reader, n)
            }
            reader.endObject()
        }
    }

    // companion object to allow for simple calls to parse and serialize
    companion object {
        val gson: Gson = GsonBuilder().create()

        // from parses a json string into the WebSocketMessage matching its type
        fun from(message: String): WebSocketMessage {
            // The first pass reads only `type`. The message is then parsed a second time as the
            // class that type selects.
            val msg = gson.fromJson(message, WebSocketMessage.Unknown::class.java)
            // If `type` is missing or a json null, this throws a NullPointerException rather than
            // falling to the else branch.
            return when (msg.type!!) {
                "id" -> gson.fromJson(message, Id::class.java)
                "commands" -> gson.fromJson(message, Command::class.java)
                "status" -> gson.fromJson(message, Status::class.java)
                else -> Unknown(msg.type!!)
            }
        }

        // to returns a json string of a response message
        fun to(apduResponses: List<String>): String {
            // `type` is always "responses" here, whatever the caller passes.
            val msg = Response("responses", apduResponses)
            // The runtime class is passed so Gson serializes the `Response` fields, not just those
            // of the declared type.
            return gson.toJson(msg, msg.javaClass)
        }
    }
}
