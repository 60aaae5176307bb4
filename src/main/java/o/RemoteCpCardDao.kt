package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao

/** The cards of CP accounts known from the server (table remote_compass_card_info). */
interface RemoteCpCardDao : CommonDao<RemoteCpCardEntity> {
    fun insertAll(entities: List<RemoteCpCardEntity>)

    fun deleteByAccountIdentifier(accountIdentifier: String?)

    /** The account's card whose consumer device number starts with [prefix]. */
    fun findByAccountAndDeviceNumberPrefix(accountIdentifier: String?, prefix: String?): RemoteCpCardEntity?

    fun findByAccountIdentifier(accountIdentifier: String?): List<RemoteCpCardEntity>

    fun findByConsumerDeviceNumber(consumerDeviceNumber: String?): RemoteCpCardEntity?

    fun findByConsumerDeviceId(consumerDeviceId: String?): RemoteCpCardEntity?

    fun getByAccountId(accountIdentifier: String): List<RemoteCpCardEntity> = findByAccountIdentifier(accountIdentifier)

    fun deleteByAccountId(accountIdentifier: String) = deleteByAccountIdentifier(accountIdentifier)
}
