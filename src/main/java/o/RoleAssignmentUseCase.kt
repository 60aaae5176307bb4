/*
 * Assigns a role to the user identified by rId. assignRole maps the role, throwing if it has no
 * mapping, then logs the request. It checks device state and then the request, and the first
 * nonzero error code returns as a Failure. Only after both pass does it update the stored role
 * record or insert a new one. Success comes from the number the write returns, giving Success with
 * the rId or Failure code 720.
 */
package o

import com.sylatix.compass.data.datasource.local.entity.UserRoleEntity
import com.sylatix.compass.model.userrole.RoleAssignmentRequest

internal class RoleAssignmentUseCase(
    private val userProfileRepository: UserProfileRepository,
    private val deviceStateValidator: DeviceStateValidator
) {
    suspend fun assignRole(request: RoleAssignmentRequest): Result<String> {
        // Map the role type
        val mappedRole = Mappers.mapRole(request.role)
            ?: throw NullPointerException()

        // The logged request shows the mapped role. Using copy leaves the incoming request's role
        // untouched for the later steps.
        Logger.debug(
            TAG,
            "Request: ${request.copy(role = mappedRole)}"
        )

        if (PerformanceTracker.enabled) {
            PerformanceTracker.mark()
            PerformanceTracker.startTime = System.nanoTime()
        }

        val deviceValidationResult = deviceStateValidator.validate()
        // Zero is the only passing code, and any other value stops the assignment before
        // validation runs.
        if (deviceValidationResult.errorCode != 0) {
            Logger.info(TAG, "device state validation failed")
            return Result.Failure(deviceValidationResult)
        }

        val validateRoleRequest = validateRequest(request = request)
        if (validateRoleRequest.errorCode != 0) {
            Logger.debug(
                TAG,
                "Request validation failed with ${Mappers.format(validateRoleRequest)}"
            )
            return Result.Failure(validateRoleRequest)
        }

        // True yields Success carrying the rId, and false yields a Failure with code 720 naming
        // the rId.
        return when (assignRoleToUser(request)) {
            true -> {
                Logger.debug(TAG, "Role Assignment Successfully")
                Logger.info(TAG, "Role assigned to ${request.rId}")
                Result.Success(request.rId)
            }
            false -> {
                Logger.error(TAG, "Role Assignment Failed")
                Result.Failure(
                    ValidationResult(
                        errorCode = 720,
                        errorMessage = "Failed role assignment to ${request.rId}"
                    )
                )
            }
        }
    }

    private fun assignRoleToUser(request: RoleAssignmentRequest): Boolean {
        val rId = request.rId ?: throw NullPointerException("rId")
        val userRoleDataSource = userProfileRepository.userRoleDataSource
        // The role is stored under the encrypted rId and handed back with the decrypted one
        val storedUserRole = userRoleDataSource.userRoleDao
            .getUserRoleByRelationshipId(userRoleDataSource.cipher.encrypt(rId))
        // The copy is what gets updated and written back, so the stored entity object itself is
        // not changed.
        val currentUserRole = storedUserRole?.copy(rId = userRoleDataSource.cipher.decrypt(storedUserRole.rId))
        lateinit var newUserRole: UserRoleEntity
        // The write's returned number decides the outcome: above zero means success, and zero or
        // less means failure.
        val newUserId = if (currentUserRole != null) {
            currentUserRole.role = request.role
            userProfileRepository.userRoleDataSource.updateUserRole(currentUserRole)

        } else {
            newUserRole = UserRoleEntity(
                role = request.role,
                rId = request.rId
            )

            userProfileRepository.userRoleDataSource.insertUserRole(newUserRole)
        }
        PerformanceTracker.mark()
        return newUserId > 0
    }

    /**
     * Validates in two stages: field checks on the request first, then checks against the account
     * metadata stored for the rId. A request that fails the first stage triggers no metadata
     * lookup.
     */
    private fun validateRequest(
        request: RoleAssignmentRequest
    ): ValidationResult {
        val baseChain = ValidationChain()
        baseChain.rules.add(ProgramIdCheck(request.programId))
        baseChain.rules.add(RIdCheck(request.rId))
        baseChain.rules.add(ReliantAppGuidCheck(request.reliantAppGuid))
        baseChain.rules.add(RoleCheck(request.role))
        val base = baseChain.validate()

        if (base.errorCode != 0) return base
        val rId = request.rId ?: throw NullPointerException("rId")
        val current = userProfileRepository.accountMetaDataSource.getAccountMetaData(rId)
        val entityChain = ValidationChain()
        // The metadata may be null here, and EntityCheck receives it as is. ProgramGuidCheck
        // compares the stored program GUID with the request's programId.
        entityChain.rules.add(EntityCheck(current))
        entityChain.rules.add(ProgramGuidCheck(current?.programGUID, request.programId))
        return entityChain.validate()
    }

    companion object {
        private const val TAG = "RoleAssignmentUseCase"
    }
}
