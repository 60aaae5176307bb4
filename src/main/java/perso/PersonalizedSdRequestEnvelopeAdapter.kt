/*
 * Reads and writes PersonalizedSdRequestEnvelope, which pairs a string type with a nested
 * PersonalizedSdRequest. onResult writes the type and then the request, delegating the nested
 * object to the adapter chosen for PersonalizedSdRequest. read maps each property name to an int
 * through the FieldNameReader, and a JSON null clears the matching field.
 */
package perso

import com.google.gson.stream.JsonToken

class PersonalizedSdRequestEnvelopeAdapter(private var client: AdapterRegistry, private var config: FieldNameReader, private var types: FieldNameWriter) : PersoStepBase(), PersoStep {

    override fun onResult(emitter: ValueWriter, obj: Any?) {
        if (obj == null) {
            emitter.onNull()
            return
        }
        val envelope = obj as PersonalizedSdRequestEnvelope
        val gson = this.client
        val et = this.types
        emitter.onStart()
        // emit envelope.type
        if ((envelope as Any) !== envelope.type) {
            et.writeName(emitter, 39)
            RuntimeAdapters.forClass(gson, String::class.java, envelope.type).onResult(emitter, envelope.type)
        }
        // emit envelope.request
        if ((envelope as Any) !== envelope.request) {
            et.writeName(emitter, 216)
            // The nested request is written inside this envelope's object by the adapter chosen
            // from PersonalizedSdRequest and the current value.
            RuntimeAdapters.forClass(gson, PersonalizedSdRequest::class.java, envelope.request).onResult(emitter, envelope.request)
        }
        emitter.onEnd()
    }

    override fun read(`in`: ValueReader): Any? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.skipValue()
            return null
        }
        val envelope = PersonalizedSdRequestEnvelope()
        val gson = this.client
        val config = this.config
        `in`.beginObject()
        while (`in`.hasNext()) {
            val name = config.readNameIndex(`in`)
            val notNull = `in`.peek() != JsonToken.NULL
            when (name) {
                145 -> if (notNull) {
                    envelope.type = gson.adapterFor(TypeDescriptor.get(String::class.java)).read(`in`) as String?
                } else {
                    envelope.type = null
                    `in`.nextNull()
                }
                30 -> if (notNull) {
                    // The registry's PersonalizedSdRequest adapter reads the whole nested object,
                    // and its untyped result is cast back to PersonalizedSdRequest?.
                    envelope.request = gson.adapterFor(TypeDescriptor.get(PersonalizedSdRequest::class.java)).read(`in`) as PersonalizedSdRequest?
                } else {
                    envelope.request = null
                    `in`.nextNull()
                }
                // unknown field
                else -> `in`.skipValue()
            }
        }
        // endObject closes the envelope only after every property, nested request included, has
        // been consumed.
        `in`.endObject()
        return envelope
    }
}
