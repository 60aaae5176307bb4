package com.sylatix.compass.kernel

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sylatix.compass.data.CompassDB
import com.sylatix.compass.data.datasource.local.entity.AppInstanceDetailEntity
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import com.sylatix.compass.data.model.service.response.ConfigurationJson
import com.sylatix.compass.data.model.service.response.ConfigurationResults
import com.sylatix.compass.data.model.service.response.ModalityMetaDataResponse
import com.sylatix.compass.data.model.service.response.ProgramResponse
import com.sylatix.compass.jwt.CompassEncodedKeySpec
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.biometrictoken.Modality
import common.MigrationConfig
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.jwt.BioTokenVerificationRequest
import o.AppComponent
import o.FaceModel
import java.security.KeyPairGenerator
import java.security.MessageDigest
import o.ApplicationConfigDetailEntity
import o.ServiceLocator
import com.lanvinex.palm.PalmLicenceServer
import com.sylatix.compass.base.KernelServiceInterface
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.kernel.core.biometrics.model.CaptureBiometricVerificationRequest
import com.sylatix.compass.kernel.service.KernelService
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.userregistration.RegisterUserRequest
import com.sylatix.integration.client.IntegrationClient
import io.jsonwebtoken.Jwts
import o.ApduUtils
import o.SamAdapter
import o.SdkSession
import o.SimulatedSamApplet
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSecureElementService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import start.StartProgram
import start.WithCloudStandIn

/**
 * K7: the biometric landing screen as a reliant app (the wallet) starts it, on a device the kernel (started from its
 * manifest) holds as activated, with the wallet configured for program p1, whose registration and verification take
 * the face. The screen checks the request and asks the integration SDK for the capture; the SDK, first built by that
 * access check and whose palm licence the stand-in refuses, answers with 107, so no capture starts and the screen
 * returns 107 to the wallet. A bad request, or the intent of a refused JWT, gets the code's error.
 */
@RunWith(StartProgram.Runner::class)
class BiometricLandingScreenTest : WithCloudStandIn() {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val licence = PalmLicenceServer()

