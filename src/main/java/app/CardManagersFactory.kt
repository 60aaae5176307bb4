package app

import android.content.Context
import android.nfc.Tag
import com.dramevik.compass.communication.NFCCommunication
import com.dramevik.compass.sdk.AuthenticationManager
import com.dramevik.compass.sdk.ProfileManager
import com.dramevik.compass.sdk.ProgramManager
import com.dramevik.compass.util.base.ApplicationContext
import o.SamCrypto

/**
 * Builds the card SDK's managers for a card found by the NFC scan: the card is reached over IsoDep,
 * its keys come from the SAM.
 */
class CardManagersFactory(private val context: Context) {

    init {
        // The SDK reads its error texts through this context; NFCCommunication can fail (card not
        // compatible) before a manager has set it.
        ApplicationContext.setContext(context, false)
    }

    fun createProfileManager(tag: Tag, samCrypto: SamCrypto): ProfileManager =
        ProfileManager(context, NFCCommunication(tag), SamCryptoProvider(samCrypto))

    fun createProgramManager(tag: Tag, samCrypto: SamCrypto): ProgramManager =
        ProgramManager(context, NFCCommunication(tag), SamCryptoProvider(samCrypto))

    fun createAuthenticationManager(tag: Tag, samCrypto: SamCrypto): AuthenticationManager =
        AuthenticationManager(context, NFCCommunication(tag), SamCryptoProvider(samCrypto))
}
