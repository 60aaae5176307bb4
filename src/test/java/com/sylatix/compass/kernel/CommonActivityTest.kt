package com.sylatix.compass.kernel

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.CpUserProfileHandler
import com.sylatix.compass.kernel.instanceid.ActivatedWallet
import com.sylatix.compass.kernel.instanceid.ActivatedWallet.WALLET
import com.sylatix.compass.model.biometric.ValidateBiometricsProfile
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.card.VerifyPasscodeRequest
import com.sylatix.compass.model.card.VerifyPasscodeResponse
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.kernel.core.biometrics.model.AddBioDataRequest
import com.sylatix.compass.kernel.core.biometrics.model.CaptureBiometricVerificationRequest
import com.sylatix.compass.kernel.core.model.CaptureBiometricRequestV2
import o.BioDataModelMapper
import org.junit.Assert.assertArrayEquals
import com.sylatix.compass.model.cpuserprofile.GenerateCpUserProfileRequest
import com.sylatix.compass.model.cpuserprofile.UpgradeConsumerDeviceRequest
import com.sylatix.compass.model.userregistration.RegisterUserRequest
import com.sylatix.compass.model.passcode.RegisterBasicUserRequestV2
import com.sylatix.compass.model.cpuserprofile.GenerateCpUserProfileResponse
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import com.sylatix.compass.data.CompassDB
import com.sylatix.compass.data.datasource.local.entity.ConsentEntity
import com.sylatix.compass.domain.models.ConsentType
import com.sylatix.compass.domain.models.ConsentValue
import common.MigrationConfig
import o.AppComponent
import o.ApplicationConfigDetailEntity
import o.PackageSignatureProvider
import o.AuthMethods
import o.ServiceLocator
import o.UserProfileRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.StartProgram
import start.WithCloudStandIn
import java.util.UUID

/**
 * K8: a reliant app (the wallet) starts the common screen (CommonActivity / V2, launch_action and request) in the
 * kernel its start installs, pointed at the cloud stand-in. On a device the cloud activated and provisioned (instance
 * id, CP profile keys) it generates a user's CP user profile for the QR form factor, and checks a passcode against the
 * profile: a wrong one is refused with the failed attempt counted, the right one answers the user's rID; its upgrade
 * to a card starts the card screen with the profile's details; its biometric check starts the biometric screen with
 * the profile's templates to match, and so does adding biometrics to its user; registering in another program with
 * it answers the user's rID there, and so does a basic registration with it in a program configured for QR profiles
 * (304 in one that is not); a request for no account gets 762, a garbled profile 1355 (for its passcode or biometric check).
 */
@RunWith(StartProgram.Runner::class)
class CommonActivityTest : WithCloudStandIn() {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val face = ByteArray(64) { it.toByte() }
    private val accountId = UUID.randomUUID().toString()
    private lateinit var accounts: UserProfileRepository

