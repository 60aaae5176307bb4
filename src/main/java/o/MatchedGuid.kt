/*
 * Gson model for one GUID match, with its vault id, fused score, modality matches, account
 * identifier, consumer ids and auth data. The @field target puts each annotation on the backing
 * field, where Gson reads it.
 */
package o

import com.google.gson.annotations.SerializedName

data class MatchedGuid(
    @field:SerializedName("privateGuid") var privateGuid: String,
    @field:SerializedName("bioTokenVaultId") var bioTokenVaultId: String,
    @field:SerializedName("fusedScore") var fusedScore: Float,
    @field:SerializedName("programRid") var programRid: String?,
    @field:SerializedName("modalityMatches") var modalityMatches: List<ModalityMatch>,
    @field:SerializedName("accountIdentifier") var accountIdentifier: String,
    @field:SerializedName("qrConsumerIds") var qrConsumerIds: List<QrConsumerIds>?,
    @field:SerializedName("cardConsumerIds") var cardConsumerIds: List<CardConsumerIds>?,
    @field:SerializedName("auth") var auth: AuthData,
)
