package com.sylatix.compass.kernel.core.user

/**
 * Program Enrolment Status
 */
enum class ProgramEnrolmentStatus {
    /**
     * Adding a third state breaks every exhaustive when over this enum.
     */
    NEW,
    EXISTING;
}
