/*
 * RxJava BiFunction that joins one PalmSampleData and one PalmScanEvent into a Kotlin Pair,
 * keeping that order so the capture result comes first and the finish event second.
 */
package com.sylatix.palm_recognition_sdk;

import kotlin.Pair;

import io.reactivex.rxjava3.functions.BiFunction;
import o.zzfr;

public final class CaptureResultPairer implements BiFunction {
	/**
	 * Holds no state, so one shared instance serves every caller.
	 */
	public static final CaptureResultPairer INSTANCE = new CaptureResultPairer();

	@Override
	public final Object apply(Object first, Object second) {
		PalmSampleData captureResult = (PalmSampleData)first;

		if (captureResult == null) {
			zzfr.RemoteActionCompatParcelizer("captureResult");
		}

		PalmScanEvent captureFinished = (PalmScanEvent)second;

		if (captureFinished == null) {
			zzfr.RemoteActionCompatParcelizer("captureFinished");
		}

		return new Pair<>(captureResult, captureFinished);
	}
}
