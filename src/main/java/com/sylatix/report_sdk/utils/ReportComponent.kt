package com.sylatix.report_sdk.utils

/**
 * Represents the components that can report metrics in the system.
 */
sealed class ReportComponent {
    /**
     * Represents the Integration component.
     */
    data object Integration : ReportComponent()

    /**
     * Represents the Metric component.
     */
    data object Metric : ReportComponent()

    /**
     * Face Recognition component.
     */
    data object FaceRecognition : ReportComponent()

    /**
     * Palm Recognition component.
     */
    data object PalmRecognition : ReportComponent()

    /**
     * Similarity Search component
     */
    data object SimilaritySearch : ReportComponent()

    /**
     * IT2 component
     */
    data object IT2 : ReportComponent()
}
