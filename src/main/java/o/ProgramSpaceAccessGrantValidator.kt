/*
 * Checks whether a stored grant covers the requested program-space access, returning an empty
 * ValidationResult on success or error 202 otherwise.
 */
package o

import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess

public class ProgramSpaceAccessGrantValidator(
    private val reader: AccessGrant?,
    private val accessRequested: ProgramSpaceAccess,
) : Validator {

    override fun validate(): ValidationResult {
        // A null reader, or a read value other than READ or WRITE, falls to the else branch and
        // fails.
        return when (reader?.read) {
            ProgramSpaceAccess.READ -> {
                // A read grant does not cover a write request
                if (accessRequested == ProgramSpaceAccess.WRITE) {
                    ValidationResult(
                        errorCode = 202,
                        errorMessage = "Invalid access for the requested operation. Please contact program owner.",
                    )
                } else {
                    // A READ grant passes any request other than WRITE.
                    ValidationResult()
                }
            }
            // A WRITE grant passes every requested access level.
            ProgramSpaceAccess.WRITE -> {
                ValidationResult()
            }
            else -> {
                ValidationResult(
                    errorCode = 202,
                    errorMessage = "Invalid access for the requested operation. Please contact program owner.",
                )
            }
        }
    }
}
