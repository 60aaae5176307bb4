/*
 * Lists six runtime environments, in declaration order from STAGE to SANDBOX.
 */
package com.sylatix.compass.domain.models

/**
 * Available runtime environments
 */
enum class BuildEnvironment {
    STAGE,
    ITF,
    PERF,
    MTF,
    PROD,
    SANDBOX
}
