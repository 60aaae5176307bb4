/*
 * Records tokens by building a TokenEntity and inserting it through the token data source. Both
 * saveToken overloads read the device id from the device config DAO on every call. The
 * relationship overload marks the token aliased and stores the given modalities. The short
 * overload stores an empty relationship id, no modalities and isAliased false.
 */
package core

import com.sylatix.compass.data.datasource.local.entity.TokenEntity
import com.sylatix.compass.domain.models.token.TokenType
import o.DeviceConfigDataSource
import o.TokenLogRepository as TokenStore
import o.TokenStore as TokenDataSource

class TokenWriter(
    private val tokenDataSource: TokenDataSource,
    private val deviceConfigDataSource: DeviceConfigDataSource
) : TokenStore {
    /**
     * isAliased true is stored as TokenEntity.matchFound, so a token saved with a relationship id
     * is recorded as matched.
     */
    override fun saveToken(
        programId: String,
        reliantAppGuid: String,
        relationshipId: String,
        modalityList: List<String>,
        tokenType: TokenType
    ) {
        // If getEntity() returns null, the device id is stored as an empty string.
        insertToken(
            programId = programId,
            reliantAppGuid = reliantAppGuid,
            relationshipId = relationshipId,
            deviceId = deviceConfigDataSource.deviceConfigDao.getEntity()?.aliasDeviceId?.toString().orEmpty(),
            isAliased = true,
            modalityTypes = modalityList,
            tokenType = tokenType
        )
    }

    override fun saveToken(programId: String, reliantAppGuid: String, tokenType: TokenType) {
        insertToken(
            programId = programId,
            reliantAppGuid = reliantAppGuid,
            relationshipId = "",
            deviceId = deviceConfigDataSource.deviceConfigDao.getEntity()?.aliasDeviceId?.toString().orEmpty(),
            isAliased = false,
            modalityTypes = emptyList(),
            tokenType = tokenType
        )
    }

    /**
     * Maps isAliased onto matchFound and relationshipId onto rId; this function returns whatever
     * the data source's insert returns.
     */
    private fun insertToken(
        programId: String,
        reliantAppGuid: String,
        relationshipId: String,
        deviceId: String,
        isAliased: Boolean,
        modalityTypes: List<String>,
        tokenType: TokenType
    ) = tokenDataSource.insert(
        TokenEntity(
            programId = programId,
            reliantAppGuid = reliantAppGuid,
            rId = relationshipId,
            deviceId = deviceId,
            matchFound = isAliased,
            modalityTypes = modalityTypes,
            type = tokenType
        )
    )
}
