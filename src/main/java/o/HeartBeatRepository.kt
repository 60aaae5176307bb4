/*
 * Wraps the heartbeat DAO so that callers of insert and getStatus work with plain systemTime
 * values while the table holds encrypted ones.
 */
package o

import core.BaseRepository
import com.sylatix.compass.data.datasource.local.dao.HeartBeatDao
import com.sylatix.compass.data.datasource.local.entity.HeartBeatEntity

// systemTime is encrypted before it is stored and decrypted when it is read back
class HeartBeatRepository constructor(
    private val mHeartBeatDao: HeartBeatDao,
    private val cryptoService: ContentCryptoService
) : BaseRepository<HeartBeatEntity>(mHeartBeatDao) {
    override fun insert(entity: HeartBeatEntity): Long {
        // The caller's entity is changed in place, so after insert its systemTime holds the
        // encrypted value.
        entity.systemTime = cryptoService.encrypt(entity.systemTime)
        return mHeartBeatDao.insertEntity(entity)
    }

    fun getStatus(): HeartBeatEntity? {
        // A null result from the DAO is returned as is, with no decryption attempted.
        return mHeartBeatDao.getStatus()?.apply {
            systemTime = cryptoService.decrypt(systemTime)
        }
    }
}
