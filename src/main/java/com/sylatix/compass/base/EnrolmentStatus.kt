/*
 * Two-state enrolment flag, NEW or EXISTING, carrying no further data.
 */
package com.sylatix.compass.base

enum class EnrolmentStatus {
    NEW,
    EXISTING
}
