/*
 * Each time it accepts a value, records the milliseconds elapsed since startTime into the caller's
 * timings map, under a DeduplicationTime key built from the model's modality; the accepted value
 * itself is ignored.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.BiometricModel;

import java.util.HashMap;

import o.DeviceProperties;

public final class TimingRecorder implements DeviceProperties {
    public final long startTime;
    public final HashMap timings;
    public final BiometricModel biometricModel;

    public TimingRecorder(long startTime, HashMap timings, BiometricModel biometricModel) {
        this.startTime = startTime;
        this.timings = timings;
        this.biometricModel = biometricModel;
    }

    @Override
    public final void accept(Object obj) {
        Number from = (Number) obj;
        long currentTime = System.currentTimeMillis();
        // For example, a startTime of 1000 and a current time of 1250 store 250.
        this.timings.put(new DeduplicationTime(this.biometricModel.getModality()), currentTime - this.startTime);
    }
}
