/*
 * Implements FaceRecognitionSDK around a scanner manager plus report and metric SDKs. cleanUp
 * releases the FaceRecognition component in the report SDK, then the metric SDK, and only then
 * sets the companion's shared component to null.
 */
package com.sylatix.face_recognition_sdk.client;

import com.sylatix.face_recognition_sdk.domain.manager.FaceScannerManager;
import com.sylatix.metric.client.MetricSDK;
import com.sylatix.metric.util.MetricComponent;
import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.report_sdk.utils.ReportComponent;

internal class FaceRecognitionSDKImpl internal constructor(
    override val faceScannerManager: FaceScannerManager,
    private val reportSDK: ReportSDK,
    private val metricSDK: MetricSDK
) : FaceRecognitionSDK {

    override fun cleanUp() {
        reportSDK.cleanUp(ReportComponent.FaceRecognition)
        metricSDK.cleanUp(MetricComponent.FaceRecognition)
        FaceRecognitionSDK.Companion.component = null
    }

}
