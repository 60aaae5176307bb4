/*
 * Serializes and deserializes KpiOperationModel, whose four fields are all strings. onResult
 * writes config, types, value and detail in that order, each under a name index passed to the
 * FieldNameWriter. read maps each incoming property name to an int through the FieldNameReader and
 * assigns the matching field. String values come from the AdapterRegistry's String adapter, and
 * the result is cast back to String?.
 */
package perso

import com.google.gson.stream.JsonToken

class KpiOperationModelAdapter(private var client: AdapterRegistry, private var config: FieldNameReader, private var types: FieldNameWriter) : PersoStepBase(), PersoStep {

    override fun onResult(emitter: ValueWriter, obj: Any?) {
        if (obj == null) {
            emitter.onNull()
            return
        }
        val psp = obj as KpiOperationModel
        val gson = this.client
        val et = this.types
        emitter.onStart()
        // emit psp.config
        if ((psp as Any) !== psp.config) {
            et.writeName(emitter, 408)
            RuntimeAdapters.forClass(gson, String::class.java, psp.config).onResult(emitter, psp.config)
        }
        // emit psp.types
        if ((psp as Any) !== psp.types) {
            et.writeName(emitter, 433)
            RuntimeAdapters.forClass(gson, String::class.java, psp.types).onResult(emitter, psp.types)
        }
        // emit psp.value
        if ((psp as Any) !== psp.value) {
            et.writeName(emitter, 143)
            RuntimeAdapters.forClass(gson, String::class.java, psp.value).onResult(emitter, psp.value)
        }
        // emit psp.detail
        if ((psp as Any) !== psp.detail) {
            et.writeName(emitter, 260)
            RuntimeAdapters.forClass(gson, String::class.java, psp.detail).onResult(emitter, psp.detail)
        }
        emitter.onEnd()
    }

    override fun read(`in`: ValueReader): Any? {
        // A top-level null is skipped and yields null, so callers get no KpiOperationModel for it.
        if (`in`.peek() == JsonToken.NULL) {
            `in`.skipValue()
            return null
        }
        val psp = KpiOperationModel()
        val gson = this.client
        val config = this.config
        `in`.beginObject()
        while (`in`.hasNext()) {
            // readNameIndex consumes the property name; the case numbers below follow the reader's
            // own numbering, which differs from the indexes given to writeName in onResult.
            val name = config.readNameIndex(`in`)
            val notNull = `in`.peek() != JsonToken.NULL
            when (name) {
                168 -> if (notNull) {
                    psp.config = gson.adapterFor(TypeDescriptor.get(String::class.java)).read(`in`) as String?
                } else {
                    // Unlike the flag in the batch adapter, an explicit JSON null clears the
                    // field, and nextNull then consumes the null token.
                    psp.config = null
                    `in`.nextNull()
                }
                82 -> if (notNull) {
                    psp.types = gson.adapterFor(TypeDescriptor.get(String::class.java)).read(`in`) as String?
                } else {
                    psp.types = null
                    `in`.nextNull()
                }
                55 -> if (notNull) {
                    psp.value = gson.adapterFor(TypeDescriptor.get(String::class.java)).read(`in`) as String?
                } else {
                    psp.value = null
                    `in`.nextNull()
                }
                189 -> if (notNull) {
                    psp.detail = gson.adapterFor(TypeDescriptor.get(String::class.java)).read(`in`) as String?
                } else {
                    psp.detail = null
                    `in`.nextNull()
                }
                // unknown field
                else -> `in`.skipValue()
            }
        }
        // endObject is reached only after hasNext reports no more names, and it closes the object
        // opened by beginObject.
        `in`.endObject()
        return psp
    }
}
