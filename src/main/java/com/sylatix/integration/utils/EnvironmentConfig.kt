/*
 * Holds a list of Feature entries, each a Face or a Palm.
 */
package com.sylatix.integration.utils

class EnvironmentConfig(
    val features: List<Feature>
)
