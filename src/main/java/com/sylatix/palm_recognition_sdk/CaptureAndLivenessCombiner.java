/*
 * Three-input combiner that pairs a palm capture result with a liveness status event; the third
 * input, a PalmScanEvent, must be non-null but is then dropped. The class holds no state, so the
 * one shared INSTANCE serves every caller.
 */
package com.sylatix.palm_recognition_sdk;

import kotlin.Pair;

import o.Preconditions;
import o.TriFunction;

public final class CaptureAndLivenessCombiner implements TriFunction {
    public static final CaptureAndLivenessCombiner INSTANCE = new CaptureAndLivenessCombiner();

    @Override
    public final Object apply(Object first, Object second, Object third) {

        // The casts are unchecked, so an argument of another type fails with a ClassCastException
        // before any null check runs.
        PalmSampleData captureResult = (PalmSampleData) first;
        LivenessStatusEvent livenessFinished = (LivenessStatusEvent) second;
        PalmScanEvent scanEvent = (PalmScanEvent) third;
        if (captureResult == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("captureResult")),
                    Preconditions.class.getName());
        } else if (livenessFinished == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("livenessFinished")),
                    Preconditions.class.getName());
        } else if (scanEvent == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("<anonymous parameter 2>")),
                    Preconditions.class.getName());
        } else {
            // The scan event is not part of the pair; it only has to be present for the result to
            // be produced.
            return new Pair<>(captureResult, livenessFinished);
        }
    }
}