    @Before
    fun activatedDeviceWithTheWallet() {
        val data = ServiceLocator.mInstance.dataModule
        data.getSecureSettings().appSecret = "device-secret"
        data.issuerName().insert(DeviceConfigurationEntity(0, "cp-device", "alias-1", "ma-guid", null))
        AccountManager.get(context).addAccountExplicitly(Account("device", context.getString(R.string.auth_account_type)), null, null)
        val signature = Signature(byteArrayOf(1, 2, 3, 4))
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = WALLET
            signingInfo = Shadow.newInstanceOf(SigningInfo::class.java)
            shadowOf(signingInfo).setSignatures(arrayOf(signature))
        })
        val face = ModalityMetaDataResponse(faceOrder = "1", faceVendor = "vendor")
        data.getProgramConfigurationsSource().insertAndUpdate(listOf(ProgramResponse(ConfigurationResults(
            ConfigurationJson(emptyList(), true, false, false, false, true, false, face, face, face, face,
                "p1", "Food", false, emptyList(), null, null), "1", "1"), "p1", "Food", "owner", "sponsor", null, "space-1")))
        val crypto = data.apkVersion()
        val sha1 = MessageDigest.getInstance("SHA1").digest(signature.toByteArray()).joinToString("") { "%02x".format(it) }
        CompassDB.getInstance(context, MigrationConfig({}, crypto), crypto).applicationConfigDetailDao().insertEntity(
            ApplicationConfigDetailEntity(null, WALLET, crypto.encrypt(sha1), "Wallet", "ra-guid", "p1", false, null, null, null))
        data.getAppInstanceSource().dao.insertEntity(AppInstanceDetailEntity(null, WALLET,
            CompassEncodedKeySpec.encodeToString(walletKeys.public)!!, "ra-guid", "instance-1"))
        // the palm licence server the integration SDK starts against refuses the licence
        IntegrationClient.palmTokenUrl = licence.url()
    }

    @After
    fun stopLicence() {
        licence.close()
        ShadowSecureElementService.reset()
    }

    /**
     * The device's eSE holds the SAM applet with [counter] of its 1000 uses spent, whose access token the kernel
     * keeps (as activation left it): the registration's secure-element gate finds it provisioned below 980 uses.
     */
    private fun samInTheEse(counter: Int) {
        ShadowBuild.setManufacturer("Famoco")
        ShadowSecureElementService.addMockApplet(ShadowSecureElementService.MockApplet("eSE", ApduUtils.secondAid)
            .apply { setSelectResponse(byteArrayOf(0x90.toByte(), 0)) })
        ShadowSecureElementService.addMockApplet(SimulatedSamApplet(ApduUtils.mainAid, ApduUtils.hexToBytes(SAM_TOKEN), 1000, counter))
        ServiceLocator.mInstance.dataModule.getSecureSettings().galmevexAccessToken = SAM_TOKEN
        SamAdapter.initialize(context)
    }

    /** The kernel's binder as the wallet binds it. */
    private fun kernel(): KernelServiceInterface {
        val intent = Intent().setClassName(context, KernelService::class.java.name)
            .putExtra("client_version_name", "1.4")
            .putExtra("reliant_instance_id", "instance-1")
            .putExtra("package_name_caller", WALLET)
            .putExtra("client_version_code", "20607")
        return KernelServiceInterface.Stub.asInterface(Robolectric.buildService(KernelService::class.java, intent).create().get().onBind(intent))
    }

    /** Starts the screen [intent] names as the wallet and runs it until it finishes (or 60 s, for a loaded machine). */
    private fun launch(intent: Intent): Activity {
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        shadowOf(controller.get()).setCallingPackage(WALLET)
        val screen = controller.setup().get()
        for (i in 0 until 3000) {
            if (screen.isFinishing) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return screen
    }

    /**
     * The screen [intent] opens asks the integration SDK for the capture, whose access check builds the SDK (the kernel
     * starts none) and is refused (107): no capture screen starts and the wallet gets 107.
     */
    private fun assertCaptureRefused(intent: Intent) {
        val screen = launch(intent)
        SdkSession.requireSdk().cleanUp()
        assertNull(shadowOf(screen).nextStartedActivityForResult)
        assertEquals(107, errorCode(screen))
    }

    private fun errorCode(screen: Activity): Int {
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        return shadowOf(screen).resultIntent.getIntExtra("error_code", 0)
    }

    private fun verification(rIds: List<String>) = Intent().setClassName(context, BiometricLandingActivity::class.java.name)
        .putExtra("biometricCapturePurpose", 3)
        .putExtra("user_biometric_request", CaptureBiometricVerificationRequest("ra-guid", "p1", "private-guid", "account-1",
            mapOf(IIDAdvanceModalityType.FACE to byteArrayOf(1, 2, 3)), listOf(Modality.FACE), listOf("Biometric"),
            FormFactor.CARD, "cdn-1", rIds))

    private fun registration() = kernel().getRegisterUserActivityIntent(RegisterUserRequest("p1", "consent-1", listOf(Modality.FACE)))

    /**
     * Registration (purpose 1), as the binder gives the wallet its intent: the request passes, the device's SAM is
     * provisioned and the capture is asked for.
     */
    @Test
    fun registrationRequestPassesItsChecksAndAsksForTheCapture() {
        samInTheEse(10)
        assertCaptureRefused(registration())
    }

    /**
     * A registration on a device without a secure element (no microSD either) is refused with 901, one whose secure
     * element is not provisioned (the SAM spent its uses: 906) with 851, before any capture.
     */
    @Test
    fun registrationWithoutAProvisionedSecureElementIsRefusedBeforeTheCapture() {
        assertEquals(901, errorCode(launch(registration())))
        samInTheEse(990)
        val notProvisioned = launch(registration())
        assertNull(shadowOf(notProvisioned).nextStartedActivityForResult)
        assertEquals(851, errorCode(notProvisioned))
    }

    /** Verification (purpose 3) of a card holder, as the card screen hands over the card's hashes and rIDs. */
    @Test
    fun verificationRequestPassesItsChecksAndAsksForTheCapture() {
        assertCaptureRefused(verification(listOf("rid-1")))
    }

    /**
     * A JWT the wallet's key did not sign gives the screen's intent without a request (102); a registration request
     * without consent is refused with 403, a verification request without an rID with 200.
     */
    @Test
    fun badRequestsGetTheCodesErrors() {
        val otherKey = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val jwt = Jwts.builder().issuer("ra-guid").claim("modty", "[FACE]").claim("progid", "p1").signWith(otherKey.private).compact()
        assertEquals(102, errorCode(launch(kernel().getUserIdentificationActivityIntent(jwt, "ra-guid"))))
        assertEquals(403, errorCode(launch(kernel().getRegisterUserActivityIntent(RegisterUserRequest("p1", "")))))
        assertEquals(200, errorCode(launch(verification(emptyList()))))
    }

    /**
     * Bio-token verification as JWT (purpose 8): the screen reads the request's bio token (the face of p1's program)
     * and asks for the capture of its face (107); a token it cannot read is refused with 103.
     */
    @Test
    fun bioTokenVerificationReadsTheTokenBeforeTheCapture() {
        val face = BioDataModel(FaceModel(byteArrayOf(1, 2, 3), "vendor"), null, null, null)
        assertCaptureRefused(bioTokenVerification(AppComponent.instance.await.encode(face, null, false)))
        assertEquals(103, errorCode(launch(bioTokenVerification("unreadable"))))
    }

    private fun bioTokenVerification(token: String) = Intent().setClassName(context, BiometricLandingActivity::class.java.name)
        .putExtra("biometricCapturePurpose", 8)
        .putExtra("user_biometric_request", BioTokenVerificationRequest("p1", "ra-guid", "consent-1", token, listOf(Modality.FACE)))

    companion object {
        private const val WALLET = "com.example.wallet"
        private const val SAM_TOKEN = "3132333435363738393031323334353637383930313233343536373839303132"
        private val walletKeys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
    }
}
