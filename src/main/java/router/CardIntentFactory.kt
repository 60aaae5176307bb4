package router

import android.content.ComponentName
import android.content.Intent
import com.sylatix.compass.base.Actions
import com.sylatix.compass.jwt.CompassEncodedKeySpec
import com.sylatix.compass.jwt.JwtRegisterUserRequest
import com.sylatix.compass.exceptions.JwtParseException
import com.sylatix.compass.kernel.core.util.KernelServiceVersion
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.card.ApplicationRecord
import com.sylatix.compass.model.card.CardRequest
import o.AppLogger
import o.DataSourceProvider
import o.ErrorMessages

/**
 * Builds the intents that open the kernel's card screen: CardInteractionActivityV2 for the V2
 * binder, CardInteractionActivity otherwise. Like the biometric intents, a failure to read a
 * reliant app's JWT comes back as the screen's intent with only an "error" extra.
 */
class CardIntentFactory(
    private val kernelServiceVersion: KernelServiceVersion,
    private val dataSourceProvider: DataSourceProvider,
) {

    /**
     * The card screen; SINGLE_TOP with CLEAR_TOP reuses a running instance and drops the
     * activities stacked above it.
     */
    fun getEncryptedIntent(): Intent =
        Intent(Intent.ACTION_MAIN).apply {
            val screen = if (kernelServiceVersion == KernelServiceVersion.V2) {
                "CardInteractionActivityV2"
            } else {
                "CardInteractionActivity"
            }
            component = ComponentName("com.sylatix.compass.kernel", "com.sylatix.compass.kernel.$screen")
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

    /** Writes [records] to the card's application data. */
    fun writeRecordsIntent(cardRequest: CardRequest?, records: List<ApplicationRecord?>?): Intent =
        getEncryptedIntent().apply {
            putExtra("launch_action", cardRequest?.action)
            putExtra("card_use_case_request", cardRequest)
            putParcelableArrayListExtra("card_use_case_application_data_record", records?.let { ArrayList(it) })
        }

    /**
     * Verifies a card holder for a reliant app: the JWT, signed with the key registered for
     * [reliantAppGuid], names the program ("progid") and the modalities ("modty"); the card screen
     * reads the card's biometric hashes and then captures for verification (purpose 3).
     */
    fun userVerificationIntent(jwt: String, reliantAppGuid: String): Intent {
        try {
            AppLogger.debug(TAG, "JWT-In: [redacted]")
            val publicKeyString = dataSourceProvider.localDataSource().getAppInstanceDetail(reliantAppGuid)?.value
            val publicKey = publicKeyString?.let { CompassEncodedKeySpec.getKey(it) }
                ?: throw JwtParseException("Need Client Public key to perform this task.")
            val parser = JwtRegisterUserRequest.ParseBuilder(jwt).setSigningKey(publicKey).build()
            val claims = parser.claims()
            val programId = claims.get("progid") as String
            val captureRequest = CaptureBiometricRequest(
                claims.issuer,
                programId,
                null,
                parser.getModalitiesClaim(claims.get("modty") as String),
            )
            val cardRequest = CardRequest(
                action = Actions.VerifyCardUser.name,
                programGuid = programId,
                reliantAppGuid = reliantAppGuid,
            )
            return getEncryptedIntent().apply {
                putExtra("launch_action", cardRequest.action)
                putExtra("card_use_case_request", cardRequest)
                putExtra("user_biometric_request", captureRequest)
                putExtra("biometricCapturePurpose", 3)
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, "Exception in parsing verification JWT", e)
            return getEncryptedIntent().apply {
                putExtra("error", ErrorMessages.describe(e))
            }
        }
    }

    companion object {
        private const val TAG = "CardIntentFactory"
    }
}
