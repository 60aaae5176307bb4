/*
 * Palm event that carries one AttemptResult; the constructor passes the name attemptResult to
 * zzfr.RemoteActionCompatParcelizer when it is given null.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.debug_sdk.util.AttemptResult;

import o.zzfr;

public final class AttemptResultEvent extends PalmEvent {
	public final AttemptResult attemptResult;

	public AttemptResultEvent(AttemptResult attemptResult) {
		super();
		if (attemptResult == null) {
			zzfr.RemoteActionCompatParcelizer("attemptResult");
		}
		this.attemptResult = attemptResult;
	}

}
