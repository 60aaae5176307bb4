/*
 * Converts PersonalizedSdRequest to and from JSON through a streaming reader and writer, one
 * property at a time, with no reflection. write emits the ten non-transient properties in
 * alphabetical order of their names: errorTypes writes each key by number and a RuntimeAdapters
 * lookup writes each value. read starts from a default-constructed request and overwrites only the
 * properties whose keys config maps to a handled id. The @Transient properties are neither written
 * nor read, so after a round trip they hold their defaults.
 */
package o

import com.google.gson.stream.JsonToken
import com.sylatix.compass.data.model.service.request.PacketStatus

// Hands a value on without Kotlin's runtime null check, since the JSON may hold null for a property declared non-null
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedValue(value: Any?): T = value as T

/**
 * gson supplies adapters for the leaf types, config turns incoming keys into ids, and errorTypes
 * writes outgoing keys; all three are fixed for the adapter's life.
 */
class PersonalizedSdRequestAdapter(
    private val gson: JsonConverter,
    private val config: FieldNameIndex,
    private val errorTypes: FieldNameWriter
) : JsonTypeAdapter(), GeneratedAdapter {


    /**
     * A null value becomes a JSON null; any other value must be a PersonalizedSdRequest, or the
     * cast throws before beginObject, so no partial object is started.
     */
    override fun write(
        out: JsonOutput,
        value: Any?
    ) {
        when {
            value == null -> out.nullValue()
            else -> {
                val postValue = value as PersonalizedSdRequest
                out.beginObject()
                // The object is never identical to one of its own fields, so every field is written, null or not
                if ((postValue as Any) !== postValue.cpAccounts) {
                    // Key for cpAccounts; a fresh ProdConfigListAdapter is built on every write
                    // and handed to RuntimeAdapters together with the list itself.
                    errorTypes.writeName(out, 15)
                    val typeAdapter =
                        ProdConfigListAdapter()
                    RuntimeAdapters.forType(
                        gson, typeAdapter, postValue.cpAccounts
                    ).write(out, postValue.cpAccounts)
                }
                if ((postValue as Any) !== postValue.createdAt) {
                    errorTypes.writeName(out, 122)
                    RuntimeAdapters.forClass(
                        gson, String::class.java, postValue.createdAt
                    ).write(out, postValue.createdAt)
                }
                if ((postValue as Any) !== postValue.endedSyncingAt) {
                    errorTypes.writeName(out, 291)
                    RuntimeAdapters.forClass(
                        gson, String::class.java, postValue.endedSyncingAt
                    ).write(out, postValue.endedSyncingAt)
                }
                // The Int properties have no identity guard and are always written, looked up by
                // the primitive int class; a default request writes 0 here.
                errorTypes.writeName(out, 317)
                RuntimeAdapters.forClass(
                    gson, Int::class.javaPrimitiveType!!, postValue.failedAttempts
                ).write(out, postValue.failedAttempts)
                if ((postValue as Any) !== postValue.lastFailedAttemptReason) {
                    errorTypes.writeName(out, 389)
                    RuntimeAdapters.forClass(
                        gson, String::class.java, postValue.lastFailedAttemptReason
                    ).write(out, postValue.lastFailedAttemptReason)
                }
                if ((postValue as Any) !== postValue.localBlacklistedCards) {
                    errorTypes.writeName(out, 133)
                    RuntimeAdapters.forType(
                        gson, LocalBlacklistCardListAdapter(), postValue.localBlacklistedCards
                    ).write(out, postValue.localBlacklistedCards)
                }
                if ((postValue as Any) !== postValue.packetId) {
                    errorTypes.writeName(out, 277)
                    RuntimeAdapters.forClass(
                        gson, String::class.java, postValue.packetId
                    ).write(out, postValue.packetId)
                }
                errorTypes.writeName(out, 192)
                RuntimeAdapters.forClass(
                    gson, Int::class.javaPrimitiveType!!, postValue.packetSize
                ).write(out, postValue.packetSize)
                if ((postValue as Any) !== postValue.startedSyncingAt) {
                    errorTypes.writeName(out, 250)
                    RuntimeAdapters.forClass(
                        gson, String::class.java, postValue.startedSyncingAt
                    ).write(out, postValue.startedSyncingAt)
                }
                // syncStatus is written last, looked up by the PacketStatus class, so its JSON
                // form is whatever the adapter for that class produces; endObject then closes the
                // object.
                if ((postValue as Any) !== postValue.syncStatus) {
                    errorTypes.writeName(out, 478)
                    RuntimeAdapters.forClass(
                        gson, PacketStatus::class.java, postValue.syncStatus
                    ).write(out, postValue.syncStatus)
                }
                out.endObject()
            }
        }
    }

    /**
     * A top-level JSON null is skipped and yields null; otherwise the reader must be at an object
     * start, and exactly one object is consumed through its closing brace.
     */
    override fun read(reader: JsonInput): Any? {
        if (reader.peek() === JsonToken.NULL) {
            reader.skipValue()
            return null
        }

        // Starting from a default instance means absent keys keep their defaults: JSON holding
        // only packetId gives syncStatus OPENED, packetSize 0, empty lists and a createdAt taken
        // now.
        val rtn =
            PersonalizedSdRequest()
        reader.beginObject()

        while (reader.hasNext()) {
            // Maps the next key to an id and leaves the reader at its value; notNull is taken
            // before any branch runs, because every branch must consume that value either way.
            val i = config.nextFieldId(reader)
            val notNull = reader.peek() !== JsonToken.NULL
            when (i) {
                372 -> {
                    if (notNull) {
                        rtn.syncStatus = uncheckedValue(gson.getAdapter(TypeDescriptor.get(PacketStatus::class.java)).read(
                            reader
                        ))
                    } else {
                        rtn.syncStatus = uncheckedValue(null)
                        // nextNull consumes the null token; without it, the next nextFieldId call
                        // would land on a value instead of a key.
                        reader.nextNull()
                    }
                }
                460 -> {
                    if (notNull) {
                        rtn.packetId = uncheckedValue(gson.getAdapter(TypeDescriptor.get(String::class.java)).read(
                            reader
                        ))
                    } else {
                        rtn.packetId = uncheckedValue(null)
                        reader.nextNull()
                    }
                }
                // Read through the boxed Integer adapter and unboxed by the cast; a JSON null is
                // consumed but leaves packetSize as it was, 0 for a fresh request.
                72 -> {
                    if (notNull) {
                        rtn.packetSize = gson.getAdapter(TypeDescriptor.get(Int::class.javaObjectType)).read(
                            reader
                        ) as Int
                    } else reader.nextNull()
                }
                17 -> {
                    if (notNull) {
                        rtn.createdAt = uncheckedValue(gson.getAdapter(TypeDescriptor.get(String::class.java)).read(
                            reader
                        ))
                    } else {
                        rtn.createdAt = uncheckedValue(null)
                        reader.nextNull()
                    }
                }
                413 -> {
                    if (notNull) {
                        rtn.startedSyncingAt = gson.getAdapter(TypeDescriptor.get(String::class.java))
                            .read(reader) as String?
                    } else {
                        rtn.startedSyncingAt = null
                        reader.nextNull()
                    }
                }
                215 -> {
                    if (notNull) {
                        rtn.endedSyncingAt = gson.getAdapter(TypeDescriptor.get(String::class.java)).read(
                            reader
                        ) as String?
                    } else {
                        rtn.endedSyncingAt = null
                        reader.nextNull()
                    }
                }
                // Works like packetSize, so {"failedAttempts": null} leaves the count at 0.
                446 -> {
                    if (notNull) {
                        rtn.failedAttempts = gson.getAdapter(TypeDescriptor.get(Int::class.javaObjectType))
                            .read(reader) as Int
                    } else reader.nextNull()
                }
                445 -> {
                    if (notNull) {
                        rtn.lastFailedAttemptReason = gson.getAdapter(
                            TypeDescriptor.get(
                                String::class.java
                            )
                        ).read(reader) as String?
                    } else {
                        rtn.lastFailedAttemptReason = null
                        reader.nextNull()
                    }
                }
                // The list branches build a new list adapter for each occurrence of the key and
                // store the list it returns, replacing the default empty ArrayList rather than
                // adding to it.
                25 -> {
                    if (notNull) {
                        rtn.localBlacklistedCards = uncheckedValue(gson.getAdapter(
                            LocalBlacklistCardListAdapter()
                        ).read(reader))
                    } else {
                        rtn.localBlacklistedCards = uncheckedValue(null)
                        reader.nextNull()
                    }
                }
                220 -> {
                    if (notNull) {
                        rtn.cpAccounts = uncheckedValue(gson.getAdapter(
                            ProdConfigListAdapter()
                        ).read(reader))
                    } else {
                        rtn.cpAccounts = uncheckedValue(null)
                        reader.nextNull()
                    }
                }
                else -> {
                    // Keys config doesn't map, and ids with no branch, are skipped, so unknown
                    // properties are ignored.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; if a key appeared twice, the later value overwrote the
        // earlier one.
        reader.endObject()
        return rtn
    }
}
