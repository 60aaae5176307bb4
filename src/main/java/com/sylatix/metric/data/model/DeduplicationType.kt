/*
 * Serializable enum of two deduplication kinds, encoded by constant name.
 */
package com.sylatix.metric.data.model

@kotlinx.serialization.Serializable
enum class DeduplicationType {
    ONE_TO_ONE,
    ONE_TO_MANY
}
