/*
 * RxJava predicate that keeps only LivenessStatusEvent items and drops every other UiEvent, so a
 * later cast to LivenessStatusEvent, as in LivenessStatusCast, cannot fail.
 */
package com.sylatix.palm_recognition_sdk;

import io.reactivex.rxjava3.functions.Predicate;
import o.zzfr;

public final class LivenessStatusMatcher implements Predicate {
	public static final LivenessStatusMatcher INSTANCE = new LivenessStatusMatcher();

	@Override
	public final boolean test(Object item) {
		boolean matches = false;
		UiEvent event = (UiEvent)item;
		if (event == null) {
			zzfr.RemoteActionCompatParcelizer("it");
		}

		if (event instanceof LivenessStatusEvent) {
			matches = true;
		}

		return matches;
	}
}
