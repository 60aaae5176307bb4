package o

import com.sylatix.compass.domain.models.token.TokenType

interface TokenLogRepository {
    /**
     * The first overload also carries the relationship id and the modality list; the second takes
     * only program, reliant app and token type.
     */
    fun saveToken(programId: String, reliantAppGuid: String, relationshipId: String, modalityList: List<String>, tokenType: TokenType)

    fun saveToken(programId: String, reliantAppGuid: String, tokenType: TokenType)
}
