/*
 * Builds a FaceRecognitionSDKImpl from three injected providers: the face scanner manager, the
 * report SDK and the metric SDK.
 */
package com.sylatix.face_recognition_sdk;

import com.sylatix.face_recognition_sdk.client.FaceRecognitionSDKImpl;
import com.sylatix.face_recognition_sdk.domain.manager.FaceScannerManager;
import com.sylatix.metric.client.MetricSDK;
import com.sylatix.report_sdk.client.ReportSDK;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientProvider implements Factory {
        public final Provider faceScannerManagerProvider;

        public final Provider reportSdkProvider;

        public final Provider metricSdkProvider;

        /**
         * The providers must come in the order scanner manager, report SDK, metric SDK. get()
         * casts each provider's value to that type, so swapping them fails with a
         * ClassCastException at get().
         */
        public ClientProvider(Provider androidUtilsLight, Provider androidUtilsLight2, Provider androidUtilsLight3) {
            this.faceScannerManagerProvider = androidUtilsLight;
            this.reportSdkProvider = androidUtilsLight2;
            this.metricSdkProvider = androidUtilsLight3;
        }

        @Override
        public final Object get() {
            // Each call asks all three providers again and returns a new FaceRecognitionSDKImpl.
            return new FaceRecognitionSDKImpl((FaceScannerManager) this.faceScannerManagerProvider.get(), (ReportSDK) this.reportSdkProvider.get(), (MetricSDK) this.metricSdkProvider.get());
        }
    }
