package o

import com.google.gson.annotations.SerializedName

/**
 * The answer of an online identification (RemoteApiDataSource.getCplc): the enrolled identities the cloud matched,
 * none when nothing matched.
 */
class CplcResponse(
    @field:SerializedName("commands") val commands: List<MatchedGuid>?,
)
