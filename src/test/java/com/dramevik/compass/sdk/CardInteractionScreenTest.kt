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
import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.models.BuildType
import com.sylatix.compass.domain.models.SAMMode
import com.sylatix.compass.kernel.CardInteractionActivity
import com.sylatix.compass.model.Status
import com.sylatix.compass.model.card.CardRequest
import o.ActivationRepositories
import o.AppBuildInfo
import o.BuildConfigModel
import o.BuildVariant
import o.DataBufferResponse
import o.DeviceStatus
import o.ExpectedVersionStore
import o.OfflineCinAndBatch
import o.PreferenceStore
import o.SamAdapter
import o.SamMockKeysResponse
import o.SamRepository
import o.SecureSettingsStoreImpl
import o.ServiceLocator
import o.ValidationResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * K6: the card screen as a reliant app starts it (launch_action, card_use_case_request), the SAM in mock mode, the
 * simulated Compass card held to the reader.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [CardInFieldIsoDep::class])
class CardInteractionScreenTest {
    private val caller = "com.example.wallet"
    private val keys = arrayOf("39E818F92474889A1782D4A624842EED", "0A88A0CAB103AF476FAA0A9AFAEB7E8D",
        "ED337E41EE50D1969FF572FF09E1CA0F", "C666E874F603938D8BA01B398E5AA07E")
    private val vault = HashMap<String, String>()
    private val userProfileSources = setOf("webSocketInitiator", "webSocketCallback", "packetDataSource",
        "getCardSessionSource", "getUserRoleSource", "deviceBatch")

    /** A collaborator answering [answer] for the methods it names, null otherwise. */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        java.lang.reflect.Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    /** A kernel class built on collaborators built alike, interfaces answering nothing. */
    private fun made(type: Class<*>): Any? = when {
        type == String::class.java -> ""
        type.isPrimitive -> java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0)
        type.isInterface -> java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
            if (method.returnType.isPrimitive && method.returnType != Void.TYPE) made(method.returnType) else null
        }
        else -> type.constructors.first().let { it.newInstance(*it.parameterTypes.map(::made).toTypedArray()) }
    }

    @Before
    fun kernel() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
        val settings = SecureSettingsStoreImpl(object : PreferenceStore {
            override fun getString(key: String?) = getDecodedString(key ?: "")
            override fun getDecodedString(key: String) = vault[key] ?: ""
            override fun getBytes(key: String) = getDecodedString(key).toByteArray()
            override fun getBoolean(id: String?) = vault[id].toBoolean()
            override fun putBytes(key: String, value: ByteArray) { vault[key] = String(value) }
            override fun putEncodedString(key: String, value: String) { vault[key] = value }
            override fun putBoolean(id: String?, value: Boolean) { vault[id ?: ""] = value.toString() }
            override fun clear() = vault.clear()
            override fun putString(id: String?, value: String) { vault[id ?: ""] = value }
        })
        settings.samMockKeys = SamMockKeysResponse(keys[2], keys[1], keys[0], keys[3])
        val build = BuildConfigModel("compass", SAMMode.MOCK, "00029B00000000", false, "compass",
            BuildVariant(BuildEnvironment.PROD, BuildType.RELEASE), "")
        val activated = answering<o.DeviceActivationRepository> { it == "isActivated" }
        ServiceLocator.mInstance = ServiceLocator(context, answering { null })
        ServiceLocator.mKernelNotificationManager = answering { null }
        with(ServiceLocator.mInstance) {
            val sam = SamRepository(SamAdapter, ExpectedVersionStore(), settings)
            activation = answering<ActivationRepositories> { if (it == "getSamRepository") sam else null }
            dataModule = answering<OfflineCinAndBatch> { name ->
                when (name) {
                    "getSecureSettings" -> settings
                    "getBuildInfoSource" -> AppBuildInfo(context, build)
                    in userProfileSources -> made(OfflineCinAndBatch::class.java.methods.first { it.name == name }.returnType)
                    else -> null
                }
            }
            deviceActivation = activated
            resultLazy = lazy { DeviceStatus(app.DeviceSecurityManager(answering<app.CompromiseChecker> { false }, answering { null }, answering { null }), settings) }
            cpkUpdateRepositoryProvider = answering { name ->
                if (name == "getConfigProvider") answering<o.ConfigProvider> { answering<o.ReportRepository<*>> { null } }
                else answering<o.CpkUpdateRepository> { o.ApiResult.Failure(ValidationResult(1)) }
            }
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
    private fun launch(action: String, passcode: String? = null): Pair<Int, Intent> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CardInteractionActivity::class.java)
            .putExtra("launch_action", action)
            .putExtra("card_use_case_request", CardRequest(action, "program-1", passcode = passcode, reliantAppGuid = "ra-guid"))
        val controller = Robolectric.buildActivity(CardInteractionActivity::class.java, intent)
        shadowOf(controller.get()).setCallingPackage(caller)
        val screen = controller.setup().get()
        val adapter = NfcAdapter.getDefaultAdapter(screen)
        var presented = false
        for (i in 0 until 500) {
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

    private fun card() = SimulatedCompassCard("0123456789ABCDEF".toByteArray(), "2468", 10, 0, 8, 0x01, *keys)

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

    @Test
    fun theProfilesDeviceNumberReadsBackAndAResetClearsIt() {
        val guid = "0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0"
        val card = card().withDataObject(SimulatedCompassCard.PROFILE_AID, "DF46", "ACTIVE".toByteArray())
            .withBinaryFile(SimulatedCompassCard.PROFILE_AID, SimulatedCompassCard.GUID_FILE, SimulatedCompassCard.hex(guid.replace("-", "") + "0".repeat(32)))
        CardInFieldIsoDep.card = card
        val (readCode, read) = launch("ConsumerDeviceNumber")
        assertEquals(Activity.RESULT_OK, readCode)
        assertTrue(read.getStringExtra("unified_data")!!.contains(guid))

        assertEquals(Activity.RESULT_OK, launch("ResetProfile").first)
        assertEquals("RESET", String(card.dataObject(SimulatedCompassCard.PROFILE_AID, "DF46")))
        val (clearedCode, cleared) = launch("ConsumerDeviceNumber")
        assertEquals(Activity.RESULT_OK, clearedCode)
        assertEquals(null, cleared.getStringExtra("unified_data"))
    }

    @Test
    fun nfcSwitchedOffGivesItsCode() {
        shadowOf(NfcAdapter.getDefaultAdapter(ApplicationProvider.getApplicationContext())).setEnabled(false)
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
}
