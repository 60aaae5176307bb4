package o

import com.sylatix.compass.domain.models.CpQrStatus

/**
 * The stored CP QR codes of consumer devices: blacklist and passcode-attempt checks, the saved
 * QR rows, and the crypto their contents go through (QrRepositoryImpl).
 */
interface QrRepository {
    fun checkBlacklist(consumerDeviceNumber: String): ValidationResult

    fun checkPasscodeAttempts(consumerDeviceNumber: String): ValidationResult

    fun saveCpQr(model: CpQrEntityModel): Long

    fun getCpQr(consumerDeviceNumber: String): CpQrEntityModel?

    fun updateStatus(status: CpQrStatus, consumerDeviceNumber: String)

    fun getCpQrByAccount(cpAccountIdentifier: String, consumerDeviceNumber: String): CpQrEntityModel?

    fun encrypt(data: ByteArray): ByteArray?

    fun decrypt(data: ByteArray): ByteArray?

    fun sign(data: ByteArray): ByteArray

    fun handleAttempt(consumerDeviceNumber: String, response: ValidationResult): ValidationResult

    fun getDeviceInstanceId(): String?
}
