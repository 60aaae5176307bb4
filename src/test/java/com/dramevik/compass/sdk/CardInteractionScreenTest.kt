package com.dramevik.compass.sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sylatix.compass.data.model.service.response.ConfigurationJson
import com.sylatix.compass.data.model.service.response.ConfigurationResults
import com.sylatix.compass.data.model.service.response.ProgramResponse
import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.models.BuildType
import com.sylatix.compass.domain.models.SAMMode
import com.sylatix.compass.kernel.CardInteractionActivity
import com.sylatix.compass.kernel.IntegratedSdkServiceActivity
import com.sylatix.compass.model.Status
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.card.CardRequest
import o.AppBuildInfo
import o.BuildConfigModel
import o.BuildVariant
import o.DataBufferResponse
import o.DeviceStatus
import o.OfflineCinAndBatch
import o.SamMockKeysResponse
import o.ServiceLocator
import o.userProfileRepository
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import o.KernelApplication
import start.StartProgram
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * K6: the card screen as a reliant app starts it (launch_action, card_use_case_request) in the kernel that its start
 * installs (the start runner), the SAM in mock mode, the simulated Compass card held to the reader; and K9, the
 * integrated SDK screen, on the same card.
 */
@RunWith(StartProgram.Runner::class)
@Config(shadows = [CardInFieldIsoDep::class])
class CardInteractionScreenTest {
    private val caller = "com.example.wallet"
    private val keys = arrayOf("39E818F92474889A1782D4A624842EED", "0A88A0CAB103AF476FAA0A9AFAEB7E8D",
        "ED337E41EE50D1969FF572FF09E1CA0F", "C666E874F603938D8BA01B398E5AA07E")

