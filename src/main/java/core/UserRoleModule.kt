package core

import com.sylatix.compass.base.ResponseStatus
import com.sylatix.compass.model.userrole.RoleAssignmentResponse
import o.UserProfileRepository

/** The role assignment's use case, under the name its task gives it. */
internal typealias AssignRoleUseCase = o.RoleAssignmentUseCase

/**
 * Where the user roles are kept: with the kernel's CP accounts ([roleRepository]). The kernel's
 * start installs it ([mInstance]).
 */
class UserRoleModule(val roleRepository: Lazy<UserProfileRepository>) {
    companion object {
        @JvmStatic
        lateinit var mInstance: UserRoleModule
    }
}

/** The role assignment's answer, set as its task sets it. */
fun RoleAssignmentResponse.setResponseStatus(status: ResponseStatus) {
    responseStatus = status
}

fun RoleAssignmentResponse.setMessage(text: String?) {
    message = text.orEmpty()
}

fun RoleAssignmentResponse.setErrorCode(code: Int) {
    errorCode = code
}
