package com.sylatix.palm_recognition_sdk;

import android.content.Context;

import com.sylatix.metric.client.MetricSDK;
import com.sylatix.palm_recognition_sdk.client.PalmRecognitionSDKImpl;
import com.sylatix.palm_recognition_sdk.data.manager.PalmScannerManager;
import com.sylatix.report_sdk.client.ReportSDK;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.zzau;

public final class PalmClientProvider implements WakeLockTracker {
	public final zzau contextProvider;

	public final zzau managerProvider;

	public final zzau sessionProvider;

	public final zzau reportProvider;

	public final zzau metricProvider;

	/**
	 * Resolves all five providers on every call and builds a new PalmRecognitionSDKImpl, so two
	 * calls give two separate instances. The argument order must stay context, manager, session,
	 * report, metric.
	 */
	@Override
	public final Object get() {
		Context context = (Context)this.contextProvider.get();

		PalmScannerManager manager = (PalmScannerManager)this.managerProvider.get();

		PalmSessionHandle session = (PalmSessionHandle)this.sessionProvider.get();

		ReportSDK reportSDK = (ReportSDK)this.reportProvider.get();

		MetricSDK metricSDK = (MetricSDK)this.metricProvider.get();
		return new PalmRecognitionSDKImpl(context, manager, session, reportSDK, metricSDK);
	}

	public PalmClientProvider(AndroidUtilsLight contextProvider, AndroidUtilsLight managerProvider, AndroidUtilsLight sessionProvider, AndroidUtilsLight reportProvider, AndroidUtilsLight metricProvider) {
		this.contextProvider = contextProvider;
		this.managerProvider = managerProvider;
		this.sessionProvider = sessionProvider;
		this.reportProvider = reportProvider;
		this.metricProvider = metricProvider;
	}
}
