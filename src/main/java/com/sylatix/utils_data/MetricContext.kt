/*
 * Whether a metric belongs to registration or login; serializable through kotlinx.serialization.
 */
package com.sylatix.utils_data

@kotlinx.serialization.Serializable
enum class MetricContext {
    REGISTER,
    LOGIN;
}
