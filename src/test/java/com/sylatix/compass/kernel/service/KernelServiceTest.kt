package com.sylatix.compass.kernel.service

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.app.Service
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.ResultReceiver
import androidx.test.core.app.ApplicationProvider
import com.sylatix.compass.base.ConsentValue
import com.sylatix.compass.base.KernelServiceInterface
import com.sylatix.compass.base.ResponseStatus
import com.sylatix.compass.data.CompassDB
import com.sylatix.compass.data.datasource.local.entity.AppInstanceDetailEntity
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import com.sylatix.compass.data.model.service.response.ConfigurationJson
import com.sylatix.compass.data.model.service.response.ConfigurationResults
import com.sylatix.compass.data.model.service.response.ProgramResponse
import com.sylatix.compass.domain.models.ConsentType
import com.sylatix.compass.domain.models.ConsentValue as StoredConsentValue
import com.sylatix.compass.kernel.R
import com.sylatix.compass.jwt.CompassEncodedKeySpec
import com.sylatix.compass.model.KeyExchange
import com.sylatix.compass.model.KeyExchangeRequest
import com.sylatix.compass.model.card.CardRequest
import com.sylatix.compass.model.consent.Consent
import com.sylatix.compass.model.sva.SVADataIntegrityKeyRequest
import com.sylatix.compass.model.userrole.RoleAssignmentRequest
import com.sylatix.compass.model.userregistration.RegisterUserRequest
import common.MigrationConfig
import java.security.KeyPairGenerator
import java.security.MessageDigest
import o.AppComponent
import o.AuthMethods
import o.ApplicationConfigDetailEntity
import o.ServiceLocator
import o.TokenIds
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import start.StartProgram

/**
 * K2: a reliant app binds the kernel's service (KernelService, KernelServiceV2) as Android binds it, with the
 * caller's extras; the kernel (started from its manifest) checks the caller against its stored configuration and
 * hands an accepted caller the binder, whose calls (made as from another process) answer from the kernel's state
 * or with the Intent of the screen that does the work. A refused caller gets no binder and the check's code.
 */
