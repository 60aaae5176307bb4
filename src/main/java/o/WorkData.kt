package o

import androidx.work.Data
import java.util.WeakHashMap

/** Input data of the kernel's work requests: WorkManager's Data. */
typealias WorkData = Data

/** The one-time request of WorkManager, as the kernel's scheduler names it. */
typealias OneTimeRequest = androidx.work.OneTimeWorkRequest

private val builderEntries = WeakHashMap<Data.Builder, MutableMap<String, Any?>>()

/** The values put on this builder, given to Data's constructor. */
val Data.Builder.entries: MutableMap<String, Any?>
    get() = synchronized(builderEntries) { builderEntries.getOrPut(this) { mutableMapOf() } }

/** Serializes [data] as WorkManager stores it; throws when it holds more than WorkManager takes. */
fun Data.Companion.serialize(data: Data): ByteArray = toByteArrayInternalV1(data)

fun Data.Companion.validate(data: Data): ByteArray = serialize(data)
