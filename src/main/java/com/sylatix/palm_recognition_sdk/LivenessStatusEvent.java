/*
 * UI event carrying a palm liveness verification result; a null status is reported under the name
 * livenessStatus.
 */
package com.sylatix.palm_recognition_sdk;

import o.zzfr;

public final class LivenessStatusEvent extends UiEvent {
	public final PalmVerificationResult status;

	public LivenessStatusEvent(PalmVerificationResult status) {
		super();
		if (status == null) {
			zzfr.RemoteActionCompatParcelizer("livenessStatus");
		}
		this.status = status;
	}

}
