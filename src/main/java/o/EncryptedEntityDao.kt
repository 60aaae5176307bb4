/*
 * Wraps the passcode retry DAO so the consumer device number goes through the content crypto
 * service on the way in and out. Inserts and updates write an encrypted copy. A lookup encrypts
 * its search key to match the stored ciphertext, then decrypts the row it finds.
 */
package o

/**
 * Only consumerDeviceNumber is stored encrypted; id, retryCount and timeStamp are stored as
 * given.
 */
class EncryptedEntityDao(private val passcodeRetryDao: PasscodeRetryDao, private val contentCryptoService: ContentCryptoService) : BaseEntityDao<PassCodeRetryDataEntity>(passcodeRetryDao) {

    /** [passcodeRetryDao] under the name the QR repository reads it by (deleting a retry record). */
    val dao: PasscodeRetryDao
        get() = passcodeRetryDao

    override fun insert(entity: PassCodeRetryDataEntity): Long {
        return passcodeRetryDao.insertEntity(encrypt(entity))
    }

    override fun update(entity: PassCodeRetryDataEntity): Int {
        return passcodeRetryDao.updateEntity(encrypt(entity))
    }

    fun findByConsumerDeviceNumber(consumerDeviceNumber: String): PassCodeRetryDataEntity? {
        // Matching on ciphertext only works if encrypt gives the same output for the same input
        // each time; no row yields null.
        val passcode = passcodeRetryDao.findRetryByConsumer(contentCryptoService.encrypt(consumerDeviceNumber))

        return if (passcode != null) {
            with(passcode) {
                PassCodeRetryDataEntity(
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

    /**
     * Returns a new entity, so the caller's object keeps its plain number.
     */
    private fun encrypt(t: PassCodeRetryDataEntity): PassCodeRetryDataEntity {
        with(t) {
            val encryptedConsumerId = contentCryptoService.encrypt(consumerDeviceNumber)
            return PassCodeRetryDataEntity(id = id, consumerDeviceNumber = encryptedConsumerId, retryCount = retryCount, timeStamp = timeStamp)
        }
    }
}