    /**
     * Starts [screen] as the wallet does, with [action] and [request], and waits until its request is done: the screen
     * runs it on the IO dispatcher in its view model's scope, which posts the outcome to the main looper, where the
     * screen finishes or starts another screen. No fixed time: a slow machine only waits longer.
     */
    private fun launch(screen: Class<out Activity>, action: String, request: Any, extra: String = "request"): Activity {
        val intent = Intent(context, screen).putExtra("launch_action", action)
        if (request is String) intent.putExtra(extra, request) else intent.putExtra(extra, request as android.os.Parcelable)
        val controller = Robolectric.buildActivity(screen, intent)
        shadowOf(controller.get()).setCallingPackage(WALLET)
        val activity = controller.setup().get()
        val work = ViewModelProvider(activity as ViewModelStoreOwner)[CpUserProfileHandler::class.java].viewModelScope.coroutineContext.job
        val end = System.nanoTime() + 120_000_000_000L
        while (work.children.any { !it.isCompleted } && System.nanoTime() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("the screen's request was still running after 120 s", work.children.none { !it.isCompleted })
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The result code and data that [screen] returns to the wallet. */
    private fun start(screen: Class<out Activity>, action: String, request: Any): Pair<Int, Intent> =
        launch(screen, action, request).let { shadowOf(it).resultCode to shadowOf(it).resultIntent }

    private fun verify(passcode: String, profile: ByteArray) = start(CommonActivityV2::class.java, "VerifyPasscode",
        VerifyPasscodeRequest(passcode, "p1", FormFactor.QR, profile))

    @Test
    fun aGeneratedProfileServesTheScreensJobsAndBadRequestsGetTheirCodes() {
        // the activated, provisioned device with the wallet's program "p1", and a user of it with a passcode and a face template
        ActivatedWallet.activate(cloud, context)
        ActivatedWallet.addProgram(cloud, context, "1")
        // a second program, "p3", configured for the QR form factor
        cloud.programs.add(JsonParser.parseString("""{"programId": "p3", "programName": "Fuel", "programOwner": "o",
            "programSponsor": "s", "programSpaceId": "ps3", "configurationResults": {"id": "3", "version": "1", "configurationJson":
            {"programId": "p3", "programName": "Fuel", "isCpUserProfile": true, "activeGroupIds": [], "applicationDetails": []}}}""").asJsonObject)
        shadowOf(AccountManager.get(context)).addAccount(
            Account("user@example.com", context.getString(com.sylatix.compass.base.R.string.auth_account_type)))
        val rid = runBlocking {
            AppComponent.getInstance().programConfigurationRepository.downloadProgramConfigurations()
            // the wallet's application configuration in the program, as the kernel holds it (its certificate encrypted)
            val crypto = ServiceLocator.mInstance.dataModule.apkVersion()
            CompassDB.getInstance(context, MigrationConfig({}, crypto), crypto).applicationConfigDetailDao().insertEntity(
                ApplicationConfigDetailEntity(null, WALLET, crypto.encrypt(PackageSignatureProvider(context).getSignature(WALLET)!!.certificate),
                    "Wallet", "ra-guid-1", "p1", true, null, null, null))
            assertTrue(ServiceLocator.mInstance.factory.userResolvableError().isProvisioned())
            val data = ServiceLocator.mInstance.dataModule
            val privateGuid = UUID.randomUUID().toString()
            accounts = UserProfileRepository(data.webSocketInitiator(), data.webSocketCallback(), data.packetDataSource(),
                data.getCardSessionSource(), data.getUserRoleSource(), data.deviceBatch())
            accounts.createCpAccount(accountId, privateGuid, "vault-1", AuthMethods(listOf("Passcode", "Biometric")), "p1", null)
                .also {
                    data.iin().saveBioData(BioDataModelMapper.toBioDataModel(mapOf(IIDAdvanceModalityType.FACE to face), privateGuid)
                        .apply { bioTokenVaultId = "vault-1" })
                }
        }

        val (code, data) = start(CommonActivity::class.java, "GenerateCpUserProfile", GenerateCpUserProfileRequest(rid, "p1", "1234"))
        assertEquals(Activity.RESULT_OK, code)
        val generated = data.getParcelableExtra<GenerateCpUserProfileResponse>("data")!!
        // the device's numbers: its instance id, then the counter
        assertEquals(cloud.devices().single().instanceId + "0000000001", generated.consumerDeviceNumber)

        val refused = verify("9999", generated.token).second.getParcelableExtra<VerifyPasscodeResponse>("data")!!
        assertEquals(false, refused.status)
        assertEquals(1, refused.counter!!.retryCount)
        val verified = verify("1234", generated.token).second.getParcelableExtra<VerifyPasscodeResponse>("data")!!
        assertEquals(true, verified.status)
        assertEquals(rid, verified.rid)

        // the upgrade to a card: the card screen is started with the profile's details
        val card = shadowOf(launch(CommonActivity::class.java, "UpgradeConsumerDeviceToCard",
            UpgradeConsumerDeviceRequest(generated.token, "1234", false, "p1"))).nextStartedActivityForResult
        assertEquals(CardInteractionActivity::class.java.name, card.intent.component!!.className)
        assertEquals(rid, JsonParser.parseString(card.intent.getStringExtra("upgrade_consumer_card_use_case_request")).asJsonObject["rId"].asString)

        // the biometric check: the biometric screen is started to match the user against the profile's face template
        val capture = shadowOf(launch(CommonActivity::class.java, "VerifyBioCpUserProfile", Gson().toJson(
            CaptureBiometricRequestV2("ra-guid-1", "p1", null, formFactor = FormFactor.QR, cpUserProfile = generated.token))))
            .nextStartedActivityForResult.intent
        assertEquals(3, capture.getIntExtra("biometricCapturePurpose", 0))
        val match = capture.getParcelableExtra<CaptureBiometricVerificationRequest>("user_biometric_request")!!
        assertArrayEquals(face, match.hashes[IIDAdvanceModalityType.FACE])
        assertEquals(listOf(rid), match.listOfRIDs)
        // biometrics added to the user: the biometric screen is started with the profile's account and templates
        val add = shadowOf(launch(CommonActivity::class.java, "AddBiometrics", Gson().toJson(
            ValidateBiometricsProfile(rid, "p1", "consent-1", emptyList(), FormFactor.QR, generated.token)), "addBiometricRequest"))
            .nextStartedActivityForResult.intent
        assertEquals(9, add.getIntExtra("biometricCapturePurpose", 0))
        val adding = add.getParcelableExtra<AddBioDataRequest>("user_biometric_request")!!
        assertEquals(accountId, adding.accountIdentifier)
        assertArrayEquals(face, adding.verificationHashes!![IIDAdvanceModalityType.FACE])

        // the user registers in the program "p2" with the QR profile and the biometric consent given for it: the user's rID there
        ServiceLocator.mInstance.dataModule.deviceBatch()
            .insert(ConsentEntity(0, "consent-1", null, ConsentType.BIOMETRIC, ConsentValue.ACCEPT, "0", null))
        val (registeredCode, registered) = start(CommonActivity::class.java, "RegisterBioCPUserProfile",
            RegisterUserRequest("p2", "consent-1", formFactor = FormFactor.QR, qrCpUserProfile = generated.token))
        assertEquals(Activity.RESULT_OK, registeredCode)
        assertEquals(UserProfileRepository.generateAccountId(accountId, "p2"), registered.getStringExtra("data"))
        assertEquals(accountId, accounts.accountDao.getAccountByRid(registered.getStringExtra("data")!!)!!.accountIdentifier)

        // a basic registration with the QR profile in "p3": the user's rID there, linked to its account; "p1" is not
        // configured for the QR form factor (304)
        val (basicCode, basic) = start(CommonActivity::class.java, "BasicRegistrationDifferentProgram",
            Gson().toJson(RegisterBasicUserRequestV2("p3", FormFactor.QR, generated.token)))
        assertEquals(Activity.RESULT_OK, basicCode)
        assertEquals(UserProfileRepository.generateAccountId(accountId, "p3"), basic.getStringExtra("data"))
        assertEquals(accountId, accounts.accountDao.getAccountByRid(basic.getStringExtra("data")!!)!!.accountIdentifier)
        assertEquals(304, start(CommonActivity::class.java, "BasicRegistrationDifferentProgram",
            Gson().toJson(RegisterBasicUserRequestV2("p1", FormFactor.QR, generated.token))).second.getIntExtra("error_code", 0))

        val (unknownCode, unknown) = start(CommonActivity::class.java, "GenerateCpUserProfile", GenerateCpUserProfileRequest("no-such-rid", "p1"))
        assertEquals(Activity.RESULT_CANCELED, unknownCode)
        assertEquals(762, unknown.getIntExtra("error_code", 0))
        assertEquals(1355, verify("1234", byteArrayOf(1, 2, 3)).second.getIntExtra("error_code", 0))
        // the biometric check of a garbled profile: refused (1355), with its KPI, before any capture
        assertEquals(1355, start(CommonActivity::class.java, "VerifyBioCpUserProfile", Gson().toJson(CaptureBiometricRequestV2("ra-guid-1", "p1",
            null, formFactor = FormFactor.QR, cpUserProfile = byteArrayOf(1, 2, 3)))).second.getIntExtra("error_code", 0))
    }
}
