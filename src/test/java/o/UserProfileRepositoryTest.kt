/*
 * Builds a UserProfileRepository from the sources a DeviceCinBatchProvider hands out. It uses
 * AndroidKeyStoreStandIn, a fixed ANDROID_ID and a mock-SAM release build, and stores a device key
 * in the secure settings before any row is written. One test creates an account with the No
 * Authentication method, replaces its methods, and checks both the stored list and the metadata
 * rows linked to the account. The other sets a method on an unknown account and expects a
 * NullPointerException.
 */
package o

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.models.BuildType
import com.sylatix.compass.domain.models.SAMMode
import keystore.AndroidKeyStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The CP account store the biometric and card use cases share, wired as the app component wires it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class UserProfileRepositoryTest {
    private fun repository(): UserProfileRepository {
        // Installed first, before the provider and its secure settings are created.
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A fixed ANDROID_ID, so anything read from it is the same in every run.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val build = BuildConfigModel("", SAMMode.MOCK, "", false, "", BuildVariant(BuildEnvironment.PROD, BuildType.RELEASE), "")
        val hub = DeviceCinBatchProvider(context, "Community Pass", build) {}
        // The device key activation stores; the rows' encryption key is derived from it.
        hub.getSecureSettings().appSecret = "device-key"
        return UserProfileRepository(
            hub.webSocketInitiator(), hub.webSocketCallback(), hub.packetDataSource(),
            hub.getCardSessionSource(), hub.getUserRoleSource(), hub.deviceBatch()
        )
    }

    @Test
    fun anAddedMethodReplacesNoAuthenticationAndTheProgramLinkIsKept() {
        val repository = repository()
        // The returned id is the account's metadata row, which the last assertion expects to stay
        // the only linked row after the update.
        val rId = repository.createCpAccount("account-1", "vault-1", "guid-1", AuthMethods(listOf("No Authentication")), "program-1", null)

        repository.updateAuthMethods("account-1", AuthMethods(listOf("Biometric")))

        // Biometric stands alone in the list, so No Authentication is dropped rather than kept
        // beside the added method.
        assertEquals(listOf("Biometric"), repository.getAccount("account-1")!!.auth.authMethods)
        assertEquals(listOf(rId), repository.metadataRIds("account-1"))
    }

    @Test
    fun settingTheMethodsOfAnUnknownAccountFails() {
        val repository = repository()

        // Unlike updateAuthMethods above, setAuthMethod is expected to fail with a
        // NullPointerException when no account has that id.
        assertThrows(NullPointerException::class.java) { repository.setAuthMethod("nobody", AuthMethods(listOf("Passcode"))) }
    }
}
