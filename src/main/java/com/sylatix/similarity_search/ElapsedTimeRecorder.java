/*
 * Stores the milliseconds elapsed since `startTimeMillis` into the `timings` map on each success,
 * keyed by a DeduplicationTime built from the modality. The emitted value is only checked for
 * null.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.Modality;

import java.util.HashMap;

import o.NullChecks;
import io.reactivex.rxjava3.functions.Consumer;

public final class ElapsedTimeRecorder implements Consumer {
    public final long startTimeMillis;
    public final HashMap timings;
    public final Modality modality;

    public ElapsedTimeRecorder(long startTimeMillis, HashMap timings, Modality modality) {
        this.startTimeMillis = startTimeMillis;
        this.timings = timings;
        this.modality = modality;
    }

    @Override
    public final void accept(Object input) {
        if (input == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("it")), NullChecks.class.getName());
        }
        long currentTime = System.currentTimeMillis();
        long startTimeMillis = this.startTimeMillis;
        // Example: a start of 1000 and a success at 1250 store the value 250 under the key.
        timings.put(new DeduplicationTime(modality), currentTime - startTimeMillis);
    }
}
