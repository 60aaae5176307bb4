/*
 * Builds the palm scan view model for a saved-state handle: each create call pulls a
 * PalmSessionHandle, a ReportSDK and a MetricSDK from the shared ServiceBundle and passes them,
 * with the handle, to a new PalmScanViewModel.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.metric.client.MetricSDK;
import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.utils_ui.di.factory.AssistedSavedStateViewModelFactory;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class AssistedPalmViewModelFactory implements AssistedSavedStateViewModelFactory {
	/**
	 * The bundle's providers are read again on every create call.
	 */
	public final ServiceBundle providers;

	@Override
	public final ViewModel create(SavedStateHandle handle) {
		PalmSessionHandle cameraService = (PalmSessionHandle)this.providers.cameraService.get();

		ReportSDK palmService = (ReportSDK)this.providers.palmService.get();

		MetricSDK metricsService = (MetricSDK)this.providers.metricsService.get();
		return new PalmScanViewModel(cameraService, palmService, metricsService, handle);
	}

	public AssistedPalmViewModelFactory(ServiceBundle providers) {
		this.providers = providers;
	}
}
