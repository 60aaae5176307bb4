/*
 * Closed set of features: Face carries no data, while Palm carries a relaxLiveness flag and a
 * PalmHighResFeatureVector.
 */
package com.sylatix.integration.utils

import com.sylatix.palm_recognition_sdk.utility.PalmHighResFeatureVector

sealed class Feature {
    data object Face : Feature()
    data class Palm(
        val relaxLiveness: Boolean,
        val palmHighResFeatureVector: PalmHighResFeatureVector
    ) : Feature()
}
