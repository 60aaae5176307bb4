package o

import com.sylatix.compass.kernel.core.user.ProgramEnrolmentStatus
import com.sylatix.compass.kernel.core.user.UserStatus

/** A bio-token registration's outcome: the user's relationship id in the program, and whether user and enrolment are new. */
data class RegistrationResult(
    val transactionId: String,
    val userStatus: UserStatus,
    val enrolmentStatus: ProgramEnrolmentStatus,
)
