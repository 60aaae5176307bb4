package o

import com.sylatix.compass.domain.models.CpQrStatus

/**
 * Repository for handling CpQr entity operations with encryption.
 *
 * @property cpQrDao Provides database operations for CpQrEntity
 * @property contentCryptoService Encrypts/decrypts the sensitive content of CpQrEntity objects
 */
class CpQrRepository(
    val cpQrDao: CardStatusDao,
    val contentCryptoService: ContentCryptoService
) : EntityAdapter<CpQrEntity>(cpQrDao) {

    /**
     * Inserts a new [CpQrEntity] with encrypted content into the database.
     *
     * @return The ID of the newly inserted CPQR record
     */
    override fun insert(entity: CpQrEntity): Long =
        cpQrDao.insertEntity(entity.encryptedCopy())

    /**
     * Updates an existing [CpQrEntity] with encrypted content in the database.
     *
     * @return The number of rows updated
     */
    override fun update(entity: CpQrEntity): Int =
        cpQrDao.updateEntity(entity.encryptedCopy())

    /**
     * Updates only the status of a CPQR record while encrypting the associated consumer device number.
     *
     * @param status The new status value to set
     * @param consumerDeviceNumber The consumer device number to encrypt and store
     */
    fun updateStatus(status: CpQrStatus, consumerDeviceNumber: String) {
        // The device number is encrypted here, as insert and update do, because findById decrypts
        // consumerDeviceNumber on every read. The status is stored as given.
        cpQrDao.updateStatus(status, contentCryptoService.encrypt(consumerDeviceNumber))
    }

    /**
     * Retrieves a CPQR record by ID and returns it with decrypted content.
     *
     * @param id The ID of the CPQR record to retrieve
     * @return The decrypted [CpQrEntity] or null if not found
     */
    /** The QR record of a consumer device number (stored encrypted, as updateStatus writes it); null when there is none. */
    fun findQr(consumerDeviceNumber: String): CpQrEntity? =
        cpQrDao.findByDeviceNumber(contentCryptoService.encrypt(consumerDeviceNumber))

    override fun getById(id: Long): CpQrEntity? =
        cpQrDao.findById(id)?.decryptedCopy()

    /**
     * Returns a new [CpQrEntity] with the consumer device number and account identifier decrypted.
     */
    fun CpQrEntity.decryptedCopy() = copy(
        consumerDeviceNumber = contentCryptoService.decrypt(consumerDeviceNumber),
        accountIdentifier = contentCryptoService.decrypt(accountIdentifier),
    )

    /**
     * Returns a new [CpQrEntity] with the consumer device number and account identifier encrypted.
     */
    private fun CpQrEntity.encryptedCopy() = copy(
        consumerDeviceNumber = contentCryptoService.encrypt(consumerDeviceNumber),
        accountIdentifier = contentCryptoService.encrypt(accountIdentifier)
    )
}
