package o

/**
 * programRid and both consumer-id lists are the only nullable properties. Every other property
 * must be present and non-null.
 */
data class MatchedGuid(
    @field:JsonField("privateGuid") var privateGuid: String,
    @field:JsonField("bioTokenVaultId") var bioTokenVaultId: String,
    @field:JsonField("fusedScore") var fusedScore: Float,
    @field:JsonField("programRid") var programRid: String?,
    @field:JsonField("modalityMatches") var modalityMatches: List<ModalityMatch>,
    @field:JsonField("accountIdentifier") var accountIdentifier: String,
    @field:JsonField("qrConsumerIds") var qrConsumerIds: List<QrConsumerIds>?,
    @field:JsonField("cardConsumerIds") var cardConsumerIds: List<CardConsumerIds>?,
    @field:JsonField("auth") var auth: AuthData,
)
