/*
 * Converts KpiOperationBatch objects to and from a streamed JSON-style object through ValueWriter
 * and ValueReader. onResult writes the flag first, then detail and list, each under a name that
 * the FieldNameWriter produces from a numeric index. read reads each property name through the
 * FieldNameReader as an int and fills a new KpiOperationBatch. The AdapterRegistry supplies the
 * nested adapters in both directions, and the list is typed by a KpiOperationListType descriptor
 * rather than a plain class.
 */
package perso

import com.google.gson.stream.JsonToken

class KpiOperationBatchAdapter(private var client: AdapterRegistry, private var config: FieldNameReader, private var types: FieldNameWriter) : PersoStepBase(), PersoStep {

    override fun onResult(emitter: ValueWriter, obj: Any?) {
        if (obj == null) {
            emitter.onNull()
            return
        }
        val personalizeSettings = obj as KpiOperationBatch
        val gson = this.client
        val et = this.types
        emitter.onStart()
        // emit personalizeSettings.flag
        et.writeName(emitter, 348)
        // The flag has no self-reference check, so it is written on every call; its adapter is
        // chosen from the primitive boolean class and the current value.
        RuntimeAdapters.forClass(gson, java.lang.Boolean.TYPE, personalizeSettings.flag).onResult(emitter, personalizeSettings.flag)
        // emit personalizeSettings.detail
        if ((personalizeSettings as Any) !== personalizeSettings.detail) {
            et.writeName(emitter, 465)
            RuntimeAdapters.forClass(gson, String::class.java, personalizeSettings.detail).onResult(emitter, personalizeSettings.detail)
        }
        // emit personalizeSettings.list
        if ((personalizeSettings as Any) !== personalizeSettings.list) {
            et.writeName(emitter, 74)
            RuntimeAdapters.forType(gson, KpiOperationListType(), personalizeSettings.list).onResult(emitter, personalizeSettings.list)
        }
        emitter.onEnd()
    }

    override fun read(`in`: ValueReader): Any? {
        // A JSON null in place of the whole object is consumed here, and read returns null rather
        // than an empty KpiOperationBatch.
        if (`in`.peek() == JsonToken.NULL) {
            `in`.skipValue()
            return null
        }
        val personalizeSettings = KpiOperationBatch()
        val gson = this.client
        val config = this.config
        `in`.beginObject()
        while (`in`.hasNext()) {
            val name = config.readNameIndex(`in`)
            // notNull is taken before dispatch because each branch must either read a value or
            // consume the null token itself; otherwise the next readNameIndex would land on a
            // value instead of a name.
            val notNull = `in`.peek() != JsonToken.NULL
            when (name) {
                // a null flag keeps its current value
                348 -> if (notNull) {
                    personalizeSettings.flag = gson.adapterFor(TypeDescriptor.get(java.lang.Boolean::class.java)).read(`in`) as Boolean?
                } else {
                    `in`.nextNull()
                }
                382 -> if (notNull) {
                    personalizeSettings.detail = gson.adapterFor(TypeDescriptor.get(String::class.java)).read(`in`) as String?
                } else {
                    personalizeSettings.detail = null
                    `in`.nextNull()
                }
                132 -> if (notNull) {
                    personalizeSettings.list = gson.adapterFor(KpiOperationListType()).read(`in`) as List<KpiOperationModel>?
                } else {
                    personalizeSettings.list = null
                    `in`.nextNull()
                }
                // unknown field
                else -> `in`.skipValue()
            }
        }
        `in`.endObject()
        return personalizeSettings
    }
}
