package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao

/** The QR consumer devices of CP accounts known from the server (table remote_cp_consumer_device_info). */
interface RemoteCpConsumerDeviceInfoDao : CommonDao<RemoteCpConsumerDeviceInfoEntity> {
    fun insertAll(entities: List<RemoteCpConsumerDeviceInfoEntity>)

    fun deleteByAccountId(accountIdentifier: String)

    /** The account's QR row of a consumer device number (both as stored). */
    fun findQr(accountIdentifier: String, consumerDeviceNumber: String): RemoteCpConsumerDeviceInfoEntity?
}
