package com.sylatix.compass.domain.models

/**
 * Available build types
 */
enum class BuildType {
    /**
     * AUTOMATION is a third build type alongside the usual DEBUG and RELEASE.
     */
    DEBUG,
    RELEASE,
    AUTOMATION
}
