/*
 * RxJava mapping that narrows a UiEvent to LivenessStatusEvent; any other subtype raises
 * ClassCastException, so items should first pass LivenessStatusMatcher.
 */
package com.sylatix.palm_recognition_sdk;

import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

public final class LivenessStatusCast implements Function {
	public static final LivenessStatusCast INSTANCE = new LivenessStatusCast();

	@Override
	public final Object apply(Object item) {
		UiEvent event = (UiEvent)item;

		if (event == null) {
			zzfr.RemoteActionCompatParcelizer("it");
		}

		return (LivenessStatusEvent)event;
	}
}
