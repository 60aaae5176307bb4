/*
 * Holds an IdMappingDao and a ContentCryptoService together; it declares no members of its own.
 */
package o

import com.sylatix.compass.data.datasource.local.dao.IdMappingDao

class IdMappingStore(
    val mIdMappingDao: IdMappingDao,
    val contentCryptoService: ContentCryptoService
) {
}
