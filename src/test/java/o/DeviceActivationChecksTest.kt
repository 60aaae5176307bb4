/*
 * Checks the input validation and device checks of DeviceActivationViewModel without any server.
 * Every repository and use case it receives answers with one ApiResult.Failure or a fixed value,
 * so only the view model's own checks decide what is asserted. setUp installs
 * AndroidKeyStoreStandIn and then creates the JWT_KEY pair through AndroidKeyStoreManager before
 * the view model is built. The compromise answer is read from a field each time it is asked. Each
 * test sets inputs or calls checkHardwareSecurity, idles the main looper so posted updates are
 * applied, then reads the view model's values.
 */
package o

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.CompromiseChecker
import com.sylatix.compass.domain.models.DeviceSEState
import com.sylatix.compass.kernel.auth.error.DeviceSecurityCheckEvent
import com.sylatix.compass.kernel.auth.error.EmailErrorEvent
import com.sylatix.compass.kernel.auth.error.PasscodeErrorEvent
import keystore.AndroidKeyStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** K1: the activation screen's input and device checks (DeviceActivationViewModel). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceActivationChecksTest {
    /**
     * Read by the CompromiseChecker object at every call, so a test can change the answer after
     * the view model is built.
     */
    private var compromised = false

    private lateinit var viewModel: DeviceActivationViewModel

    @Before
    fun setUp() {
        // Called first, before the key store manager is created and the JWT_KEY pair is made.
        AndroidKeyStoreStandIn.install()
        val keyStore = AndroidKeyStoreManager(ApplicationProvider.getApplicationContext())
        keyStore.createKeyPairIfAbsent("JWT_KEY", null)
        val security = object : SecurityManager {
            override val environmentInfoRepository = object : CompromiseChecker {
                override suspend fun isDeviceCompromised() = compromised
            }
            override suspend fun checkCompromise() = Unit
        }
        val sam = object : InstanceStatusSource {
            override suspend fun checkAvailability() = false
            override suspend fun initializeSam(): ApiResult<SamCrypto> = ApiResult.Failure(ValidationResult(1))
            override val isReady = false
            override fun shutdown() = Unit
        }
        // One failure value shared by every repository method below, so all of them return the
        // same result.
        val refused = ApiResult.Failure(ValidationResult(1))
        val seRepository = object : ServiceDeliveryRepository {
            override suspend fun getSeStatus(): ApiResult<DeviceSEState> = refused
            override suspend fun personalize(): ApiResult<DeviceSEState> = refused
            override suspend fun provision(): ApiResult<DeviceSEState> = refused
            override suspend fun fetchCin(): ApiResult<String> = refused
            override suspend fun fetchAccessToken(cin: String): ApiResult<String> = refused
        }
        val environment = object : common.EnvironmentInfoRepository {
            override fun getEnvironmentInfo() = common.EnvironmentInfo(
                com.sylatix.compass.domain.models.BuildEnvironment.values()[0],
                com.sylatix.compass.domain.models.SAMMode.EMBEDDED_SE,
            )
        }
        viewModel = DeviceActivationViewModel(
            sam, security, keyStore,
            object : ActivationRepository { override suspend fun register(deviceCredentials: DeviceCredentials) = refused },
            object : AliasRepository { override suspend fun fetchAlias(deviceId: String) = refused },
            app.DevicePersonalizationUseCase(seRepository, environment),
            DeviceProvisioningUseCase(seRepository, object : DeviceActivationRepository {
                override fun clearDevice() = Unit
                override fun needsActivation() = true
                override fun isActivated() = false
                override fun removeAccounts() = Unit
                override suspend fun checkRemoteStatus() = refused
                override fun saveDevice(deviceInfo: SdCreationAnswer) = Unit
                override fun activate() = Unit
                override suspend fun activateDevice(deviceCredentials: DeviceCredentials, deviceInfo: DeviceProfile,
                    activationAccount: common.EnvironmentInfo) = refused
            }, environment, object : ConfigurationDataRepository {
                override suspend fun fetch(actionUrl: String) = refused
                override suspend fun downloadSamKeys(passCode: String) = refused
            }, sam),
        )
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun emailAndCodeAreChecked() {
        // The address has no top-level domain, and the code is 14 characters with dashes
        // (4+1+4+1+4). These are expected to give INVALID and INVALID_LIMIT.
        viewModel.email.set("user@example")
        viewModel.passcode.set("ABCD-EFGH-IJKL")
        // Idling applies any updates posted to the main looper before the error values are read.
        idle()
        assertEquals(EmailErrorEvent.INVALID, viewModel.emailError.value)
        assertEquals(PasscodeErrorEvent.INVALID_LIMIT, viewModel.passcodeError.value)

        // A full address and 16 letters with no dashes bring both errors back to NONE.
        viewModel.email.set("user@example.com")
        viewModel.passcode.set("ABCDEFGHIJKLMNOP")
        idle()
        assertEquals(EmailErrorEvent.NONE, viewModel.emailError.value)
        assertEquals(PasscodeErrorEvent.NONE, viewModel.passcodeError.value)
    }

    @Test
    fun compromisedDeviceAndNfcOffAreRefused() {
        // With compromised true, COMPROMISED is expected even though NFC is passed as on. The flag
        // is reset before the second call, so only the false NFC argument can lead to
        // NFC_DISABLED.
        compromised = true
        viewModel.checkHardwareSecurity(true)
        idle()
        assertEquals(DeviceSecurityCheckEvent.COMPROMISED, viewModel.securityCheck.value)

        compromised = false
        viewModel.checkHardwareSecurity(false)
        idle()
        assertEquals(DeviceSecurityCheckEvent.NFC_DISABLED, viewModel.securityCheck.value)
    }

    @Test
    fun softwareKeyIsRefusedOnEmulatorBuild() {
        // BuildFlags.isEmulator is global state, so the finally block restores it even when the
        // assertion fails, keeping other tests on the non-emulator path.
        BuildFlags.isEmulator = true
        try {
            viewModel.checkHardwareSecurity(true)
            idle()
            assertEquals(DeviceSecurityCheckEvent.NOT_HARDWARE_BACKED, viewModel.securityCheck.value)
        } finally {
            BuildFlags.isEmulator = false
        }
    }
}
