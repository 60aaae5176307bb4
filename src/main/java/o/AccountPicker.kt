/*
 * Holds small data holders and string helpers. Account keys and GUID hashes are SHA-1 hex strings
 * built through digest, and new identifiers come from random UUIDs.
 */
package o

import com.sylatix.compass.domain.models.card.CardStatusEntity
import java.security.MessageDigest
import java.util.UUID

data class BuildInfoModel(
    val appId: String,
    val versionName: String,
    val versionCode: Int,
    val buildConfigModel: BuildConfigModel
)

object `AccountPicker$AccountChooserOptions` {
    /**
     * For account "a1" and program "p9", this hashes "a1_p9".
     */
    fun buildAccountKey(cpAccountId: String, programGUID: String) =
        "$cpAccountId${"_"}$programGUID".sha1()

    @JvmStatic
    fun randomUuid() = UUID.randomUUID().toString()

    @JvmStatic
    fun randomGuid() = UUID.randomUUID().toString()

    fun hashGuid(privateGuid: String) = privateGuid.sha1()

    @JvmStatic
    fun String.sha1() = digest(this, "SHA-1")

    // Hex-encoded digest of the string's bytes.
    @JvmStatic
    fun digest(input: String, algorithm: String): String =
        MessageDigest.getInstance(algorithm)
            .digest(input.toByteArray(HeaderScrollingViewBehavior.CHARSET))
            .fold("", { str, it -> str + "%02x".format(it) })
}

data class CardProfileEntity(
    val cpAccountId: String?,
    val privateGuid: String?,
    val cardStatus: CardStatusEntity?,
    var consumerDeviceId: String,
    val listOfRIDs: List<String>,
    val authMethods: AuthMethods
) {
    // True when there is no usable card status or no RIDs.
    val isIncomplete get() = cardStatus == null || cardStatus == CardStatusEntity.RESET || listOfRIDs.isEmpty()
}
