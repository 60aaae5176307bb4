/*
 * Holds a match result as a value: guid, vault id, rid, fused score, modality matches, account
 * identifier, auth entries and optional consumer id lists. The public short constructor goes
 * through a private one that derives the vault id with CpIdGenerator.hashGuid and builds the auth
 * list. withAccountIdentifier copies an instance with a new account identifier. Equality and
 * hashing cover all nine fields.
 */
package o

import app.AuthenticationMethod as AuthEntry
import app.CardPersonalization
import o.ModalityMatch as MatchEntry

class SKMSCommands(val privateGuid: String, val bioTokenVaultId: String,
										   var rid: String, var fusedScore: Float, val modalityMatches: List<MatchEntry>, var accountIdentifier: String, var auth: List<AuthEntry>, var qrConsumerIds: List<QrConsumerIds>?, var cardConsumerIds: List<CardConsumerIds>?) {

	/**
	 * Both shorter paths end here, so their results always have null consumer id lists.
	 */
	private constructor(privateGuid: String, bioTokenVaultId: String, rid: String, fusedScore: Float, modalityMatches: List<MatchEntry>, accountIdentifier: String, auth: List<AuthEntry>) : this(
			privateGuid,
			bioTokenVaultId,
			rid,
			fusedScore,
			modalityMatches,
			accountIdentifier,
			auth,
			qrConsumerIds = null,
			cardConsumerIds = null
	)

	/**
	 * Passes auth as null, so the auth list comes only from authType, or is empty when authType is
	 * null.
	 */
	constructor(privateGuid: String, rid: String, fusedScore: Float, modalityMatches: List<MatchEntry>, accountIdentifier: String, authType: List<String>?, modalityTypes: List<String>?) : this(
			privateGuid,
			rid,
			fusedScore,
			modalityMatches,
			accountIdentifier,
			authType,
			modalityTypes,
			auth = null
	)

	/**
	 * Explicit auth wins. Otherwise a non-null authType is turned into methods by
	 * CardPersonalization.from with modalityTypes. Otherwise the list is empty. For example,
	 * authType null with auth null gives emptyList().
	 */
	private constructor(privateGuid: String, rid: String, fusedScore: Float, modalityMatches: List<MatchEntry>, accountIdentifier: String, authType: List<String>?, modalityTypes: List<String>?, auth: List<AuthEntry>?) : this(
			privateGuid,
			CpIdGenerator.hashGuid(privateGuid),
			rid,
			fusedScore,
			modalityMatches,
			accountIdentifier,
			auth ?: authType?.let { CardPersonalization.from(it, modalityTypes).methods } ?: emptyList()
	)

	companion object {
		@JvmStatic
		fun withAccountIdentifier(commands: SKMSCommands, accountIdentifier: String): SKMSCommands {
			return SKMSCommands(
					privateGuid = commands.privateGuid,
					bioTokenVaultId = commands.bioTokenVaultId,
					rid = commands.rid,
					fusedScore = commands.fusedScore,
					modalityMatches = commands.modalityMatches,
					accountIdentifier = accountIdentifier,
					auth = commands.auth,
					qrConsumerIds = commands.qrConsumerIds,
					cardConsumerIds = commands.cardConsumerIds
			)
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is SKMSCommands) return false

		if (privateGuid != other.privateGuid) return false
		if (bioTokenVaultId != other.bioTokenVaultId) return false
		if (rid != other.rid) return false
		// Float.compare counts NaN equal to NaN and tells 0.0 from -0.0, matching
		// fusedScore.hashCode(), so equal objects hash alike.
		if (java.lang.Float.compare(fusedScore, other.fusedScore) != 0) return false
		if (modalityMatches != other.modalityMatches) return false
		if (accountIdentifier != other.accountIdentifier) return false
		if (auth != other.auth) return false
		if (qrConsumerIds != other.qrConsumerIds) return false
		if (cardConsumerIds != other.cardConsumerIds) return false

		return true
	}

	override fun hashCode(): Int {
		var result = privateGuid.hashCode()
		result = 31 * result + bioTokenVaultId.hashCode()
		result = 31 * result + rid.hashCode()
		result = 31 * result + fusedScore.hashCode()
		result = 31 * result + modalityMatches.hashCode()
		result = 31 * result + accountIdentifier.hashCode()
		result = 31 * result + auth.hashCode()
		// A null consumer list adds 0 to the hash.
		result = 31 * result + (qrConsumerIds?.hashCode() ?: 0)
		result = 31 * result + (cardConsumerIds?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "MatchResult(privateGuid=$privateGuid, bioTokenVaultId=$bioTokenVaultId, rid=$rid, fusedScore=$fusedScore, modalityMatches=$modalityMatches, accountIdentifier=$accountIdentifier, auth=$auth, qrConsumerIds=$qrConsumerIds, cardConsumerIds=$cardConsumerIds)"
	}
}
