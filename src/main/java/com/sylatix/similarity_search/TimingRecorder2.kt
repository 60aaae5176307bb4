package com.sylatix.similarity_search

import com.sylatix.utils_data.BiometricModel

import kotlin.jvm.internal.Ref

import o.DeviceProperties

/**
 * A consumer that calculates the time difference between the start time and the current time and
 * saves it in the timings map with a key corresponding to the given [model].
 */
internal class TimingRecorder2(
    private val startTime: Ref.LongRef,
    private val timings: HashMap<DeduplicationTime, Long>,
    private val model: BiometricModel
) : DeviceProperties<Pair<*, *>> {
    override fun accept(o: Pair<*, *>) {
        val endTime = System.currentTimeMillis()
        // Repeated calls for the same modality overwrite the earlier timing. The start time is
        // read now, so later updates to the ref count.
        timings[DeduplicationTime(model.modality)] = endTime - startTime.element
    }
}
