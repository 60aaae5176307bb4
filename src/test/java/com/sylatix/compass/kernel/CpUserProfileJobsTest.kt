package com.sylatix.compass.kernel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.KernelRepository
import cloud.CloudServer
import com.sylatix.compass.kernel.instanceid.ActivatedWallet
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.card.VerifyPasscodeRequest
import com.google.gson.JsonParser
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.kernel.core.model.CaptureBiometricRequestV2
import o.BioDataModelMapper
import org.junit.Assert.assertArrayEquals
import com.sylatix.compass.model.cpuserprofile.GenerateCpUserProfileRequest
import com.sylatix.compass.model.cpuserprofile.UpgradeConsumerDeviceRequest
import kotlinx.coroutines.runBlocking
import o.AppComponent
import o.AuthMethods
import o.ProfileRequest
import o.ProfileResult
import o.ServiceLocator
import o.UserProfileRepository
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import start.StartProgram
import java.util.UUID

/**
 * K8: the common screen's CP user profile jobs as the kernel's start installs them (app.KernelRepository): on a
 * device the cloud activated and provisioned (instance id, CP profile keys), a user's CP user profile is generated
 * for the QR form factor; its passcode is refused (the failed attempt counted) or verified (the user's rID); its
 * upgrade to a card gives the card screen the profile's details; its biometric check gives the biometric screen the
 * profile's templates to match.
 */
@RunWith(StartProgram.Runner::class)
class CpUserProfileJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private val face = ByteArray(64) { it.toByte() }

    /**
     * Activates and provisions the device, stores the program "p1" and a user of it with a passcode and a face
     * template; gives the user's rID.
     */
    private fun user(): String = runBlocking {
        ActivatedWallet.activate(cloud, context)
        ActivatedWallet.addProgram(cloud, context, "1")
        AppComponent.getInstance().optionalModuleApi.downloadProgramConfigurations()
        assertTrue(ServiceLocator.mInstance.factory.userResolvableError().isProvisioned())
        val data = ServiceLocator.mInstance.dataModule
        val privateGuid = UUID.randomUUID().toString()
        UserProfileRepository(data.webSocketInitiator(), data.webSocketCallback(), data.packetDataSource(),
            data.getCardSessionSource(), data.getUserRoleSource(), data.deviceBatch())
            .createCpAccount(UUID.randomUUID().toString(), privateGuid, "vault-1", AuthMethods(listOf("Passcode", "Biometric")), "p1", null)
            // the user's face template, stored on the device under the user's private GUID
            .also {
                data.iin().saveBioData(BioDataModelMapper.toBioDataModel(mapOf(IIDAdvanceModalityType.FACE to face), privateGuid)
                    .apply { bioTokenVaultId = "vault-1" })
            }
    }

    private fun execute(request: ProfileRequest) = runBlocking { KernelRepository.instance.execute(request) }

    private fun verify(passcode: String, profile: ByteArray) =
        (execute(ProfileRequest.VerifyPasscodeCpUserProfile(VerifyPasscodeRequest(passcode, "p1", FormFactor.QR, profile)))
            as ProfileResult.VerifyPasscodeCpUserProfile).verifyPasscodeResponse

    @Test
    fun aGeneratedProfileVerifiesItsPasscodeAndBadRequestsGetTheirCodes() {
        val rid = user()
        val generated = (execute(ProfileRequest.GenerateCpUserProfile(GenerateCpUserProfileRequest(rid, "p1", "1234")))
            as ProfileResult.GenerateCpUserProfile).cpUserProfileResponse
        // the device's numbers: its instance id, then the counter
        assertEquals(cloud.devices().single().instanceId + "0000000001", generated.consumerDeviceNumber)

        val refused = verify("9999", generated.token)
        assertEquals(false, refused.status)
        assertEquals(1, refused.counter!!.retryCount)
        val verified = verify("1234", generated.token)
        assertEquals(true, verified.status)
        assertEquals(rid, verified.rid)

        // the upgrade to a card: the profile's details, for the card screen to write
        val upgrade = execute(ProfileRequest.UpgradeConsumerDevice(UpgradeConsumerDeviceRequest(generated.token, "1234", false, "p1")))
        val details = JsonParser.parseString((upgrade as ProfileResult.UpgradeConsumerDeviceCard).upgradeConsumerDeviceDetails).asJsonObject
        assertEquals(rid, details["rId"].asString)
        assertEquals("1234", details["pin"].asString)

        // the biometric check: the capture request for the biometric screen holds the profile's face template
        val capture = (execute(ProfileRequest.CaptureBiometric(CaptureBiometricRequestV2("ra-guid-1", "p1", null,
            formFactor = FormFactor.QR, cpUserProfile = generated.token))) as ProfileResult.VerifyBioCpUserProfile)
            .captureBiometricVerificationRequest
        assertArrayEquals(face, capture.hashes[IIDAdvanceModalityType.FACE])
        assertEquals(listOf(rid), capture.listOfRIDs)

        // no account for the rID: 762; a profile that does not parse: 1355
        val unknown = execute(ProfileRequest.GenerateCpUserProfile(GenerateCpUserProfileRequest("no-such-rid", "p1", "1234")))
        assertEquals(762, (unknown as ProfileResult.FailureResult).failure.code)
        val garbled = execute(ProfileRequest.VerifyPasscodeCpUserProfile(VerifyPasscodeRequest("1234", "p1", FormFactor.QR, byteArrayOf(1, 2, 3))))
        assertEquals(1355, (garbled as ProfileResult.FailureResult).failure.code)
    }

    companion object {
        private lateinit var cloud: CloudServer

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud = CloudServer().begin()
            System.setProperty("compass.cloud.url", cloud.url())
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            cloud.stop()
            System.clearProperty("compass.cloud.url")
        }
    }
}
