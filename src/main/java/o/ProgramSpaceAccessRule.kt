/*
 * Compares the granted program space access with the requested one. A WRITE grant allows any
 * request, and a READ grant allows anything but a WRITE request.
 */
package o

import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess

class ProgramSpaceAccessRule(
    private val programSpaceAccessGranted: ProgramSpaceAccess?,
    private val accessRequested: ProgramSpaceAccess
) : ValidationRule {
    override fun validate(): ValidationResult = when (programSpaceAccessGranted) {
        ProgramSpaceAccess.READ -> {
            if (accessRequested == ProgramSpaceAccess.WRITE) {
                ValidationResult(202, "Invalid access for the requested operation. Please contact program owner.")
            } else {
                ValidationResult()
            }
        }
        ProgramSpaceAccess.WRITE -> {
            ValidationResult()
        }
        else -> {
            ValidationResult(202, "Invalid access for the requested operation. Please contact program owner.")
        }
    }
}
