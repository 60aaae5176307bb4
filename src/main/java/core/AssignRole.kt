/*
 * Assigns a role on a background dispatcher by handing the stored request to a new
 * AssignRoleUseCase and turning its Success or Failure result into a RoleAssignmentResponse. The
 * instance keeps only the service and the request, so assign can be called again, and each call
 * builds its own use case from the shared role repository and the service's API client.
 */
package core

import com.sylatix.compass.base.ResponseStatus
import com.sylatix.compass.model.userrole.RoleAssignmentRequest
import com.sylatix.compass.model.userrole.RoleAssignmentResponse
import kotlinx.coroutines.withContext
import o.Result as Result2

class AssignRole(
    private val compassApi: ApiService,
    private val roleAssignmentRequest: RoleAssignmentRequest
) {

    suspend fun assign(): RoleAssignmentResponse =
        withContext(compassApi.dispatchers().background()) {
            val dependencies = compassApi.dependencies()
            when (
                val result =
                    AssignRoleUseCase(
                        UserRoleModule.mInstance
                            .roleRepository
                            .value,
                        dependencies.apiClient()
                    )
                        .assignRole(roleAssignmentRequest)
            ) {
                is Result2.Success -> {
                    RoleAssignmentResponse().apply {
                        this.setResponseStatus(ResponseStatus.SUCCESS)
                        this.setMessage("Role assigned to ${result.data.toString()}")
                        this.setErrorCode(0)
                    }
                }
                is Result2.Failure -> {
                    // On failure the message and error code are copied straight from the result's
                    // error, with no mapping step.
                    RoleAssignmentResponse().apply {
                        this.setResponseStatus(ResponseStatus.ERROR)
                        this.setMessage(result.error.message())
                        this.setErrorCode(result.error.code())
                    }
                }
            }
        }
}
