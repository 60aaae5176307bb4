/*
 * Repository for TokenEntity records, delegating everything to BaseRepository with the given
 * TokenDao.
 */
package o

import core.BaseRepository
import com.sylatix.compass.data.datasource.local.dao.TokenDao
import com.sylatix.compass.data.datasource.local.entity.TokenEntity

class TokenStore(dao: TokenDao) : BaseRepository<TokenEntity>(dao)
