/*
 * Receives palm events for the scan fragment and routes each by its type. Attempt results go to
 * the fragment and biometric templates go to its scan callback. Restart, distance and error events
 * act on the fragment's current scan session and do nothing when it is null. Only the first
 * matching type is handled, and events of other types do nothing.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.palm_recognition_sdk.external.ScanPalmCallback;

import kotlin.UninitializedPropertyAccessException;

import o.DeviceProperties;
import o.zzfr;

public final class PalmEventHandler implements DeviceProperties {
	public final PalmScanFragment controller;

	@Override
	public final void accept(Object item) {
		PalmEvent event = (PalmEvent)item;
		if (event == null) {
			zzfr.RemoteActionCompatParcelizer("it");
		}

		if (event instanceof AttemptResultEvent) {
			this.controller.handleAttemptResult(((AttemptResultEvent)event).attemptResult);
			return;
		}

		if (event instanceof BiometricTemplateEvent) {
			ScanPalmCallback callback = this.controller.scanPalmCallback;
			// scanPalmCallback is lateinit, so a template that arrives before the fragment sets it
			// fails with UninitializedPropertyAccessException.
			if (callback == null) {
				throw zzfr.values(new UninitializedPropertyAccessException("lateinit property scanPalmCallback has not been initialized"), zzfr.class.getName());
			}
			callback.onPalmScanned(((BiometricTemplateEvent)event).biometricTemplate);
			return;
		}

		if (event instanceof PalmRestartEvent) {
			PalmSession session = this.controller.scanSession;
			if (session != null) {
				session.camera.releaseCamera();
			}
			return;
		}

		if (event instanceof PalmDistanceState) {
			PalmDistance palmDistance = ((PalmDistanceState)event).palmDistance;
			// Only a positive radius updates the camera; a zero or negative radius is ignored.
			if (palmDistance.radius > 0.0F) {
				PalmSession session = this.controller.scanSession;
				if (session != null) {
					session.camera.onPreviewSizeChanged(palmDistance.x, palmDistance.y);
				}
			}

			return;
		}

		// Only an ErrorEvent with no error calls captureEnrollment; one that carries an error is
		// ignored here.
		if (event instanceof ErrorEvent && ((ErrorEvent)event).error == null) {
			PalmSession session = this.controller.scanSession;
			if (session != null) {
				session.palmSdk.captureEnrollment();
			}

		}
	}

	public PalmEventHandler(PalmScanFragment controller) {
		this.controller = controller;
	}
}
