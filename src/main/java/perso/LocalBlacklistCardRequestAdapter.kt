/*
 * Converts LocalBlacklistCardRequest, which has five string fields, to and from a streamed object.
 * onResult opens the object, writes value, config, detail, types and note in that order under
 * indexes handed to the FieldNameWriter, then closes it. read walks the properties in whatever
 * order they arrive, looks up an int for each name through the FieldNameReader, and assigns the
 * matching field. Both directions take their String adapters from the same AdapterRegistry.
 */
package perso

import com.google.gson.stream.JsonToken

class LocalBlacklistCardRequestAdapter(private var client: AdapterRegistry, private var config: FieldNameReader, private var types: FieldNameWriter) : PersoStepBase(), PersoStep {

    override fun onResult(emitter: ValueWriter, obj: Any?) {
        if (obj == null) {
            emitter.onNull()
            return
        }
        // Only null is handled before this cast, so passing any other type throws a
        // ClassCastException.
        val request = obj as LocalBlacklistCardRequest
        val gson = this.client
        val et = this.types
        emitter.onStart()
        // emit request.value
        if ((request as Any) !== request.value) {
            et.writeName(emitter, 381)
            RuntimeAdapters.forClass(gson, String::class.java, request.value).onResult(emitter, request.value)
        }
        // emit request.config
        if ((request as Any) !== request.config) {
            et.writeName(emitter, 293)
            RuntimeAdapters.forClass(gson, String::class.java, request.config).onResult(emitter, request.config)
        }
        // emit request.detail
        if ((request as Any) !== request.detail) {
            et.writeName(emitter, 280)
            RuntimeAdapters.forClass(gson, String::class.java, request.detail).onResult(emitter, request.detail)
        }
        // emit request.types
        if ((request as Any) !== request.types) {
            et.writeName(emitter, 72)
            RuntimeAdapters.forClass(gson, String::class.java, request.types).onResult(emitter, request.types)
        }
        // emit request.note
        if ((request as Any) !== request.note) {
            et.writeName(emitter, 64)
            RuntimeAdapters.forClass(gson, String::class.java, request.note).onResult(emitter, request.note)
        }
        emitter.onEnd()
    }

    override fun read(`in`: ValueReader): Any? {
        // A JSON null for the whole request is consumed, and the method returns null without
        // creating an object.
        if (`in`.peek() == JsonToken.NULL) {
            `in`.skipValue()
            return null
        }
        // The new request keeps whatever values its constructor gives for any field absent from
        // the input; only names that are present overwrite them.
        val request = LocalBlacklistCardRequest()
        val gson = this.client
        val config = this.config
        `in`.beginObject()
        while (`in`.hasNext()) {
            // The int from readNameIndex picks the branch; names the reader does not map to one of
            // these five numbers fall to skipValue, which discards their value.
            val name = config.readNameIndex(`in`)
            val notNull = `in`.peek() != JsonToken.NULL
            when (name) {
                229 -> if (notNull) {
                    request.value = gson.adapterFor(TypeDescriptor.get(String::class.java)).read(`in`) as String?
                } else {
                    // An explicit null overwrites any default with null; nextNull must still run
                    // so the reader moves past the null token.
                    request.value = null
                    `in`.nextNull()
                }
                301 -> if (notNull) {
                    request.config = gson.adapterFor(TypeDescriptor.get(String::class.java)).read(`in`) as String?
                } else {
                    request.config = null
                    `in`.nextNull()
                }
                115 -> if (notNull) {
                    request.detail = gson.adapterFor(TypeDescriptor.get(String::class.java)).read(`in`) as String?
                } else {
                    request.detail = null
                    `in`.nextNull()
                }
                172 -> if (notNull) {
                    request.types = gson.adapterFor(TypeDescriptor.get(String::class.java)).read(`in`) as String?
                } else {
                    request.types = null
                    `in`.nextNull()
                }
                38 -> if (notNull) {
                    request.note = gson.adapterFor(TypeDescriptor.get(String::class.java)).read(`in`) as String?
                } else {
                    request.note = null
                    `in`.nextNull()
                }
                // unknown field
                else -> `in`.skipValue()
            }
        }
        // endObject runs after the last property, so the reader ends positioned after this object.
        `in`.endObject()
        return request
    }
}
