/*
 * A closed set of five singleton metric components, so a when over it needs no else branch.
 */
package com.sylatix.metric.util

sealed class MetricComponent {
    data object FaceRecognition : MetricComponent()
    data object PalmRecognition : MetricComponent()
    data object IT2 : MetricComponent()
    data object Integration : MetricComponent()
    data object SimilaritySearch : MetricComponent()
}
