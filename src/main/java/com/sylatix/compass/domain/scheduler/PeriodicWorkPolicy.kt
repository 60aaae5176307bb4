package com.sylatix.compass.domain.scheduler

/**
 * Two scheduling choices for periodic work: KEEP or REPLACE.
 */
enum class PeriodicWorkPolicy {
    KEEP,
    REPLACE
}
