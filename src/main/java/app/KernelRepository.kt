package app

import o.ProfileRequest
import o.ProfileResult

/**
 * The kernel's side of the common screen: whether the kernel is activated, and the CP user profile operations
 * that answer each [ProfileRequest] (generate a profile, check a passcode, register, prepare a biometric capture
 * or a consumer device upgrade) with a [ProfileResult]. The kernel's start installs [instance].
 */
interface KernelRepository {
    fun isNotActivated(): Boolean

    suspend fun execute(request: ProfileRequest): ProfileResult

    companion object {
        @JvmStatic
        lateinit var instance: KernelRepository
    }
}
