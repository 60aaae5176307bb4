package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao

/** The programs (rId and role) of CP accounts known from the server (table remote_download_metadata). */
interface RemoteCPMetaDataDao : CommonDao<RemoteCPMetaDataEntity> {
    fun insertAll(entities: List<RemoteCPMetaDataEntity>)

    fun getByRid(requestId: String?): RemoteCPMetaDataEntity?

    fun getListByAccountIdentifier(accountIdentifier: String?): List<RemoteCPMetaDataEntity>

    fun getAllByAccountId(accountIdentifier: String): List<RemoteCPMetaDataEntity> = getListByAccountIdentifier(accountIdentifier)

    fun getById(rid: String): RemoteCPMetaDataEntity? = getByRid(rid)
}
