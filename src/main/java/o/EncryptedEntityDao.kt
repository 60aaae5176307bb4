package o

/**
 * Only consumerDeviceNumber is stored encrypted; id, retryCount and timeStamp are stored as
 * given.
 */
class EncryptedEntityDao(private val passcodeRetryDao: PasscodeRetryDao, private val contentCryptoService: ContentCryptoService) : BaseEntityDao<PasscodeRetryEntity>(passcodeRetryDao) {

    /** [passcodeRetryDao] under the name the QR repository reads it by (deleting a retry record). */
    val dao: PasscodeRetryDao
        get() = passcodeRetryDao

    override fun insert(entity: PasscodeRetryEntity): Long {
        return passcodeRetryDao.insertEntity(encrypt(entity))
    }

    override fun update(entity: PasscodeRetryEntity): Int {
        return passcodeRetryDao.updateEntity(encrypt(entity))
    }

    fun findByConsumerDeviceNumber(consumerDeviceNumber: String): PasscodeRetryEntity? {
        // The query is encrypted to match stored rows, so it finds a row only if encrypt returns
        // the same output for the same number.
        val passcode = passcodeRetryDao.findRetryByConsumer(contentCryptoService.encrypt(consumerDeviceNumber))

        return if (passcode != null) {
            with(passcode) {
                PasscodeRetryEntity(
                    id = id,
                    consumerDeviceNumber = contentCryptoService.decrypt(this.consumerDeviceNumber),
                    retryCount = retryCount,
                    timeStamp = timeStamp
                )
            }
        } else {
            null
        }
    }

    private fun encrypt(t: PasscodeRetryEntity): PasscodeRetryEntity {
        with(t) {
            val encryptedConsumerId = contentCryptoService.encrypt(consumerDeviceNumber)
            // Returns a new entity; the caller's entity keeps its plain number.
            return PasscodeRetryEntity(id = id, consumerDeviceNumber = encryptedConsumerId, retryCount = retryCount, timeStamp = timeStamp)
        }
    }
}