    /** A collaborator answering [answer] for the methods it names, null otherwise. */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        java.lang.reflect.Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    /**
     * The kernel as its start (o.KernelApplication) installs it, on a device that is activated, whose SAM runs in
     * mock mode with the issuer's keys, and to which the calling reliant app is known.
     */
    @Before
    fun kernel() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(context is KernelApplication)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
        val build = BuildConfigModel("compass", SAMMode.MOCK, "00029B00000000", false, "compass",
            BuildVariant(BuildEnvironment.PROD, BuildType.RELEASE), "")
        val activated = answering<o.DeviceActivationRepository> { it == "isActivated" }
        with(ServiceLocator.mInstance) {
            val kernelData = dataModule
            kernelData.getSecureSettings().samMockKeys = SamMockKeysResponse(keys[2], keys[1], keys[0], keys[3])
            dataModule = java.lang.reflect.Proxy.newProxyInstance(OfflineCinAndBatch::class.java.classLoader,
                arrayOf(OfflineCinAndBatch::class.java)) { _, method, args ->
                if (method.name == "getBuildInfoSource") AppBuildInfo(context, build) else method.invoke(kernelData, *(args ?: arrayOf()))
            } as OfflineCinAndBatch
            deviceActivation = activated
            resultLazy = lazy { DeviceStatus(app.DeviceSecurityManager(answering<app.CompromiseChecker> { false }, answering { null }, answering { null }), kernelData.getSecureSettings()) }
            reliantAppValidatorLazy = lazy { DataBufferResponse(activated,
                o.ApplicationDetailProvider(answering<o.ApplicationConfigDetailDao> { null }, answering<o.ContentCryptoService> { null }),
                o.AppInstanceDetailRepository(answering<com.sylatix.compass.data.datasource.local.dao.AppInstanceDao> { null }), o.PackageSignatureProvider(context), caller) }
        }
    }

    @After
    fun takeCardAway() {
        CardInFieldIsoDep.card = null
    }

    /** Starts the screen for [action], holds the card to the reader once it reads, and returns the screen's answer. */
    private fun launch(action: String, passcode: String? = null, rID: String? = null, program: String = "program-1"): Pair<Int, Intent> =
        launch(Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java)
            .putExtra("launch_action", action)
            .putExtra("card_use_case_request", CardRequest(action, program, rID = rID, passcode = passcode, reliantAppGuid = "ra-guid")))

    private fun launch(intent: Intent): Pair<Int, Intent> {
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        shadowOf(controller.get()).setCallingPackage(caller)
        val screen = controller.setup().get()
        val adapter = NfcAdapter.getDefaultAdapter(screen)
        var presented = false
        for (i in 0 until 3000) {
            if (screen.isFinishing) break
            if (!presented && shadowOf(adapter).isInReaderMode) {
                presented = true
                shadowOf(adapter).dispatchTagDiscovered(ReflectionHelpers.callStaticMethod<Tag>(Tag::class.java, "createMockTag",
                    ClassParameter.from(ByteArray::class.java, byteArrayOf(0x04, 0x11, 0x22, 0x33)),
                    ClassParameter.from(IntArray::class.java, intArrayOf(3)),
                    ClassParameter.from(Array<Bundle>::class.java, arrayOf(Bundle())),
                    ClassParameter.from(Long::class.javaPrimitiveType, 0L)))
            }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        controller.pause()
        return shadowOf(screen).resultCode to shadowOf(screen).resultIntent
    }

    private fun card(pin: String? = "2468") = SimulatedCompassCard("0123456789ABCDEF".toByteArray(), pin, 10, 0, 8, 0x01, *keys)

    /** The device holds the configuration of card program "program-1", as its download stores it. */
    private fun storeProgram(registration: com.sylatix.compass.data.model.service.response.ModalityMetaDataResponse? = null,
                             verification: com.sylatix.compass.data.model.service.response.ModalityMetaDataResponse? = null,
                             cpUserProfile: Boolean = false, compassCard: Boolean = true): OfflineCinAndBatch {
        val data = ServiceLocator.mInstance.dataModule
        data.getSecureSettings().appSecret = "device-key" // as the activation stores it; the stored data's key
        data.getProgramConfigurationsSource().insertAndUpdate(listOf(ProgramResponse(ConfigurationResults(
            ConfigurationJson(emptyList(), false, compassCard, true, false, false, false, registration, verification, null, null,
                "program-1", "Program One", cpUserProfile, emptyList(), null, null), "1", "1"),
            "program-1", "Program One", "owner", "sponsor", null, "space-1")))
        return data
    }

    /** A card issued to [guid], active, whose profile header lists the Passcode auth method. */
    private fun issued(guid: String) = card().withDataObject(SimulatedCompassCard.PROFILE_AID, "DF46", "ACTIVE".toByteArray())
        .withBinaryFile(SimulatedCompassCard.PROFILE_AID, SimulatedCompassCard.GUID_FILE, SimulatedCompassCard.hex(guid.replace("-", "") + "0".repeat(32)))
        .withDataObject(SimulatedCompassCard.PROFILE_AID, "DF11", o.AdditionalData(0, listOf("Passcode")).serialize())

    /** CardVerifyPasscodeUseCase: the right PIN gives the rID of the program; a wrong one is no error but the tries left. */
    @Test
    fun theRightPinPassesAndAWrongOneIsRefused() {
        val guid = "0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0"
        CardInFieldIsoDep.card = issued(guid)
        val (okCode, ok) = launch("VerifyPasscode", "2468")
        assertEquals(Activity.RESULT_OK, okCode)
        assertEquals(Status.SUCCESS, ok.getSerializableExtra("status"))
        assertTrue(ok.getStringExtra("unified_data")!!.contains(o.UserProfileRepository.generateAccountId(guid, "program-1")))

        CardInFieldIsoDep.card = issued(guid)
        val (wrongCode, wrong) = launch("VerifyPasscode", "1357")
        assertEquals(Activity.RESULT_OK, wrongCode)
        assertTrue(wrong.getStringExtra("unified_data")!!.contains("{\"status\":false,\"counter\":{\"retryCount\":2}}"))

        // A reset card (no consumer device id) has no profile: refused before the PIN reaches it.
        CardInFieldIsoDep.card = card().withDataObject(SimulatedCompassCard.PROFILE_AID, "DF46", "RESET".toByteArray())
            .withBinaryFile(SimulatedCompassCard.PROFILE_AID, SimulatedCompassCard.GUID_FILE, ByteArray(32))
        val (blankCode, blank) = launch("VerifyPasscode", "2468")
        assertEquals(Activity.RESULT_CANCELED, blankCode)
        assertEquals(711, blank.getIntExtra("error_code", 0))
    }

    /** The reliant app whose own space (the card program of its GUID) the card reads hold. */
    private val wallet = "3c4d5e6f-7a8b-4c9d-8e0f-1a2b3c4d5e6f"

    /** An issued card in the field, its profile created by the issuer's SDK; the SDK's programs on it. */
    private fun issuedBySdk(guid: String = "0f1e2d3c4b5a69788796a5b4c3d2e1f0"): ProgramManager {
        val card = card()
        CardInFieldIsoDep.card = card
        val tag = ReflectionHelpers.callStaticMethod<Tag>(Tag::class.java, "createMockTag",
            ClassParameter.from(ByteArray::class.java, byteArrayOf(0x04, 0x11, 0x22, 0x33)), ClassParameter.from(IntArray::class.java, intArrayOf(3)),
            ClassParameter.from(Array<Bundle>::class.java, arrayOf(Bundle())), ClassParameter.from(Long::class.javaPrimitiveType, 0L))
        val managers = app.CardManagersFactory(ApplicationProvider.getApplicationContext())
        managers.createProfileManager(tag, o.MockSamCrypto()).createProfile()
        card.withDataObject(SimulatedCompassCard.PROFILE_AID, "DF46", "ACTIVE".toByteArray())
            .withBinaryFile(SimulatedCompassCard.PROFILE_AID, SimulatedCompassCard.GUID_FILE, SimulatedCompassCard.hex(guid + "0".repeat(32)))
            .withDataObject(SimulatedCompassCard.PROFILE_AID, "DF11", o.AdditionalData(0, listOf("Passcode")).serialize())
        return managers.createProgramManager(tag, o.MockSamCrypto())
    }

    /** The device holds the wallet's configuration in program-1, as the program download stores it. */
    private fun configureWallet(data: OfflineCinAndBatch) {
        val crypto = data.apkVersion()
        com.sylatix.compass.data.CompassDB.getInstance(ApplicationProvider.getApplicationContext(), common.MigrationConfig({}, crypto), crypto)
            .applicationConfigDetailDao().insertEntity(o.ApplicationConfigDetailEntity(null, caller, crypto.encrypt("00ff"),
                "Wallet", wallet, "program-1", false, null, null, null))
    }

    /**
     * ReadAllAppDataUseCase / ReadIndexedAppDataUseCase: a reliant app's application data in its own space on the card
     * (the card program of its GUID, data records DFB1 at slots 0..49). An app whose configuration in the program the
     * device does not hold is refused before the card is read (601); a card without the app's space answers the
     * card's not-found (717); on the space as the issuer's SDK creates it (no slot written) ReadAppDataBlob finds no data
     * (718) and ReadAppDataChunks (its step o.ProfileRetrievalHandler) answers no records; asked for no slots, 200.
     */
    @Test
    fun theAppsDataIsReadFromItsSpaceOnTheCard() {
        val data = storeProgram()
        val programs = issuedBySdk()
        fun read(action: String) = Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java)
            .putExtra("launch_action", action)
            .putExtra("card_use_case_request", CardRequest(action, "program-1", reliantAppGuid = wallet))
            .putExtra("sharedCardSpace", false).putExtra("sharedCardSpaceIndexes", intArrayOf(2, 5))

        assertEquals(601, launch(read("ReadAppDataBlob")).second.getIntExtra("error_code", 0))
        assertEquals(200, launch(read("ReadAppDataChunks").putExtra("sharedCardSpaceIndexes", IntArray(0))).second.getIntExtra("error_code", 0))

        configureWallet(data)
        val (noSpaceCode, noSpace) = launch(read("ReadAppDataChunks"))
        assertEquals(Activity.RESULT_CANCELED, noSpaceCode)
        assertEquals(717, noSpace.getIntExtra("error_code", 0))

        programs.createProgram(com.dramevik.compass.sdk.data.CompassProgram("A0000007802001", app.UuidConverter.toUuid(wallet), "Wallet"))
        val (blobCode, blob) = launch(read("ReadAppDataBlob"))
        assertEquals(Activity.RESULT_CANCELED, blobCode)
        assertEquals(718, blob.getIntExtra("error_code", 0))
        val (chunksCode, chunks) = launch(read("ReadAppDataChunks"))
        assertEquals(Activity.RESULT_OK, chunksCode)
        assertTrue(chunks.getStringExtra("unified_data")!!, chunks.getStringExtra("unified_data")!!.contains("[]"))
    }

    /**
     * ReadSvaUseCase: ReadSVA answers the purse of the request's unit (SVA_UNIT) in the reliant app's space on the
     * card, its balance and transaction count as the card keeps them; a unit the space holds no purse of gets the
     * card's not-found (717), passed on as it is (the use case renames only 726/746 and 727/744).
     */
    @Test
    fun anSvaPurseOfTheAppsSpaceReadsBack() {
        configureWallet(storeProgram())
        val programs = issuedBySdk()
        val space = app.UuidConverter.toUuid(wallet)
        programs.createProgram(com.dramevik.compass.sdk.data.CompassProgram("A0000007802001", space, "Wallet"))
        programs.createSVA(space, com.dramevik.compass.sdk.data.SvaFinancial("KG", "voucher-7".toByteArray()))
        programs.svaOperation(space, com.dramevik.compass.sdk.data.SvaOperationData("KG", 41, "POI-17", 500,
            com.dramevik.compass.sdk.type.SvaOperation.Increase))
        fun read(unit: String) = Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java)
            .putExtra("launch_action", "ReadSVA")
            .putExtra("card_use_case_request", CardRequest("ReadSVA", "program-1",
                rID = o.UserProfileRepository.generateAccountId("0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0", "program-1"), reliantAppGuid = wallet))
            .putExtra("SVA_UNIT", unit)

        val (code, purse) = launch(read("KG"))
        assertEquals(Activity.RESULT_OK, code)
        val answer = purse.getStringExtra("unified_data")!!
        assertTrue(answer, answer.contains("\"balance\":500") && answer.contains("\"transactionCount\":1"))

        val (missingCode, missing) = launch(read("EUR"))
        assertEquals(Activity.RESULT_CANCELED, missingCode)
        assertEquals(717, missing.getIntExtra("error_code", 0))
    }

    /**
     * ReadSvaListUseCase: SVAList (the router's ReadSVAList command) lists the purses of the reliant app's space on the
     * card, each with the purse type the SDK wrote (PurseType: an e-voucher of product 1 is a POINT purse) and its balance;
     * a card without the app's space answers the card's not-found (717), passed on as it is.
     */
    @Test
    fun theAppsSpaceListsThePursesTheSdkCredited() {
        configureWallet(storeProgram())
        // a card of its own: the registration test blacklists the default card's number on this device
        val programs = issuedBySdk("5c6d7e8f9a0b4c1d8e2f3a4b5c6d7e8f")
        val list = Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java)
            .putExtra("launch_action", "SVAList").putExtra("unified_action", 1033)
            .putExtra("card_use_case_request", CardRequest("SVAList", "program-1",
                rID = o.UserProfileRepository.generateAccountId("5c6d7e8f-9a0b-4c1d-8e2f-3a4b5c6d7e8f", "program-1"), reliantAppGuid = wallet))
        val (noSpaceCode, noSpace) = launch(list)
        assertEquals(Activity.RESULT_CANCELED, noSpaceCode)
        assertEquals(717, noSpace.getIntExtra("error_code", 0))

        val space = app.UuidConverter.toUuid(wallet)
        programs.createProgram(com.dramevik.compass.sdk.data.CompassProgram("A0000007802001", space, "Wallet"))
        programs.createSVA(space, com.dramevik.compass.sdk.data.SvaFinancial("KG", "voucher-7".toByteArray()))
        programs.createSVA(space, com.dramevik.compass.sdk.data.SvaEVoucher(1, "PT", "voucher-8".toByteArray()))
        programs.svaOperation(space, com.dramevik.compass.sdk.data.SvaOperationData("KG", 41, "POI-17", 500,
            com.dramevik.compass.sdk.type.SvaOperation.Increase))
        val (code, purses) = launch(list)
        assertEquals(Activity.RESULT_OK, code)
        val answer = purses.getStringExtra("unified_data")!!
        assertTrue(answer, answer.contains("\"unit\":\"KG\",\"purseType\":\"FINANCIAL\",\"transactionCount\":1")
            && answer.contains("\"currentBalance\":500") && answer.contains("\"unit\":\"PT\",\"purseType\":\"POINT\""))
    }

    /**
     * ReadConsumerDeviceNumberUseCase: the consumer device number of a card's profile (the first 8 bytes of its consumer
     * device id), in a card program the device holds;
     * a reset card has no profile (711), and a program the device holds no configuration of is refused (300).
     */
    @Test
    fun theProfilesDeviceNumberReadsBackAndAResetCardHasNone() {
        storeProgram()
        val guid = "0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0"
        val card = issued(guid)
        CardInFieldIsoDep.card = card
        val (readCode, read) = launch("ConsumerDeviceNumber")
        assertEquals(Activity.RESULT_OK, readCode)
        assertTrue(read.getStringExtra("unified_data")!!.contains("0F1E2D3C4B5A6978"))

        assertEquals(300, launch("ConsumerDeviceNumber", program = "program-2").second.getIntExtra("error_code", 0))

        assertEquals(Activity.RESULT_OK, launch("ResetProfile").first)
        assertEquals("RESET", String(card.dataObject(SimulatedCompassCard.PROFILE_AID, "DF46")))
        val (clearedCode, cleared) = launch("ConsumerDeviceNumber")
        assertEquals(Activity.RESULT_CANCELED, clearedCode)
        assertEquals(711, cleared.getIntExtra("error_code", 0))
    }

    /** app.CardIssuanceValidator: a program that issues no cards refuses the card's actions (303). */
    @Test
    fun aProgramWithoutCardsRefusesTheCard() {
        storeProgram(compassCard = false)
        CardInFieldIsoDep.card = issued("0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0")
        val (code, result) = launch("ConsumerDeviceNumber")
        assertEquals(Activity.RESULT_CANCELED, code)
        assertEquals(303, result.getIntExtra("error_code", 0))
        assertEquals("Cards cannot be issued to this Program", result.getStringExtra("error_msg"))
    }

    /**
     * WritePasscodeToCardUseCase: a reliant app's WriteProfileApi writes a new CP account's profile (CardPresent) on a
     * blank card without a PIN (its profile's header and first row created, as the issuer's createProfile leaves them);
     * the profile's rID then gets the passcode: the card's header and the account gain Passcode, the local card row
     * records it, and the passcode verifies. An rID the card does not hold is refused (761).
     */
    @Test
    fun aPasscodeIsWrittenOnTheCardOfTheRequestsProfile() {
        val account = "6b5c4d3e-2f10-4b0c-9d8e-7f6a5b4c3d2e"
        val data = storeProgram()
        val rid = data.userProfileRepository().createCpAccount(account, null, null, o.AuthMethods(listOf("CardPresent")), "program-1", null)
        CardInFieldIsoDep.card = card(pin = null).withDataObject(SimulatedCompassCard.PROFILE_AID, "DF46", "RESET".toByteArray())
            .withBinaryFile(SimulatedCompassCard.PROFILE_AID, SimulatedCompassCard.GUID_FILE, ByteArray(32))
            .withDataObject(SimulatedCompassCard.PROFILE_AID, "DF11", ByteArray(0)).withDataObject(SimulatedCompassCard.PROFILE_AID, "DF12", ByteArray(0))
        assertEquals(Activity.RESULT_OK, launch("WriteProfileApi", rID = rid).first)

        val (refusedCode, refused) = launch("WritePasscode", "1357", rID = o.UserProfileRepository.generateAccountId(account, "program-2"))
        assertEquals(Activity.RESULT_CANCELED, refusedCode)
        assertEquals(761, refused.getIntExtra("error_code", 0))

        assertEquals(Activity.RESULT_OK, launch("WritePasscode", "1357", rID = rid).first)
        assertEquals(listOf("CardPresent", "Passcode"), data.webSocketInitiator().getByAccountIdentifier(account)!!.auth.authMethods)
        assertTrue(data.getCpCardSource().getByConsumerDeviceId(account)!!.passcodeStatus)
        val (verifiedCode, verified) = launch("VerifyPasscode", "1357")
        assertEquals(Activity.RESULT_OK, verifiedCode)
        assertTrue(verified.getStringExtra("unified_data")!!.contains(rid))
    }

    /**
     * UserRegistrationWithCardUseCase: a reliant app's registration with the card (RegisterUserWithCard and its
     * biometric capture request) reads the card's profile; a card on the device's blacklist is refused (702).
     */
    @Test
    fun aRegistrationWithTheCardReadsItsProfileUnlessTheCardIsBlacklisted() {
        val data = storeProgram()
        val guid = "0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0"
        val register = Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java)
            .putExtra("launch_action", "RegisterUserWithCard")
            .putExtra("card_use_case_request", CardRequest("RegisterUserWithCard", "program-1"))
            .putExtra("user_biometric_request", CaptureBiometricRequest("ra-guid", "program-1", null))
        CardInFieldIsoDep.card = issued(guid)
        val (code, result) = launch(register)
        assertEquals(Activity.RESULT_OK, code)
        assertEquals(Status.SUCCESS, result.getSerializableExtra("status"))

        // Blacklisted on this device, as the blacklist job stores a card: its consumer device number, encrypted.
        val blacklist = data.printResult()
        blacklist.localBlacklistCardDao.insertEntity(o.LocalBlacklistCardEntity("rid", "program-1", null,
            blacklist.contentCryptoService.encrypt("0F1E2D3C4B5A6978"), "ra-guid"))
        CardInFieldIsoDep.card = issued(guid)
        val (refusedCode, refused) = launch(register)
        assertEquals(Activity.RESULT_CANCELED, refusedCode)
        assertEquals(702, refused.getIntExtra("error_code", 0))
    }

    /**
     * WriteProfileOnCardUseCase: a reliant app's WriteProfileApi for a CP account registered in a card program writes
     * the account's profile on a blank card, links the card to the account and answers the card's consumer device
     * number; the card reads back the account's id. An rID that no account has is refused before anything is
     * written (764), and a card that holds a profile is not written over (703).
     */
    @Test
    fun anAccountsProfileIsWrittenOnABlankCardAndReadsBack() {
        val data = storeProgram()
        val account = "5a4b3c2d-1e0f-4a9b-8c7d-6e5f4a3b2c1d"
        val rid = data.userProfileRepository().createCpAccount(account, null, null, o.AuthMethods(listOf("Passcode")), "program-1", null)
        val card = card().withDataObject(SimulatedCompassCard.PROFILE_AID, "DF46", "RESET".toByteArray())
            .withBinaryFile(SimulatedCompassCard.PROFILE_AID, SimulatedCompassCard.GUID_FILE, ByteArray(32))
        CardInFieldIsoDep.card = card

        val (refusedCode, refused) = launch("WriteProfileApi", rID = o.UserProfileRepository.generateAccountId(account, "program-2"))
        assertEquals(Activity.RESULT_CANCELED, refusedCode)
        assertEquals(764, refused.getIntExtra("error_code", 0))
        assertEquals("RESET", String(card.dataObject(SimulatedCompassCard.PROFILE_AID, "DF46")))

        val (code, written) = launch("WriteProfileApi", rID = rid)
        assertEquals(Activity.RESULT_OK, code)
        assertTrue(written.getStringExtra("unified_data")!!.contains("5A4B3C2D1E0F4A9B"))
        assertEquals("ACTIVE", String(card.dataObject(SimulatedCompassCard.PROFILE_AID, "DF46")))
        assertEquals(account, data.getCpCardSource().getByConsumerDeviceId(account)?.accountIdentifier)
        val (readCode, read) = launch("ConsumerDeviceNumber")
        assertEquals(Activity.RESULT_OK, readCode)
        assertTrue(read.getStringExtra("unified_data")!!.contains("5A4B3C2D1E0F4A9B"))

        // The card now holds a profile: without overwrite (and never in a PROD build) it is not written again.
        val (inUseCode, inUse) = launch("WriteProfileApi", rID = rid)
        assertEquals(Activity.RESULT_CANCELED, inUseCode)
        assertEquals(703, inUse.getIntExtra("error_code", 0))
    }

    /**
     * o.CardProfileResolver (the write's CommonCardValidation): an account held locally and by the cloud gets the merged
     * profile, and a card the cloud's profile already links to the account (its remote card row, found through the rID's
     * encrypted remote rows) is not linked again (723), so no local card row is added.
     */
    @Test
    fun aCardTheCloudLinksToTheAccountIsNotLinkedAgain() {
        val data = storeProgram()
        val account = "3c4d5e6f-7a8b-4c9d-8e0f-1a2b3c4d5e6f"
        val rid = data.userProfileRepository().createCpAccount(account, null, null, o.AuthMethods(listOf("Passcode")), "program-1", null)
        data.getCardSessionSource().insert(com.sylatix.compass.data.datasource.local.entity.RemoteCPAccountEntity(
            accountIdentifier = account, bioTokenVaultId = null, auth = o.AuthMethods(listOf("CardPresent"))).apply {
            metadata = listOf(o.RemoteCPMetaDataEntity(0, account, rid, "user"))
            consumerDeviceIdCards = listOf(com.sylatix.compass.data.model.CPCardData(account, "3C4D5E6F7A8B4C9D",
                com.sylatix.compass.domain.models.card.CardStatusEntity.ACTIVE))
        })
        CardInFieldIsoDep.card = card().withDataObject(SimulatedCompassCard.PROFILE_AID, "DF46", "RESET".toByteArray())
            .withBinaryFile(SimulatedCompassCard.PROFILE_AID, SimulatedCompassCard.GUID_FILE, ByteArray(32))

        val (code, result) = launch("WriteProfileApi", rID = rid)
        assertEquals(Activity.RESULT_CANCELED, code)
        assertEquals(723, result.getIntExtra("error_code", 0))
        assertEquals(null, data.getCpCardSource().getByConsumerDeviceId(account))
    }

    /**
     * UpgradeConsumerDeviceCardUseCase: the common screen's upgrade of a QR profile (its details, with a PIN) writes the
     * profile's CP account on a blank card: the account is created locally with the profile's rID, the card's header
     * holds CardPresent and Passcode, the card row links it, the PIN verifies, and the card's consumer device number
     * goes back. The upgrade of another CP account onto that card is refused (770).
     */
    @Test
    fun aQrProfileIsUpgradedOntoABlankCard() {
        val data = storeProgram()
        val account = "7c6d5e4f-3a2b-4c1d-8e9f-0a1b2c3d4e5f"
        val rid = o.UserProfileRepository.generateAccountId(account, "program-1")
        fun upgrade(cpAccountId: String) = Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java)
            .putExtra("launch_action", "UpgradeConsumerDeviceToCard")
            .putExtra("upgrade_consumer_card_use_case_request", com.google.gson.Gson().toJson(
                com.sylatix.compass.kernel.core.model.UpgradeConsumerDeviceDetails(rid, cpAccountId, null, "program-1", "1357",
                    o.AuthMethods(listOf("CardPresent", "Passcode")), com.sylatix.compass.data.model.BioDataModel(null, null, null, null))))
        val card = card(pin = null).withDataObject(SimulatedCompassCard.PROFILE_AID, "DF46", "RESET".toByteArray())
            .withBinaryFile(SimulatedCompassCard.PROFILE_AID, SimulatedCompassCard.GUID_FILE, ByteArray(32))
            .withDataObject(SimulatedCompassCard.PROFILE_AID, "DF11", ByteArray(0)).withDataObject(SimulatedCompassCard.PROFILE_AID, "DF12", ByteArray(0))
        CardInFieldIsoDep.card = card

        val (code, result) = launch(upgrade(account))
        assertEquals(Activity.RESULT_OK, code)
        @Suppress("DEPRECATION")
        val response = result.getParcelableExtra<com.sylatix.compass.model.cpuserprofile.UpgradeConsumerDeviceResponse>("data")!!
        assertEquals("ACTIVE", String(card.dataObject(SimulatedCompassCard.PROFILE_AID, "DF46")))
        assertEquals(listOf("CardPresent", "Passcode"), o.AdditionalData.deserialize(card.dataObject(SimulatedCompassCard.PROFILE_AID, "DF11")).items)
        assertEquals(listOf("CardPresent", "Passcode"), data.webSocketInitiator().getByAccountIdentifier(account)!!.auth.authMethods)
        val row = data.getCpCardSource().getByConsumerDeviceNumber(response.consumerDeviceNumber)
        assertEquals(account, row?.accountIdentifier)
        val (verifiedCode, verified) = launch("VerifyPasscode", "1357")
        assertEquals(Activity.RESULT_OK, verifiedCode)
        assertTrue(verified.getStringExtra("unified_data")!!.contains(rid))

        val (refusedCode, refused) = launch(upgrade("1d2c3b4a-5f6e-4d7c-8b9a-0f1e2d3c4b5a"))
        assertEquals(Activity.RESULT_CANCELED, refusedCode)
        assertEquals(770, refused.getIntExtra("error_code", 0))
    }

    /** UpgradeConsumerDeviceCardUseCase: details that are JSON null (no profile to write) are refused as missing data (102). */
    @Test
    fun anUpgradeWithNullDetailsIsRefused() {
        storeProgram()
        CardInFieldIsoDep.card = card(pin = null).withDataObject(SimulatedCompassCard.PROFILE_AID, "DF46", "RESET".toByteArray())
            .withBinaryFile(SimulatedCompassCard.PROFILE_AID, SimulatedCompassCard.GUID_FILE, ByteArray(32))
        val (code, result) = launch(Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java)
            .putExtra("launch_action", "UpgradeConsumerDeviceToCard").putExtra("upgrade_consumer_card_use_case_request", "null"))
        assertEquals(Activity.RESULT_CANCELED, code)
        assertEquals(102, result.getIntExtra("error_code", 0))
    }

    /**
     * AddBiometricsOnCardUseCase: a reliant app's AddBiometrics (its addBiometricRequest) on the card of a CP account
     * whose profile WriteProfileApi wrote, with the user's biometric consent for the program, answers the request for
     * the capture: the account, and the face the program registers as the modality to add. Without a stored consent
     * it is refused (400).
     */
    @Test
    fun biometricsToAddAreCheckedAgainstTheCardAndTheConsent() {
        val data = storeProgram(com.sylatix.compass.data.model.service.response.ModalityMetaDataResponse(faceOrder = "1"))
        val account = "2e3f4a5b-6c7d-4e8f-9a0b-1c2d3e4f5a6b"
        val rid = data.userProfileRepository().createCpAccount(account, null, null, o.AuthMethods(listOf("CardPresent")), "program-1", null)
        CardInFieldIsoDep.card = card(pin = null).withDataObject(SimulatedCompassCard.PROFILE_AID, "DF46", "RESET".toByteArray())
            .withBinaryFile(SimulatedCompassCard.PROFILE_AID, SimulatedCompassCard.GUID_FILE, ByteArray(32))
            .withDataObject(SimulatedCompassCard.PROFILE_AID, "DF11", ByteArray(0)).withDataObject(SimulatedCompassCard.PROFILE_AID, "DF12", ByteArray(0))
        assertEquals(Activity.RESULT_OK, launch("WriteProfileApi", rID = rid).first)
        fun addBiometrics() = Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java)
            .putExtra("launch_action", "AddBiometrics")
            .putExtra("card_use_case_request", CardRequest("AddBiometrics", "program-1", rID = rid, reliantAppGuid = "ra-guid"))
            .putExtra("addBiometricRequest", com.google.gson.Gson().toJson(com.sylatix.compass.model.biometric.ValidateBiometricsProfile(
                rid, "program-1", "consent-1", listOf(com.sylatix.compass.model.biometrictoken.Modality.FACE))))

        val (refusedCode, refused) = launch(addBiometrics())
        assertEquals(Activity.RESULT_CANCELED, refusedCode)
        assertEquals(400, refused.getIntExtra("error_code", 0))

        // The program as its download stores it (the consent's program), then the user's consent.
        data.getProgramInfoSource().dao.insertOrUpdate(listOf(com.sylatix.compass.data.datasource.local.entity.ProgramInfoEntity(
            "program-1", "sponsor", "owner", "Program One", null, "space-1")))
        ServiceLocator.mInstance.consentRepository.value.saveConsent(o.ConsentModel("consent-1",
            com.sylatix.compass.domain.models.ConsentType.BIOMETRIC, com.sylatix.compass.domain.models.ConsentValue.ACCEPT,
            "2026-01-01 10:00:00", "program-1"))
        val (code, result) = launch(addBiometrics())
        assertEquals(Activity.RESULT_OK, code)
        @Suppress("DEPRECATION")
        val request = result.getParcelableExtra<com.sylatix.compass.kernel.core.biometrics.model.AddBioDataRequest>("data")!!
        assertEquals(account, request.accountIdentifier)
        assertEquals(listOf(1 to com.sylatix.compass.domain.models.iid.IIDModalityType.FACE), request.modalityOrder)
    }

    @Test
    fun nfcSwitchedOffGivesItsCode() {
        shadowOf(NfcAdapter.getDefaultAdapter(ApplicationProvider.getApplicationContext())).setEnabled(false)
        val (code, result) = launch("VerifyPasscode", "2468")
        assertEquals(Activity.RESULT_CANCELED, code)
        assertEquals(108, result.getIntExtra("error_code", 0))
    }

    @Test
    fun aDeviceWithoutNfcGetsTheNfcCode() {
        ShadowNfcAdapter.setNfcHardwareExists(false)
        val (code, result) = launch("VerifyPasscode", "2468")
        assertEquals(Activity.RESULT_CANCELED, code)
        assertEquals(108, result.getIntExtra("error_code", 0))
    }

    @Test
    fun aRemovedCardGivesTheCardError() {
        val (code, result) = launch("VerifyPasscode", "2468")
        assertEquals(Activity.RESULT_CANCELED, code)
        assertEquals(Status.ERROR, result.getSerializableExtra("status"))
        assertEquals(721, result.getIntExtra("error_code", 0))
    }

    /** K9: the integrated SDK screen (command 2000, extra "request"); its web message's invokeMethod runs as a card action. */
    private fun integratedSdk(request: String?) = launch(Intent(ApplicationProvider.getApplicationContext(), IntegratedSdkServiceActivity::class.java)
        .apply { if (request != null) putExtra("request", request) })

    @Test
    fun aWebMessageIsAnsweredWithItsCardReply() {
        CardInFieldIsoDep.card = issued("0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0")
        val (code, result) = integratedSdk("""{"programGuid":"program-1","reliantAppGuid":"ra-guid",
            "executionData":{"invokeMethod":"VerifyPasscode","passcode":"2468","programGuid":"program-1"}}""")
        assertEquals(Activity.RESULT_OK, code)
        assertEquals(Status.SUCCESS, result.getSerializableExtra("status"))
        val reply = result.getStringExtra("unified_data")!!
        assertTrue(reply, reply.contains("2000") && reply.contains("VerifyPasscode") && reply.contains("SUCCESS"))
    }

    @Test
    fun aMissingOrBadRequestToTheIntegratedSdkScreenGetsItsError() {
        assertEquals(102, integratedSdk(null).second.getIntExtra("error_code", 0))
        val (code, result) = integratedSdk("not json")
        assertEquals(Activity.RESULT_CANCELED, code)
        assertEquals(723, result.getIntExtra("error_code", 0))
    }

    /**
     * BlacklistFormFactorUseCase: a reliant app's BlockCard (its blacklist_card_request) on a device without a network
     * blacklists the card of its relationship on the device (its consumer device number answered), so that a second
     * request finds the card blacklisted (702). The relationship of another CP account is refused (707).
     */
    @Test
    fun aCardIsBlockedOnTheDeviceForItsOwnRelationshipOnly() {
        val data = storeProgram()
        val account = "3d4e5f6a-7b8c-4d9e-8f0a-1b2c3d4e5f6a"
        val number = "3D4E5F6A7B8C4D9E"
        val rid = data.userProfileRepository().createCpAccount(account, null, null, o.AuthMethods(listOf("CardPresent")), "program-1", null)
        data.getCpCardSource().insert(com.sylatix.compass.data.datasource.local.entity.CPCardEntity(consumerDeviceId = account,
            consumerDeviceNumber = number, status = com.sylatix.compass.domain.models.card.CardStatusEntity.ACTIVE, accountIdentifier = account))
        fun block(rid: String) = Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java)
            .putExtra("launch_action", "BlockCard")
            .putExtra("card_use_case_request", CardRequest("BlockCard"))
            .putExtra("blacklist_card_request", com.sylatix.compass.model.card.BlacklistCardRequest("program-1", rid, "ra-guid", number))

        val (refusedCode, refused) = launch(block(o.UserProfileRepository.generateAccountId("1a2b3c4d-5e6f-4a7b-8c9d-0e1f2a3b4c5d", "program-1")))
        assertEquals(Activity.RESULT_CANCELED, refusedCode)
        assertEquals(707, refused.getIntExtra("error_code", 0))

        val (code, result) = launch(block(rid))
        assertEquals(Activity.RESULT_OK, code)
        assertTrue(result.getStringExtra("unified_data")!!.contains(number))
        assertEquals(702, launch(block(rid)).second.getIntExtra("error_code", 0))
    }

    /**
     * VerifyCardUserUseCase: a reliant app's VerifyCardUser (its user_biometric_request for the face) on the card of a
     * profile with the Biometric auth method and the account's private GUID, in a program that verifies the face, gives the capture the card's face
     * hash and CP account. A card without hashes is refused (706).
     */
    @Test
    fun aCardUsersFaceHashGoesToTheVerification() {
        storeProgram(verification = com.sylatix.compass.data.model.service.response.ModalityMetaDataResponse(faceOrder = "1"))
        val guid = "6a7b8c9d-0e1f-4a2b-9c3d-4e5f6a7b8c9d"
        val card = card()
        CardInFieldIsoDep.card = card
        val profile = app.CardManagersFactory(ApplicationProvider.getApplicationContext()).createProfileManager(
            ReflectionHelpers.callStaticMethod(Tag::class.java, "createMockTag",
                ClassParameter.from(ByteArray::class.java, byteArrayOf(0x04, 0x11, 0x22, 0x33)), ClassParameter.from(IntArray::class.java, intArrayOf(3)),
                ClassParameter.from(Array<Bundle>::class.java, arrayOf(Bundle())), ClassParameter.from(Long::class.javaPrimitiveType, 0L)), o.MockSamCrypto(SamMockKeysResponse(keys[2], keys[1], keys[0], keys[3])))
        profile.createProfile()
        card.withDataObject(SimulatedCompassCard.PROFILE_AID, "DF46", "ACTIVE".toByteArray())
            .withBinaryFile(SimulatedCompassCard.PROFILE_AID, SimulatedCompassCard.GUID_FILE, SimulatedCompassCard.hex(guid.replace("-", "") + "9a8b7c6d5e4f40312a1b0c9d8e7f6a5b"))
            .withDataObject(SimulatedCompassCard.PROFILE_AID, "DF11", o.AdditionalData(0, listOf("Biometric")).serialize())
        val verify = Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java)
            .putExtra("launch_action", "VerifyCardUser")
            .putExtra("card_use_case_request", CardRequest("VerifyCardUser", "program-1", reliantAppGuid = "ra-guid"))
            .putExtra("user_biometric_request", CaptureBiometricRequest("ra-guid", "program-1", null,
                listOf(com.sylatix.compass.model.biometrictoken.Modality.FACE)))

        val (emptyCode, empty) = launch(verify)
        assertEquals(Activity.RESULT_CANCELED, emptyCode)
        assertEquals(706, empty.getIntExtra("error_code", 0))

        val face = ByteArray(200) { (it * 7).toByte() }
        CardInFieldIsoDep.card = card
        profile.setHash(com.dramevik.compass.sdk.data.BiometricHash(face, com.dramevik.compass.sdk.type.HashType.FACE))
        val (code, result) = launch(verify)
        assertEquals(Activity.RESULT_OK, code)
        @Suppress("DEPRECATION")
        val request = result.getParcelableExtra<com.sylatix.compass.kernel.core.biometrics.model.CaptureBiometricVerificationRequest>("data")!!
        assertEquals(guid, request.cpAccountIdentifer)
        assertTrue(face.contentEquals(request.hashes[com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType.FACE]))
    }

    /**
     * RegistrationDataUseCase: a reliant app's RegistrationData on a card whose profile WriteProfileApi wrote answers the
     * card's auth methods and the rID of its CP account in the request's program; in a program the card holds no rID
     * of, the rID is withheld and the account is not registered. A reset card has no profile (711).
     */
    @Test
    fun aCardsRegistrationDataNamesItsRidOnlyInAProgramItHolds() {
        val data = storeProgram()
        val account = "4f5a6b7c-8d9e-4f0a-9b1c-2d3e4f5a6b7c"
        val rid = data.userProfileRepository().createCpAccount(account, null, null, o.AuthMethods(listOf("CardPresent")), "program-1", null)
        val card = card(pin = null).withDataObject(SimulatedCompassCard.PROFILE_AID, "DF46", "RESET".toByteArray())
            .withBinaryFile(SimulatedCompassCard.PROFILE_AID, SimulatedCompassCard.GUID_FILE, ByteArray(32))
            .withDataObject(SimulatedCompassCard.PROFILE_AID, "DF11", ByteArray(0)).withDataObject(SimulatedCompassCard.PROFILE_AID, "DF12", ByteArray(0))
        CardInFieldIsoDep.card = card
        val (blankCode, blank) = launch("RegistrationData")
        assertEquals(Activity.RESULT_CANCELED, blankCode)
        assertEquals(711, blank.getIntExtra("error_code", 0))

        assertEquals(Activity.RESULT_OK, launch("WriteProfileApi", rID = rid).first)
        val (code, result) = launch("RegistrationData")
        assertEquals(Activity.RESULT_OK, code)
        val registered = result.getStringExtra("unified_data")!!
        assertTrue(registered, registered.contains(rid) && registered.contains("CARD_PRESENT") && registered.contains("true"))

        val other = launch("RegistrationData", program = "program-2").second.getStringExtra("unified_data")!!
        assertTrue(other, !other.contains(rid) && other.contains("CARD_PRESENT") && other.contains("false"))
    }

    /** The card screen started for the application-data write [action] of [app] in program-1, with [extras]. */
    private fun appData(action: String, app: String = wallet, extras: Intent.() -> Unit = {}) =
        Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java).putExtra("launch_action", action)
            .putExtra("card_use_case_request", CardRequest(action, "program-1", reliantAppGuid = app)).apply(extras)

    /**
     * WriteApplicationDataBlockUseCase: a reliant app's block (app_data_block) goes on the card in 32-byte records of its
     * own space; a card without that space answers not-found (717), so the program is created on the card under its
     * name and the records written; ReadAppDataBlob reads the block back.
     */
    @Test
    fun anAppsDataBlockIsWrittenToItsSpaceAndReadsBack() {
        val data = storeProgram()
        configureWallet(data)
        issuedBySdk("5a6b7c8d9e0f41a2b3c4d5e6f7a8b9c0")
        val text = "A block of seventy bytes, three records of the wallet's own card space."
        val (code, _) = launch(appData("WriteAppDataBlock") {
            putExtra("app_data_block", com.sylatix.compass.model.card.ApplicationDataBlock(text.toByteArray(), false)) })
        assertEquals(Activity.RESULT_OK, code)

        val (readCode, read) = launch(appData("ReadAppDataBlob") { putExtra("sharedCardSpace", false) })
        assertEquals(Activity.RESULT_OK, readCode)
        assertTrue(read.getStringExtra("unified_data")!!, read.getStringExtra("unified_data")!!.contains(text))
    }

    /** WriteApplicationDataRecordUseCase: records (card_use_case_application_data_record) at their slots of the app's space read back by index. */
    @Test
    fun anAppsDataRecordsAreWrittenAtTheirSlots() {
        configureWallet(storeProgram())
        issuedBySdk("6b7c8d9e0f1a42b3c4d5e6f7a8b9c0d1")
            .createProgram(com.dramevik.compass.sdk.data.CompassProgram("A0000007802001", app.UuidConverter.toUuid(wallet), "Wallet"))
        val chunks = mapOf(3 to "third slot".toByteArray(), 49 to ByteArray(32) { (it + 1).toByte() })
        val (code, _) = launch(appData("WriteAppDataRecord") { putParcelableArrayListExtra("card_use_case_application_data_record",
            ArrayList(chunks.map { (index, chunk) -> com.sylatix.compass.model.card.ApplicationRecord(index, chunk) })) })
        assertEquals(Activity.RESULT_OK, code)

        val (readCode, read) = launch(appData("ReadAppDataChunks") { putExtra("sharedCardSpaceIndexes", intArrayOf(3, 49, 4)) })
        assertEquals(Activity.RESULT_OK, readCode)
        val records = read.getStringExtra("unified_data")!!
        chunks.values.forEach { assertTrue(records, records.contains(java.util.Base64.getEncoder().encodeToString(it))) }
        // The binder's shared read (shared_application_data) reads the program's space, which holds none of them.
        val shared = launch(appData("ReadAppDataChunks") { putExtra("sharedCardSpaceIndexes", intArrayOf(3, 49)).putExtra("shared_application_data", true) }).second
        assertFalse(shared.getStringExtra("unified_data") ?: "", (shared.getStringExtra("unified_data") ?: "").contains("AQID"))
    }

    /**
     * The writes' refusals, before the card is written: an app whose configuration the device does not hold (601); a
     * write to the program's shared space by an app not granted write access to it (202); a block over 1600 bytes (715);
     * a record over 32 bytes or outside slots 0..49 (719); no records at all (200).
     */
    @Test
    fun appDataWritesAreRefusedBeforeTheCard() {
        val data = storeProgram()
        configureWallet(data)
        issuedBySdk("7c8d9e0f1a2b43c4d5e6f7a8b9c0d1e2")
        fun block(size: Int, shared: Boolean = false): Intent.() -> Unit = {
            putExtra("app_data_block", com.sylatix.compass.model.card.ApplicationDataBlock(ByteArray(size), shared)) }
        fun records(vararg records: com.sylatix.compass.model.card.ApplicationRecord): Intent.() -> Unit = {
            putParcelableArrayListExtra("card_use_case_application_data_record", ArrayList(records.toList())) }
        fun refusal(intent: Intent) = launch(intent).let { (code, result) ->
            assertEquals(Activity.RESULT_CANCELED, code)
            result.getIntExtra("error_code", 0)
        }

        assertEquals(601, refusal(appData("WriteAppDataBlock", "8d9e0f1a-2b3c-4d5e-8f7a-8b9c0d1e2f3a", block(10))))
        assertEquals(202, refusal(appData("WriteAppDataBlock", extras = block(10, shared = true))))
        assertEquals(715, refusal(appData("WriteAppDataBlock", extras = block(1601))))
        assertEquals(719, refusal(appData("WriteAppDataRecord", extras = records(com.sylatix.compass.model.card.ApplicationRecord(0, ByteArray(33))))))
        assertEquals(719, refusal(appData("WriteAppDataRecord", extras = records(com.sylatix.compass.model.card.ApplicationRecord(50, ByteArray(1))))))
        assertEquals(200, refusal(appData("WriteAppDataRecord", extras = records())))
    }

    /** The program space (a GUID) of card program "program-7". */
    private val space = "9e8d7c6b-5a49-4382-a1b0-c9d8e7f6a5b4"

    /**
     * The device holds program-7 as its download stores it (configuration with its program space enabled, info with
     * the space's GUID) and the program space's key from the activation; the wallet's configuration in it grants [access].
     */
    private fun storeProgramSpace(access: com.sylatix.compass.data.model.service.response.ProgramSpaceAccess?, app: String = wallet): OfflineCinAndBatch {
        val data = ServiceLocator.mInstance.dataModule
        data.getSecureSettings().appSecret = "device-key"
        data.getSecureSettings().sharedSpaceSymmetricKey = "program-space-key"
        val program = ProgramResponse(ConfigurationResults(ConfigurationJson(emptyList(), false, true, true, false, false, false, null, null,
            null, null, "program-7", "Program Seven", false, emptyList(), o.ProgramSpaceConfig(true, false), null), "7", "1"),
            "program-7", "Program Seven", "owner", "sponsor", "1", space)
        data.getProgramConfigurationsSource().insertAndUpdate(listOf(program))
        val crypto = data.apkVersion()
        com.sylatix.compass.data.CompassDB.getInstance(ApplicationProvider.getApplicationContext(), common.MigrationConfig({}, crypto), crypto)
            .applicationConfigDetailDao().insertEntity(o.ApplicationConfigDetailEntity(null, caller, crypto.encrypt("00ff"),
                "Wallet", app, "program-7", false, null, access, null))
        return data
    }

    private fun programSpaceRequest(action: String, program: String = "program-7", app: String = wallet) =
        Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java)
            .putExtra("launch_action", action).putExtra("card_use_case_request", CardRequest(action, program, reliantAppGuid = app))

    /** The binder's WriteProgramSpace intent: [data] (with its schema's flags) in a JWT signed by [key]. */
    private fun writeProgramSpace(app: String, key: java.security.PrivateKey, data: String, encrypted: Boolean = false): Intent {
        val token = com.google.gson.Gson().toJson(com.sylatix.compass.model.programspace.TokenData(data, com.google.gson.Gson().toJson(
            com.sylatix.compass.model.programspace.SchemaConfigurations("1", true, encrypted, false, false, ""))))
        val jwt = io.jsonwebtoken.Jwts.builder().claim("payload", token).signWith(key).compact()
        return programSpaceRequest("WriteProgramSpace", app = app).putExtra("sharedCardSpace",
            com.sylatix.compass.model.programspace.WriteProgramSpaceDataRequest("program-7", app, "rid-7", jwt))
    }

    /** A reliant app's key pair, its public key on its instance row as its program-space key exchange saves it. */
    private fun registerKey(data: OfflineCinAndBatch, app: String): java.security.KeyPair =
        java.security.KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().also {
            data.getAppInstanceSource().dao.insertEntity(com.sylatix.compass.data.datasource.local.entity.AppInstanceDetailEntity(null, caller,
                com.sylatix.compass.jwt.CompassEncodedKeySpec.encodeToString(it.public)!!, app, "instance-$app"))
        }

    /**
     * WriteProgramSpaceUseCase then ReadProgramSpaceUseCase: the reliant app's data, in a JWT it signed, is written
     * AES-GCM encrypted in program-7's space on the card (its program created there); read back it comes in a JWT the
     * kernel signs, encrypted with the app's public key. 60 bytes: more than one AES block, so one GCM pass.
     */
    @Test
    fun dataWrittenInTheProgramSpaceReadsBack() {
        val data = storeProgramSpace(com.sylatix.compass.data.model.service.response.ProgramSpaceAccess.WRITE)
        val keys = registerKey(data, wallet)
        issuedBySdk("1b2c3d4e5f6a4b7c8d9e0f1a2b3c4d5e")
        if (data.isdCert().getKeyPair("JWT_KEY") == null) data.isdCert().createKeyPair("JWT_KEY")
        val text = "Bal=42;" + "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQ"
        val (code, written) = launch(writeProgramSpace(wallet, keys.private, text))
        assertEquals(written.getStringExtra("error_message"), Activity.RESULT_OK, code)

        val (readCode, read) = launch(programSpaceRequest("ReadProgramSpace"))
        assertEquals(read.getStringExtra("error_message"), Activity.RESULT_OK, readCode)
        val jwt = Regex("\"jwt\":\"([^\"]+)\"").find(read.getStringExtra("unified_data")!!)!!.groupValues[1]
        val payload = io.jsonwebtoken.Jwts.parser().verifyWith(data.isdCert().getKeyPair("JWT_KEY")!!.public).build()
            .parseSignedClaims(jwt).payload["payload"] as String
        val plain = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(javax.crypto.Cipher.DECRYPT_MODE, keys.private) }
            .doFinal(android.util.Base64.decode(payload, android.util.Base64.NO_WRAP))
        assertEquals(text, String(plain))
    }

    /**
     * WriteProgramSpaceUseCase's refusals, before anything is written: an app granted READ only (202); an app whose
     * public key the device lacks, so its JWT cannot be verified (552); a schema whose flags differ from the
     * program's program-space configuration (774).
     */
    @Test
    fun aProgramSpaceWriteIsRefusedWithoutAccessAVerifiedJwtOrTheProgramsSchema() {
        val reader = "2c3d4e5f-6a7b-4c8d-9e0f-1a2b3c4d5e6f"
        val writer = "3d4e5f6a-7b8c-4d9e-8f0a-2b3c4d5e6f7a"
        val data = storeProgramSpace(com.sylatix.compass.data.model.service.response.ProgramSpaceAccess.READ, reader)
        storeProgramSpace(com.sylatix.compass.data.model.service.response.ProgramSpaceAccess.WRITE, writer)
        issuedBySdk("4e5f6a7b8c9d4e0f9a1b2c3d4e5f6a7b")
        val other = java.security.KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        assertEquals(202, launch(writeProgramSpace(reader, other.private, "Bal=1")).second.getIntExtra("error_code", 0))
        assertEquals(552, launch(writeProgramSpace(writer, other.private, "Bal=1")).second.getIntExtra("error_code", 0))
        val keys = registerKey(data, writer)
        assertEquals(774, launch(writeProgramSpace(writer, keys.private, "Bal=1", encrypted = true)).second.getIntExtra("error_code", 0))
    }

    /**
     * ReadProgramSpaceUseCase: a program without a program space is refused before the card is read (305); a card
     * without the program's space answers the card's not-found (717); a space with nothing written has no data (718).
     */
    @Test
    fun aProgramSpaceIsReadOnlyWhereItHoldsData() {
        storeProgram()
        val programs = issuedBySdk("8a9b0c1d2e3f4a5b8c6d7e8f9a0b1c2d")
        assertEquals(305, launch(programSpaceRequest("ReadProgramSpace", "program-9")).second.getIntExtra("error_code", 0))
        storeProgramSpace(com.sylatix.compass.data.model.service.response.ProgramSpaceAccess.WRITE)
        assertEquals(717, launch(programSpaceRequest("ReadProgramSpace")).second.getIntExtra("error_code", 0))
        programs.createProgram(com.dramevik.compass.sdk.data.CompassProgram("A0000007802001", app.UuidConverter.toUuid(space), "Program Seven"))
        assertEquals(718, launch(programSpaceRequest("ReadProgramSpace")).second.getIntExtra("error_code", 0))
    }

    /**
     * UpdateProfileOnCardUseCase (the router's UpdateCardProfile): after its profile was written on the card, a CP
     * account registered in a second program gets that program's rID written on the card as a second row, the header
     * counting it. Then: nothing left to write (769), the rID of the account in another program than the request's
     * (764), and another account's profile for this card (770).
     */
    @Test
    fun aCardsProfileGainsTheRidOfItsAccountsNewProgram() {
        val data = storeProgram()
        val account = "6a7b8c9d-0e1f-4a2b-8c3d-4e5f6a7b8c9d"
        val (card, rid) = writtenFor(data, account)
        card.withDataObject(SimulatedCompassCard.PROFILE_AID, "DF13", ByteArray(0))
        val rid2 = o.UserProfileRepository.generateAccountId(account, "program-2")
        data.userProfileRepository().saveMetadata(account, "program-2", null, rid2)

        val (code, result) = launch("UpdateCardProfile", rID = rid)
        assertEquals(result.getStringExtra("error_message"), Activity.RESULT_OK, code)
        assertTrue(result.getStringExtra("unified_data")!!, result.getStringExtra("unified_data")!!.contains("\"message\":"))
        assertEquals(2, o.AdditionalData.deserialize(card.dataObject(SimulatedCompassCard.PROFILE_AID, "DF11")).count)
        assertEquals(rid2.lowercase(), SimulatedCompassCard.hex(card.dataObject(SimulatedCompassCard.PROFILE_AID, "DF13")).lowercase())

        val other = data.userProfileRepository().createCpAccount("7b8c9d0e-1f2a-4b3c-9d4e-5f6a7b8c9d0e", null, null,
            o.AuthMethods(listOf("CardPresent")), "program-1", null)
        for ((requested, error) in listOf(rid to 769, rid2 to 764, other to 770)) {
            val (refusedCode, refused) = launch("UpdateCardProfile", rID = requested)
            assertEquals(Activity.RESULT_CANCELED, refusedCode)
            assertEquals(error, refused.getIntExtra("error_code", 0))
        }
    }

    /** A card whose profile WriteProfileApi wrote for [account]'s CP account in program-1; the account's rID there. */
    private fun writtenFor(data: OfflineCinAndBatch, account: String): Pair<SimulatedCompassCard, String> {
        val rid = data.userProfileRepository().createCpAccount(account, null, null, o.AuthMethods(listOf("CardPresent")), "program-1", null)
        val card = card(pin = null).withDataObject(SimulatedCompassCard.PROFILE_AID, "DF46", "RESET".toByteArray())
            .withBinaryFile(SimulatedCompassCard.PROFILE_AID, SimulatedCompassCard.GUID_FILE, ByteArray(32))
            .withDataObject(SimulatedCompassCard.PROFILE_AID, "DF11", ByteArray(0)).withDataObject(SimulatedCompassCard.PROFILE_AID, "DF12", ByteArray(0))
        CardInFieldIsoDep.card = card
        assertEquals(Activity.RESULT_OK, launch("WriteProfileApi", rID = rid).first)
        return card to rid
    }

    /**
     * BasicUserRegisterDifferentProgramUseCase (the router's BasicRegistrationDifferentProgram with a card): the card's
     * CP account is registered in another card program of the device: its rID there comes back and the device keeps it.
     * A program the device holds no configuration of is refused (300), and a reset card has no profile (711).
     */
    @Test
    fun aCardsAccountIsRegisteredInAnotherProgram() {
        val data = storeProgram()
        data.getProgramConfigurationsSource().insertAndUpdate(listOf(ProgramResponse(ConfigurationResults(
            ConfigurationJson(emptyList(), false, true, true, false, false, false, null, null, null, null,
                "program-3", "Program Three", false, emptyList(), null, null), "3", "1"),
            "program-3", "Program Three", "owner", "sponsor", null, "space-3")))
        val account = "8c9d0e1f-2a3b-4c4d-8e5f-6a7b8c9d0e1f"
        writtenFor(data, account)

        val (code, result) = launch("BasicRegistrationDifferentProgram", program = "program-3")
        assertEquals(result.getStringExtra("error_message"), Activity.RESULT_OK, code)
        val rid3 = o.UserProfileRepository.generateAccountId(account, "program-3")
        assertTrue(result.getStringExtra("unified_data")!!.contains(rid3))
        assertEquals(account, data.webSocketCallback().getByRId(rid3)?.accountIdentifier)

        assertEquals(300, launch("BasicRegistrationDifferentProgram", program = "program-4").second.getIntExtra("error_code", 0))
        CardInFieldIsoDep.card = card(pin = null).withDataObject(SimulatedCompassCard.PROFILE_AID, "DF46", "RESET".toByteArray())
            .withBinaryFile(SimulatedCompassCard.PROFILE_AID, SimulatedCompassCard.GUID_FILE, ByteArray(32))
        assertEquals(711, launch("BasicRegistrationDifferentProgram", program = "program-3").second.getIntExtra("error_code", 0))
    }

    /**
     * The router's AddBiometrics for a card starts the card screen with AddBiometricsWithFormFactor: the card's
     * add-biometrics check runs on it (here a consent the device never stored: 400).
     */
    @Test
    fun theRoutersAddBiometricsOfACardRunsTheCardsCheck() {
        val data = storeProgram()
        val (_, rid) = writtenFor(data, "9d0e1f2a-3b4c-4d5e-9f6a-7b8c9d0e1f2a")
        val (code, result) = launch(Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java)
            .putExtra("launch_action", "AddBiometricsWithFormFactor")
            .putExtra("card_use_case_request", CardRequest("AddBiometricsWithFormFactor", "program-1", rID = rid, reliantAppGuid = "ra-guid"))
            .putExtra("addBiometricRequest", com.google.gson.Gson().toJson(com.sylatix.compass.model.biometric.ValidateBiometricsProfile(
                rid, "program-1", "consent-9", listOf(com.sylatix.compass.model.biometrictoken.Modality.FACE)))))
        assertEquals(Activity.RESULT_CANCELED, code)
        assertEquals(400, result.getIntExtra("error_code", 0))
    }

    /**
     * The binder's BlacklistFormFactor starts the card screen with the form factor's request (blacklist_form_factor_request):
     * a card of the relationship's CP account is blacklisted on the device, its consumer device number answered.
     */
    @Test
    fun aFormFactorIsBlacklistedThroughTheCardScreen() {
        val data = storeProgram()
        val account = "0e1f2a3b-4c5d-4e6f-8a7b-9c0d1e2f3a4b"
        val number = "0E1F2A3B4C5D4E6F"
        val rid = data.userProfileRepository().createCpAccount(account, null, null, o.AuthMethods(listOf("CardPresent")), "program-1", null)
        data.getCpCardSource().insert(com.sylatix.compass.data.datasource.local.entity.CPCardEntity(consumerDeviceId = account,
            consumerDeviceNumber = number, status = com.sylatix.compass.domain.models.card.CardStatusEntity.ACTIVE, accountIdentifier = account))
        val (code, result) = launch(Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java)
            .putExtra("launch_action", "BlacklistFormFactor")
            .putExtra("card_use_case_request", CardRequest("BlacklistFormFactor"))
            .putExtra("blacklist_form_factor_request", com.sylatix.compass.model.blacklist.BlacklistFormFactorRequest("program-1", rid,
                "ra-guid", number, com.sylatix.compass.model.biometrictoken.FormFactor.CARD)))
        assertEquals(result.getStringExtra("error_message"), Activity.RESULT_OK, code)
        assertTrue(result.getStringExtra("unified_data")!!.contains(number))
    }

    /** The device as its activation stores it; the first 16 characters of its alias device id are the card's challenge. */
    private val alias = "A1B2C3D4E5F60718293A4B5C"

    /**
     * A card of its own issued by the SDK, whose profile holds the rID of its account in program-1 (an SVA operation is
     * bound to the program through it), on a device that holds program-1 (its configuration and info), the wallet's
     * configuration and the device's alias.
     */
    private fun svaCard(guid: String): Pair<ProgramManager, String> {
        val data = storeProgram()
        configureWallet(data)
        data.getProgramInfoSource().dao.insertOrUpdate(listOf(com.sylatix.compass.data.datasource.local.entity.ProgramInfoEntity(
            "program-1", "sponsor", "owner", "Program One", null, "space-1")))
        data.issuerName().insert(com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity(0, "cp-device", alias, "ma-guid", null))
        val programs = issuedBySdk(guid.replace("-", ""))
        val rid = o.UserProfileRepository.generateAccountId(guid, "program-1")
        CardInFieldIsoDep.card.withDataObject(SimulatedCompassCard.PROFILE_AID, "DF11", o.AdditionalData(1, listOf("Passcode")).serialize())
            .withDataObject(SimulatedCompassCard.PROFILE_AID, "DF12", SimulatedCompassCard.hex(rid))
        return programs to rid
    }

    /** The card screen started for an SVA [action] (the router's [command]) on the wallet's space. */
    private fun sva(action: String, command: Int, rid: String) = Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java)
        .putExtra("launch_action", action).putExtra("unified_action", command)
        .putExtra("card_use_case_request", CardRequest(action, "program-1", rID = rid, reliantAppGuid = wallet))

    /**
     * Response (the create-SVA use case): CreateSva creates a purse of the unit in the reliant app's space, creating the
     * space's card program first when the card has none (the card's 717), and ReadSVA reads it back empty; the same unit
     * again is refused as already created (724), a purse without a unit before it reaches the card (200).
     */
    @Test
    fun aPurseCreatedInTheAppsSpaceReadsBack() {
        val (_, rid) = svaCard("7e8f9a0b-1c2d-4e3f-8a4b-5c6d7e8f9a0b")
        val create = sva("CreateSva", 1011, rid).putExtra("sva_request", com.sylatix.compass.model.sva.FinancialSVA("KG"))
        assertEquals(Activity.RESULT_OK, launch(create).first)
        val (readCode, read) = launch(sva("ReadSVA", 1020, rid).putExtra("SVA_UNIT", "KG"))
        assertEquals(Activity.RESULT_OK, readCode)
        assertTrue(read.getStringExtra("unified_data")!!.contains("\"unit\":\"KG\",\"purseType\":3,\"balance\":0"))

        assertEquals(724, launch(create).second.getIntExtra("error_code", 0))
        assertEquals(200, launch(sva("CreateSva", 1011, rid).putExtra("sva_request", com.sylatix.compass.model.sva.FinancialSVA(" ")))
            .second.getIntExtra("error_code", 0))
    }

    /**
     * SVAOperationUseCase: an increase and a decrease change the purse's balance on the card, and the answer is the
     * signing input (amount, date, time, counter, cryptogram) signed with the reliant app's SVA integrity key, the
     * device's alias as the POI id; the card refuses a decrease past the balance (its error, 723), a unit the space holds no purse of is
     * not found (717), a negative amount is refused before the card is reached (200).
     */
    @Test
    fun anIncreaseAndADecreaseChangeThePursesBalance() {
        val (programs, rid) = svaCard("8f9a0b1c-2d3e-4f4a-9b5c-6d7e8f9a0b1c")
        val space = app.UuidConverter.toUuid(wallet)
        programs.createProgram(com.dramevik.compass.sdk.data.CompassProgram("A0000007802001", space, "Wallet"))
        programs.createSVA(space, com.dramevik.compass.sdk.data.SvaFinancial("KG", "voucher-7".toByteArray()))
        val keys = ServiceLocator.mInstance.dataModule.unknownWebSocketMessage().apply { createKey(wallet) }
        fun operate(unit: String, amount: Int, type: com.sylatix.compass.model.sva.SVAOperationType) = launch(sva("SVAOperation", 1032, rid)
            .putExtra("sva_operation", com.sylatix.compass.model.sva.SVAOperation(unit, amount, type)))

        val (upCode, up) = operate("KG", 500, com.sylatix.compass.model.sva.SVAOperationType.INCREASE)
        assertEquals(Activity.RESULT_OK, upCode)
        val answer = org.json.JSONObject(up.getStringExtra("unified_data")!!).getJSONObject("payload").getJSONObject("data")
        val signed = java.util.Base64.getDecoder().decode(answer.getString("signingInput"))
        assertEquals("00000001F4", com.dramevik.compass.util.convertor.Hex.fromBytes(signed.copyOf(5)))
        assertEquals(alias.take(16), answer.getString("poiDeviceId"))
        assertTrue(java.security.Signature.getInstance("SHA256withRSA").run {
            initVerify(keys.getPublicKey(wallet)); update(signed); verify(java.util.Base64.getDecoder().decode(answer.getString("signedData")))
        })
        assertEquals(Activity.RESULT_OK, operate("KG", 200, com.sylatix.compass.model.sva.SVAOperationType.DECREASE).first)
        val read = launch(sva("ReadSVA", 1020, rid).putExtra("SVA_UNIT", "KG")).second.getStringExtra("unified_data")!!
        assertTrue(read, read.contains("\"balance\":300,\"transactionCount\":2"))

        assertEquals(723, operate("KG", 301, com.sylatix.compass.model.sva.SVAOperationType.DECREASE).second.getIntExtra("error_code", 0))
        assertEquals(717, operate("EUR", 5, com.sylatix.compass.model.sva.SVAOperationType.INCREASE).second.getIntExtra("error_code", 0))
        assertEquals(200, operate("KG", -5, com.sylatix.compass.model.sva.SVAOperationType.INCREASE).second.getIntExtra("error_code", 0))
    }

    /** A reliant app's batch on the card screen: the binder's (BatchCardOperation) or the router's (BatchCardOperationV1). */
    private fun batch(request: android.os.Parcelable) = Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java)
        .apply {
            if (request is com.sylatix.compass.model.batch.BatchOperationRequest) putExtra("launch_action", "BatchCardOperation").putExtra("batch_card_request", request)
            else putExtra("launch_action", "BatchCardOperationV1").putExtra("batch_card_request_v1", request)
        }

    /** An issued card of its own [guid], the wallet's space on it holding an SVA purse of 500 KG. */
    private fun walletCardWithPurse(guid: String) {
        val programs = issuedBySdk(guid)
        val space = app.UuidConverter.toUuid(wallet)
        programs.createProgram(com.dramevik.compass.sdk.data.CompassProgram("A0000007802001", space, "Wallet"))
        programs.createSVA(space, com.dramevik.compass.sdk.data.SvaFinancial("KG", "voucher-7".toByteArray()))
        programs.svaOperation(space, com.dramevik.compass.sdk.data.SvaOperationData("KG", 41, "POI-17", 500,
            com.dramevik.compass.sdk.type.SvaOperation.Increase))
    }

    /** Each operation's execution status and result (its data, or its error code) of the batch's answer. */
    @Suppress("DEPRECATION")
    private fun results(answer: Intent): List<Pair<com.sylatix.compass.model.batch.response.ExecutionStatus, Any?>> =
        when (val response = answer.getParcelableExtra<android.os.Parcelable>("data")) {
            is com.sylatix.compass.model.batch.response.BatchOperationResponse -> response.data.map { it.executionStatus to it.result }
            else -> emptyList()
        }.map { (status, result) -> status to (if (result.isSuccess()) result.result else result.code) }

    /**
     * BatchOperationHelper + app.BatchCardOperationUseCase: a reliant app's batch (the binder's BatchCardOperation) is
     * checked, the card's profile read once, and its operations run in order on it: a purse created in the app's space,
     * then the consumer device number and the new purse read back, each operation with its result.
     */
    @Test
    fun aBatchRunsItsOperationsOnTheCardAndHandsBackEachResult() {
        svaCard("6e7f8a9b-0c1d-4e2f-8a3b-4c5d6e7f8a9b")
        val (code, result) = launch(batch(com.sylatix.compass.model.batch.BatchOperationRequest("program-1", wallet,
            listOf(com.sylatix.compass.model.batch.Operations.CreateFinancialSva(com.sylatix.compass.model.sva.FinancialSVA("KG")),
                com.sylatix.compass.model.batch.Operations.ConsumerDeviceNumber(), com.sylatix.compass.model.batch.Operations.ReadSVA("KG")),
            false, "instance-1")))
        assertEquals(Activity.RESULT_OK, code)
        val (created, number, purse) = results(result)
        assertTrue(created.second is com.sylatix.compass.model.batch.response.BatchBaseResponse)
        assertEquals(com.sylatix.compass.model.batch.response.ExecutionStatus.EXECUTED to "6E7F8A9B0C1D4E2F", number)
        assertEquals(com.sylatix.compass.model.sva.SVAPurseType.FINANCIAL to 0,
            (purse.second as com.sylatix.compass.model.sva.SVARecord).let { it.purseType to it.currentBalance })
    }

    /**
     * BatchOperationHelper + BatchCardOperationUseCaseV1: the router's batch (BatchCardOperationV1, unified_action 1003),
     * each operation in its own program, runs on the card the same way and answers as the router's other commands do:
     * unified_data, each operation's result under its command (ConsumerDeviceNumber 1008, ReadSVA).
     */
    @Test
    fun aV1BatchRunsItsOperationsOnTheCardAndHandsBackEachResult() {
        configureWallet(storeProgram(cpUserProfile = true))
        walletCardWithPurse("9b0c1d2e3f4a5b6c8d7e8f9a0b1c2d3e")
        val (code, result) = launch(batch(com.sylatix.compass.model.batchV1.BatchOperationRequestV1(wallet,
            listOf(com.sylatix.compass.model.batchV1.OperationsV1.ConsumerDeviceNumber("program-1"),
                com.sylatix.compass.model.batchV1.OperationsV1.ReadSVA("KG", "program-1")), false, "instance-1"))
            .putExtra("unified_action", com.sylatix.compass.kernel.core.util.Command.BatchCardOperationV1.value))
        assertEquals(Activity.RESULT_OK, code)
        val answer = result.getStringExtra("unified_data")!!
        assertTrue(answer, answer.contains("{\"action\":1008,\"result\":{\"consumerDeviceNumber\":\"9B0C1D2E3F4A5B6C\"},\"executionStatus\":\"EXECUTED\"")
            && answer.contains("\"currentBalance\":500},\"executionStatus\":\"EXECUTED\""))
    }

    /** A V1 batch whose passcode verifies goes on: the operation after the passcode runs, it is not skipped. */
    @Test
    fun aV1BatchGoesOnAfterItsPasscodeVerifies() {
        configureWallet(storeProgram(cpUserProfile = true))
        walletCardWithPurse("9b0c1d2e3f4a5b6c8d7e8f9a0b1c2d3e")
        val (code, result) = launch(batch(com.sylatix.compass.model.batchV1.BatchOperationRequestV1(wallet,
            listOf(com.sylatix.compass.model.batchV1.OperationsV1.VerifyPasscode("2468", "program-1"),
                com.sylatix.compass.model.batchV1.OperationsV1.ConsumerDeviceNumber("program-1")), false, "instance-1"))
            .putExtra("unified_action", com.sylatix.compass.kernel.core.util.Command.BatchCardOperationV1.value))
        assertEquals(Activity.RESULT_OK, code)
        val answer = result.getStringExtra("unified_data")!!
        assertTrue(answer, answer.contains("{\"action\":1008,\"result\":{\"consumerDeviceNumber\":\"9B0C1D2E3F4A5B6C\"},\"executionStatus\":\"EXECUTED\""))
    }

    /**
     * A batch without operations is refused (200), as is one whose reads come before its passcode (1300); an operation
     * that fails (a purse the space does not hold: 717) stops the batch: the operations after it are skipped.
     */
    @Test
    fun aBatchIsRefusedOrStoppedByItsOperations() {
        configureWallet(storeProgram(cpUserProfile = true))
        walletCardWithPurse("0c1d2e3f4a5b6c7d8e9f0a1b2c3d4e5f")
        fun legacy(vararg operations: com.sylatix.compass.model.batch.Operations) = batch(
            com.sylatix.compass.model.batch.BatchOperationRequest("program-1", wallet, operations.toList(), false, "instance-1"))
        val (emptyCode, empty) = launch(legacy())
        assertEquals(Activity.RESULT_CANCELED, emptyCode)
        assertEquals(200, empty.getIntExtra("error_code", 0))

        val outOfOrder = launch(batch(com.sylatix.compass.model.batchV1.BatchOperationRequestV1(wallet, listOf(
            com.sylatix.compass.model.batchV1.OperationsV1.ConsumerDeviceNumber("program-1"),
            com.sylatix.compass.model.batchV1.OperationsV1.VerifyPasscode("2468", "program-1")), false, "instance-1"))).second
        assertEquals(1300, outOfOrder.getIntExtra("error_code", 0))

        val (stoppedCode, stopped) = launch(legacy(com.sylatix.compass.model.batch.Operations.ReadSVA("EUR"),
            com.sylatix.compass.model.batch.Operations.ConsumerDeviceNumber()))
        assertEquals(Activity.RESULT_OK, stoppedCode)
        assertEquals(listOf(com.sylatix.compass.model.batch.response.ExecutionStatus.EXECUTED to 717,
            com.sylatix.compass.model.batch.response.ExecutionStatus.SKIPPED to -1), results(stopped))
    }
}
