/*
 * Decides whether a calling app may use the service and returns a ValidationResult code. validate
 * runs its checks in a fixed order and stops at the first failure: client version (606), kernel
 * activation (101), app configuration present (605), authorization (603), then instance ownership
 * (604). A default ValidationResult means every check passed. Authorization matches the package
 * name and certificate from the config source against the app info source, except for the kernel's
 * own id, which always passes.
 */
package o

import java.util.Locale

class DataBufferResponse(
    private val deviceActivationRepository: DeviceActivationRepository,
    private val applicationConfigDetailSource: ApplicationConfigSource,
    private val appInstanceDataSource: AppInstanceDataSource,
    private val appInfoDataSource: AppInfoDataSource,
    private val kernelAppId: String,
) {

    fun validate(appId: String?, instanceId: String?, code: String?): ValidationResult {
        AppValidationLogger.debug(TAG, "Request: appId: $appId instanceId: $instanceId code: $code")

        // code is parsed as an integer. For example, "20608" returns 606 while "20607" continues;
        // a non-numeric code throws NumberFormatException from toInt.
        if (code != null && isVersionHigher(code)) {
            AppValidationLogger.error(TAG, "Client version is higher than CPK version")
            return ValidationResult(606)
        }

        if (!deviceActivationRepository.isActivated()) {
            AppValidationLogger.error(TAG, "Kernel is not activated")
            return ValidationResult(101)
        }

        // A null appId counts as having no config, so it returns 605 at this step.
        val isAppConfigReady = if (appId != null) {
            AppValidationLogger.debug(TAG, " request to check app config of RA")
            getPackageSignature(appId) != null
        } else false
        if (!isAppConfigReady) {
            AppValidationLogger.error(TAG, "Program configuration not available")
            return ValidationResult(605)
        }

        if (appId == null || !isAuthorized(appId)) {
            AppValidationLogger.error(TAG, "Reliant is app not authorized")
            return ValidationResult(603)
        }

        // Reached only after authorization, so appId is non-null here.
        if (!isInstanceIdAvailable(instanceId, appId)) {
            AppValidationLogger.error(TAG, "Reliant app instance ID not available")
            return ValidationResult(604)
        }

        return ValidationResult()
    }

    /**
     * Builds the signature from the config's appId and appCertificateFingerprint; it is null when
     * no config exists for appId.
     */
    private fun getPackageSignature(appId: String): PackageSignature? =
        applicationConfigDetailSource.getById(appId)?.let { PackageSignature(it.appId, it.appCertificateFingerprint) }

    /**
     * The result is true only if both ids are given and the stored instance's appId equals appId;
     * an unknown instance yields a null appId and so false.
     */
    private fun isInstanceIdAvailable(instanceId: String?, appId: String?): Boolean {
        if (instanceId != null && appId != null) {
            val appInstanceDetail = appInstanceDataSource.getByInstanceId(instanceId)
            return appInstanceDetail?.appId == appId
        }
        return false
    }

    fun isAuthorized(appId: String): Boolean {
        if (appId == kernelAppId) {
            return true
        } else {
            val appConfigSignature = getPackageSignature(appId)
            AppValidationLogger.info(TAG, " app config for $appId with kernel $appConfigSignature")
            val reliantAppInfo = appInfoDataSource.getSignature(appId)
            AppValidationLogger.info(TAG, " reliantAppInfo for $appId")
            // The checks short-circuit left to right. Only the config certificate is uppercased
            // with Locale.ROOT, so "ab:cd" in the config matches "AB:CD" in the app info, but not
            // the reverse.
            return reliantAppInfo != null &&
                reliantAppInfo.packageName == appConfigSignature?.packageName &&
                reliantAppInfo.certificate == appConfigSignature!!.certificate.uppercase(Locale.ROOT)
        }
    }

    /** The screens' name for [isVersionHigher]. */
    fun isClientVersionHigher(clientVersion: String?): Boolean = isVersionHigher(clientVersion)

    companion object {
        private const val TAG = "ReliantAppValidator"

        // 20607 is the CPK version
        @JvmStatic
        fun isVersionHigher(clientVersion: String?): Boolean {
            // For example, "20700" is higher and returns true, while null returns false without
            // parsing.
            return clientVersion != null && clientVersion.toInt() > 20607
        }
    }
}
