/*
 * Backs QR validation and storage: it checks whether a device number is blacklisted or has used up
 * its passcode attempts, stores and fetches QR records whose lookup keys are encrypted before each
 * query and decrypted afterwards, and keeps a per-device count of failed passcodes. Payloads are
 * encrypted and decrypted with AES-GCM under a Base64 key read from the settings store, with the
 * IV carried in front of the ciphertext, and signed with HMAC-SHA256 under a second key.
 * handleAttempt writes the retry records that checkPasscodeAttempts later reads, so the two share
 * that store.
 */
package core

import com.sylatix.compass.domain.models.CpQrStatus
import o.*
import java.util.concurrent.TimeUnit
import javax.crypto.spec.SecretKeySpec

@Suppress("LongParameterList")
class QrRepositoryImpl(
    private val cpQrDataSource: CpQrRepository,
    private val blackListedQrDataSource: PacketBatchLookup,
    private val storageService: SecureSettingsStore,
    private val cryptoDataSource: o.CryptoOperations,
    private val passcodeRetryDataSource: EncryptedEntityDao,
    private val deviceConfigDataSource: IssuerName,
    private val kernelConfiguration: KernelConfiguration,
) : QrRepository {

    override fun checkBlacklist(consumerDeviceNumber: String): ValidationResult =
        if (blackListedQrDataSource.isBlacklisted(consumerDeviceNumber)) {
            ValidationResult(1351, "QR is blacklisted.")
        } else {
            // The no-argument ValidationResult is what this class returns for a passing check.
            ValidationResult()
        }

    override fun checkPasscodeAttempts(consumerDeviceNumber: String): ValidationResult {
        val attempt = passcodeRetryDataSource.findByConsumerDeviceNumber(consumerDeviceNumber)
        // Blocks once the stored count reaches the configured maximum, and a device with no stored
        // record passes. For example, with a maximum of 5, a retryCount of 5 fails and a
        // retryCount of 4 passes.
        if (attempt != null && attempt.retryCount >= kernelConfiguration.maxPasscodeAttempts()) {
            return ValidationResult(
                1356,
                "This device has reached the maximum failed passcode attempts. Kindly reset your Passcode"
            )
        }

        return ValidationResult()
    }

    override fun saveCpQr(model: CpQrEntityModel): Long {
        return cpQrDataSource.insert(
            CpQrEntity(
                id = model.id,
                consumerDeviceNumber = model.consumerDeviceNumber,
                status = model.status,
                accountIdentifier = model.accountIdentifier
            )
        )
    }

    /**
     * The query compares against the encrypted form of the device number. A matching row is
     * decrypted and then converted, and a miss yields null.
     */
    override fun getCpQr(consumerDeviceNumber: String): CpQrEntityModel? =
        cpQrDataSource.cpQrDao.findByDeviceNumber(cpQrDataSource.contentCryptoService.encrypt(consumerDeviceNumber))?.let {
            with(cpQrDataSource) { it.decryptedCopy() }
        }?.let {
            Converters.fromDbModel(it)
        }

    override fun updateStatus(status: CpQrStatus, consumerDeviceNumber: String) {
        return cpQrDataSource.updateStatus(status, consumerDeviceNumber)
    }

    override fun getCpQrByAccount(cpAccountIdentifier: String, consumerDeviceNumber: String): CpQrEntityModel? {
        // Both the account identifier and the device number are encrypted before the prefix
        // lookup, as in getCpQr.
        return cpQrDataSource.cpQrDao.findByDeviceNumberPrefix(
            cpQrDataSource.contentCryptoService.encrypt(cpAccountIdentifier),
            cpQrDataSource.contentCryptoService.encrypt(consumerDeviceNumber)
        )?.let {
            with(cpQrDataSource) { it.decryptedCopy() }
        }?.let {
            Converters.fromDbModel(it)
        }
    }

    /**
     * The key is decoded on every call and a fresh 12-byte IV is drawn. Any exception, including a
     * null ciphertext hitting the non-null assertion, turns into a null result.
     */
    override fun encrypt(data: ByteArray): ByteArray? {
        return try {
            val decoded = Base64Codec.decode(storageService.cpProfileSymmetricKey)
            val iv = cryptoDataSource.generateIv(IV_SIZE)
            val encrypted = cryptoDataSource.encrypt(
                data,
                ENCRYPT_ALGORITHM,
                SecretKeySpec(decoded, ENCRYPT_ALGORITHM),
                iv
            )
            cryptoDataSource.prependIv(encrypted!!, iv)
        } catch (e: Exception) {
            null
        }
    }

    override fun decrypt(data: ByteArray): ByteArray? {
        return try {
            val decoded = Base64Codec.decode(storageService.cpProfileSymmetricKey)
            // Separates the leading IV_SIZE bytes that encrypt placed in front. first is the IV
            // and second is the ciphertext.
            val (first, second) = cryptoDataSource.splitIv(data, IV_SIZE)
            cryptoDataSource.decrypt(
                second,
                ENCRYPT_ALGORITHM,
                SecretKeySpec(decoded, ENCRYPT_ALGORITHM),
                first
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unlike encrypt and decrypt, this catches nothing, so a key-decoding or MAC failure reaches
     * the caller.
     */
    override fun sign(data: ByteArray): ByteArray {
        val decoded = Base64Codec.decode(storageService.cpProfileDataIntegritySymmetricKey)
        return cryptoDataSource.mac(data = data, algorithm = SIGN_ALGORITHM, key = decoded)
    }

    override fun handleAttempt(consumerDeviceNumber: String, response: ValidationResult): ValidationResult {
        // Only code 705 counts as a failed passcode. It either starts a fresh record or increments
        // the existing one, then returns 712 with the count as its message. For example, a count
        // of 2 stamped three hours ago becomes 3 and returns "3".
        return if (response.code != 0 && response.code == 705) {
            var passcodeAttempt = passcodeRetryDataSource.findByConsumerDeviceNumber(consumerDeviceNumber)
            if (passcodeAttempt != null) {
                var loginAttempts = passcodeAttempt.retryCount
                val timeStamp = passcodeAttempt.timeStamp
                // Each counted failure refreshes timeStamp, so the window runs from the last
                // failure. Because toHours truncates, 23h59m still counts as inside the window.
                if (TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - timeStamp) >= 24) {
                    passcodeRetryDataSource.dao.deleteEntity(passcodeAttempt)
                    passcodeAttempt = PassCodeRetryDataEntity(consumerDeviceNumber, System.currentTimeMillis())
                    passcodeRetryDataSource.insert(passcodeAttempt)
                } else {
                    loginAttempts += 1
                    passcodeAttempt?.retryCount = loginAttempts
                    passcodeAttempt?.timeStamp = System.currentTimeMillis()
                    passcodeRetryDataSource.update(passcodeAttempt)
                }
            } else {
                passcodeAttempt = PassCodeRetryDataEntity(consumerDeviceNumber, System.currentTimeMillis())
                passcodeRetryDataSource.insert(passcodeAttempt)
            }

            ValidationResult(
                712,
                passcodeAttempt?.retryCount.toString()
            )
        } else {
            // Any other response deletes the stored record, so counting later restarts from a
            // fresh record.
            val attempt = passcodeRetryDataSource.findByConsumerDeviceNumber(consumerDeviceNumber)
            if (attempt != null) {
                passcodeRetryDataSource.dao.deleteEntity(attempt)
            }

            ValidationResult()
        }
    }

    /**
     * Yields null when no device config entity is stored.
     */
    override fun getDeviceInstanceId(): String? = deviceConfigDataSource.dao.getEntity()?.deviceInstanceID

    companion object {
        const val ENCRYPT_ALGORITHM = "AES/GCM/NoPadding"
        const val SIGN_ALGORITHM = "HmacSHA256"
        /**
         * The IV length shared by encrypt and decrypt, so both must agree on it.
         */
        private const val IV_SIZE = 12
    }
}
