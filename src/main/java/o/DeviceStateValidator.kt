/*
 * Runs ordered device checks and returns a ValidationResult with a numeric code and message for
 * the first check that fails, or a default result when none fail. The order is activation, then
 * compromise detection, then the stored blocked flag, then a remote update check. Each failing
 * check returns at once, so later checks are not reached. The compromise and blocked branches also
 * raise a security notification and act on the device. A Failure from the update check is only
 * logged and never fails validation.
 */
package o

import o.ApiResult as Result2

class DeviceStateValidator(
    private val deviceActivationRepository: DeviceActivationRepository,
    private val securityManager: DeviceSecurityManager,
    private val cpkUpdateStatusCheckRepository: CpkUpdateStatusCheckRepository,
    private val notificationManager: AppNotificationManager,
    private val secureStorageService: SecureSettingsStore
) : core.DeviceStateValidator {
    /**
     * Order matters: a device that still needs activation returns 101 even if it is also rooted,
     * so the wipe and blocking steps never run for it.
     */
    override suspend fun validate(): ValidationResult {
        // Check if activation is still needed
        if (deviceActivationRepository.needsActivation()) {
            AppLogger.info("DeviceStateValidator", "needs activation")
            return ValidationResult(101, "ComPass Kernel is not activated.")
        }

        // Check if rooted
        if (securityManager.isDeviceCompromised()) {
            AppLogger.info("DeviceStateValidator", "device is compromised")
            notificationManager.notifySecurityViolation()
            // The wipe is called before 151 is returned, so a caller cannot skip it by ignoring
            // the result.
            KernelDataCleaner.deleteAllData()
            return ValidationResult(
                151,
                "151: Android device is rooted, CP Kernel and the associated data to the Program \u00a0will be deleted.\u00a0Kindly contact your Program Manager"
            )
        }

        // Check if blocked
        val blockedCode = secureStorageService.isDeviceBlocked()
        if (blockedCode) {
            AppLogger.info("ConsentUseCase", "Device blocked. $blockedCode")
            notificationManager.notifySecurityViolation()
            securityManager.handleBlockedDevice()
            return ValidationResult(1, "Device blocked.")
        }

        // Check if update available
        when (val checkUpdate = cpkUpdateStatusCheckRepository.checkUpdateStatus(false)) {
            is Result2.Success -> {
                val updateInfo = checkUpdate.data as UpdateInfo
                // A Success whose forceUpdate is false falls through to the passed result, so an
                // optional update does not fail validation.
                if (updateInfo.forceUpdate) {
                    AppLogger.warn("DeviceStateValidator", "Force update is available")
                    notificationManager.showForceUpdate(
                        updateInfo.version,
                        updateInfo.details
                    )
                    return ValidationResult(
                        109,
                        "An update is available, please update the app in order to benefit from new features and fixes"
                    )
                }
            }

            is Result2.Failure -> {
                val errorCode = checkUpdate.error.code()
                val errorMsg = checkUpdate.error.message()
                AppLogger.warn("DeviceStateValidator", "Error: $errorCode : $errorMsg")
            }
        }

        return ValidationResult() // All checks passed
    }
}
