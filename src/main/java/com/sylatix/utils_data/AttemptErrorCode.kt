/*
 * Enumerates attempt failure kinds, each paired with a fixed integer code from 0 to 4.
 */
package com.sylatix.utils_data

enum class AttemptErrorCode(val code: Int) {
    INCORRECT_PALM_SCANNED_EXCEPTION(0),
    PALM_PROOF_OF_LIVENESS_EXCEPTION(1),
    FACE_NOT_FOUND(2),
    FACE_PROOF_OF_LIVENESS_EXCEPTION(3),
    UNKNOWN(4);
}
