/*
 * Dagger factory for the palm recognition client: each get call pulls a Context, a
 * PalmScannerManager, a PalmSessionHandle, a ReportSDK and a MetricSDK from the five providers, in
 * that order, and passes them to a new PalmRecognitionSDKImpl. The factory keeps no instance
 * itself, so any reuse across calls depends on how the providers and this binding are scoped.
 */
package com.sylatix.palm_recognition_sdk;

import android.content.Context;

import com.sylatix.metric.client.MetricSDK;
import com.sylatix.palm_recognition_sdk.client.PalmRecognitionSDKImpl;
import com.sylatix.palm_recognition_sdk.data.manager.PalmScannerManager;
import com.sylatix.report_sdk.client.ReportSDK;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PalmClientProvider implements Factory {
	public final Provider contextProvider;

	public final Provider managerProvider;

	public final Provider sessionProvider;

	public final Provider reportProvider;

	public final Provider metricProvider;

	@Override
	public final Object get() {
		Context context = (Context)this.contextProvider.get();

		PalmScannerManager manager = (PalmScannerManager)this.managerProvider.get();

		PalmSessionHandle session = (PalmSessionHandle)this.sessionProvider.get();

		ReportSDK reportSDK = (ReportSDK)this.reportProvider.get();

		MetricSDK metricSDK = (MetricSDK)this.metricProvider.get();
		return new PalmRecognitionSDKImpl(context, manager, session, reportSDK, metricSDK);
	}

	public PalmClientProvider(Provider contextProvider, Provider managerProvider, Provider sessionProvider, Provider reportProvider, Provider metricProvider) {
		this.contextProvider = contextProvider;
		this.managerProvider = managerProvider;
		this.sessionProvider = sessionProvider;
		this.reportProvider = reportProvider;
		this.metricProvider = metricProvider;
	}
}