@RunWith(StartProgram.Runner::class)
class KernelServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private var refused: Pair<Int, Int>? = null

    private fun bind(service: Class<out Service>, app: String): IBinder? {
        val intent = Intent().setClassName(context, service.name)
            .putExtra("validation_result", object : ResultReceiver(null) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    refused = resultCode to resultData!!.getInt("error_code")
                }
            })
            .putExtra("client_version_name", "1.4")
            .putExtra("reliant_instance_id", "instance-1")
            .putExtra("package_name_caller", app)
            .putExtra("client_version_code", "20607")
        return Robolectric.buildService(service, intent).create().get().onBind(intent)
    }

    /** The binder as another process holds it: each call a transaction. */
    private fun remote(binder: IBinder): KernelServiceInterface =
        KernelServiceInterface.Stub.asInterface(object : IBinder by binder {
            override fun queryLocalInterface(descriptor: String): IInterface? = null
        })

    /** The kernel's activation: its device configuration, its secret and its account. */
    private fun activate() {
        ServiceLocator.mInstance.dataModule.getSecureSettings().appSecret = "device-secret"
        ServiceLocator.mInstance.dataModule.issuerName()
            .insert(DeviceConfigurationEntity(0, "cp-device", "alias-device-0001", "ma-guid", null))
        AccountManager.get(context)
            .addAccountExplicitly(Account("device", context.getString(R.string.auth_account_type)), null, null)
    }

    /** A reliant app installed with its signature, configured for a program and registered as an instance (the database outlives a test: its program once). */
    private fun registerWallet() {
        val signature = Signature(byteArrayOf(1, 2, 3, 4))
        val sha1 = MessageDigest.getInstance("SHA1").digest(signature.toByteArray()).joinToString("") { "%02x".format(it) }
        val data = ServiceLocator.mInstance.dataModule
        val crypto = data.apkVersion()
        val db = CompassDB.getInstance(context, MigrationConfig({}, crypto), crypto)
        db.openHelper.writableDatabase.execSQL("INSERT OR IGNORE INTO program_configuration (id, version, program_id, program_name,"
            + " is_pii_consent, is_compass_card, is_biometric_consent, is_passcode_enrollment, is_qr_enabled, is_delegation,"
            + " is_cp_user_profile) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            arrayOf("program-1", "1", "program-1", "Program", "false", "false", "false", "false", "false", "false", "false"))
        db.applicationConfigDetailDao().insertEntity(ApplicationConfigDetailEntity(null, WALLET, crypto.encrypt(sha1),
            "Wallet", "ra-guid", "program-1", false, null, null, null))
        data.getAppInstanceSource().dao.insertEntity(AppInstanceDetailEntity(null, WALLET, "key", "ra-guid", "instance-1"))
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = WALLET
            signingInfo = Shadow.newInstanceOf(SigningInfo::class.java)
            shadowOf(signingInfo).setSignatures(arrayOf(signature))
        })
    }

    @Test
    fun boundReliantAppGetsAnswersFromTheKernel() {
        activate()
        registerWallet()

        val kernel = remote(bind(KernelService::class.java, WALLET)!!)
        assertNull(refused)
        // a blocking call: the reliant app's check against the stored configuration
        assertEquals(0, kernel.validateReliantApp(WALLET, "instance-1", "20607"))
        assertEquals(604, kernel.validateReliantApp(WALLET, "instance-2", "20607"))
        assertEquals(605, kernel.validateReliantApp("com.example.other", "instance-1", "20607"))
        // the key exchange: the kernel's key pair for the reliant app's program space (made in its key store
        // on the first exchange) for the client's key, kept where the program-space screens read it
        val clientKey = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().public
        val exchanged = kernel.exchangeKey(KeyExchangeRequest("ra-guid", "instance-1", clientKey, KeyExchange.PROGRAM_SPACE))
        val data = ServiceLocator.mInstance.dataModule
        assertEquals(data.isdCert().getKeyPair(TokenIds.tokenId("ra-guid"))!!.public, exchanged.kernelEncPublicKey)
        assertEquals(CompassEncodedKeySpec.encodeToString(clientKey), data.getAppInstanceSource().getByKeyId("ra-guid")!!.value)
        // an instance the kernel never registered is refused (200): the refusal, without a key, is parcelled too
        assertEquals(200, kernel.exchangeKey(KeyExchangeRequest("ra-guid", "instance-2", clientKey, KeyExchange.PROGRAM_SPACE)).errorCode)

        assertEquals("com.sylatix.compass.kernel.CardInteractionActivity",
            kernel.accessCardModule(CardRequest("ReadAllAppData", "program-1")).component!!.className)
        assertEquals("com.sylatix.compass.kernel.BiometricLandingActivity",
            kernel.getRegisterUserActivityIntent(RegisterUserRequest("program-1", "consent-1")).component!!.className)
        // the V2 service opens the V2 card screen
        assertEquals("com.sylatix.compass.kernel.CardInteractionActivityV2",
            remote(bind(KernelServiceV2::class.java, WALLET)!!)
                .accessCardModule(CardRequest("ReadAllAppData", "program-1")).component!!.className)
    }

    /** The blocking calls whose tasks answer from the kernel's stores: each with its refusal. */
    @Test
    fun roleAssignmentStoresTheRoleOfAnAccountOfTheProgram() {
        val kernel = boundWallet()
        val accounts = AppComponent.instance.cpAccountRepository
        val rId = accounts.createCpAccount("cp-1", null, null, AuthMethods(listOf("PIN")), "program-1", null)
        val roles = accounts.userRoleDataSource
        fun storedRole() = roles.dao.getUserRoleByRelationshipId(roles.contentCryptoService.encrypt(rId))!!.role

        val assigned = kernel.roleAssignment(RoleAssignmentRequest("program-1", "ra-guid", rId, "supervisor"))
        assertEquals(ResponseStatus.SUCCESS to "Role assigned to $rId", assigned.responseStatus to assigned.message)
        assertEquals("supervisor", storedRole())
        // a second assignment replaces the role
        kernel.roleAssignment(RoleAssignmentRequest("program-1", "ra-guid", rId, "cashier"))
        assertEquals("cashier", storedRole())
        // an rId with no account, and an account of another program, are refused (200)
        assertEquals(200, kernel.roleAssignment(RoleAssignmentRequest("program-1", "ra-guid", "rid-2", "cashier")).errorCode)
        assertEquals(200, kernel.roleAssignment(RoleAssignmentRequest("program-2", "ra-guid", rId, "cashier")).errorCode)
    }

    @Test
    fun biometricConsentIsStoredForTheProgram() {
        val kernel = boundWallet()
        // the program as the kernel holds it: its configuration and the program itself
        ServiceLocator.mInstance.dataModule.getProgramConfigurationsSource().save(listOf(program("consent-program", "13", cpUserProfile = false)))

        val captured = kernel.saveBiometricConsent(Consent(ConsentValue.ACCEPT, "consent-program"))
        assertEquals(ResponseStatus.SUCCESS, captured.responseStatus)
        val stored = ServiceLocator.mInstance.consentRepository.value.getConsent(captured.consentId)!!
        assertEquals(listOf(ConsentType.BIOMETRIC, StoredConsentValue.ACCEPT, "consent-program"),
            listOf(stored.consentType, stored.consentValue, stored.programId))
        // a program whose configuration the kernel does not hold (300)
        val refused = kernel.saveBiometricConsent(Consent(ConsentValue.ACCEPT, "unknown-program"))
        assertEquals(ResponseStatus.ERROR to 300, refused.responseStatus to refused.errorCode)
    }

    @Test
    fun passcodeRegistrationMakesAnAccountOfTheProgram() {
        val kernel = boundWallet()
        ServiceLocator.mInstance.dataModule.getProgramConfigurationsSource()
            .save(listOf(program("passcode-program", "11", cpUserProfile = true), program("plain-program", "12", cpUserProfile = false)))

        val registered = kernel.registerUserWithPasscode("passcode-program")
        assertEquals(ResponseStatus.SUCCESS, registered.responseStatus)
        val accounts = AppComponent.instance.cpAccountRepository
        val link = accounts.accountMetaDataSource.getByRId(registered.rId!!)!!
        assertEquals("passcode-program", link.programGUID)
        assertEquals(listOf("Passcode"), accounts.getAccount(link.accountIdentifier)!!.auth.authMethods)
        // a program without CP user profiles (304)
        val refused = kernel.registerUserWithPasscode("plain-program")
        assertEquals(ResponseStatus.ERROR, refused.responseStatus)
        assertEquals("Given Program ID is not configured for QR Form Factor. Kindly reach out to your Program Manager.", refused.message)
    }

    @Test
    fun svaDataIntegrityKeyIsTheKernelsKeyForTheReliantApp() {
        val kernel = boundWallet()

        val answer = kernel.getSVADataIntegrityKey(SVADataIntegrityKeyRequest("ra-guid", "instance-1"))
        assertArrayEquals(ServiceLocator.mInstance.dataModule.unknownWebSocketMessage().getPublicKey("ra-guid").encoded,
            answer.integrityKey!!.encoded)
        assertEquals("alias-device-000", answer.pOIDeviceId)
        // the instance belongs to another reliant app (200)
        assertEquals(200, kernel.getSVADataIntegrityKey(SVADataIntegrityKeyRequest("other-guid", "instance-1")).errorCode)
    }

    @Test
    fun callerThatFailsTheCheckGetsNoBinderButItsCode() {
        // not activated yet
        assertNull(bind(KernelService::class.java, WALLET))
        assertEquals(100 to 101, refused)

        activate()
        assertNull(bind(KernelService::class.java, "com.example.unknown"))
        assertEquals(100 to 605, refused)
    }

    /** The activated kernel bound by the registered wallet. */
    private fun boundWallet(): KernelServiceInterface {
        activate()
        registerWallet()
        return remote(bind(KernelService::class.java, WALLET)!!)
    }

    /** A program as the cloud configures it (its configuration a number), with CP user profiles or not. */
    private fun program(id: String, configuration: String, cpUserProfile: Boolean) = ProgramResponse(ConfigurationResults(
        ConfigurationJson(emptyList(), false, false, false, false, false, false, null, null, null, null, id, id, cpUserProfile,
            emptyList(), null, null), configuration, "1"),
        id, id, "owner", "sponsor", null, "space")

    private companion object {
        const val WALLET = "com.example.wallet"
    }
}
