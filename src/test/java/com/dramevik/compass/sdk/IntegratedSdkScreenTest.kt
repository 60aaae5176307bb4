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
import com.sylatix.compass.kernel.IntegratedSdkServiceActivity
import com.sylatix.compass.model.Status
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
 * K9: the integrated SDK screen as a reliant app starts it (command 2000, extra "request": IntegratedSdkRequest JSON);
 * its execution data is the page's web message, whose invokeMethod runs as a card action on the simulated card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [CardInFieldIsoDep::class])
class IntegratedSdkScreenTest {
    private val caller = "com.example.wallet"
    private val keys = arrayOf("39E818F92474889A1782D4A624842EED", "0A88A0CAB103AF476FAA0A9AFAEB7E8D",
        "ED337E41EE50D1969FF572FF09E1CA0F", "C666E874F603938D8BA01B398E5AA07E")
    private val vault = HashMap<String, String>()

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        java.lang.reflect.Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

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
                when (name) { "getSecureSettings" -> settings; "getBuildInfoSource" -> AppBuildInfo(context, build); else -> null }
            }
            deviceActivation = activated
            resultLazy = lazy { DeviceStatus(app.DeviceSecurityManager(answering<app.CompromiseChecker> { false }, answering { null }, answering { null }), settings) }
            cpkUpdateRepositoryProvider = answering { answering<o.CpkUpdateRepository> { o.ApiResult.Failure(ValidationResult(1)) } }
            reliantAppValidatorLazy = lazy { DataBufferResponse(activated,
                o.ApplicationDetailProvider(answering<o.ApplicationConfigDetailDao> { null }, answering<o.ContentCryptoService> { null }),
                o.AppInstanceDetailRepository(answering<com.sylatix.compass.data.datasource.local.dao.AppInstanceDao> { null }), o.PackageSignatureProvider(context), caller) }
        }
    }

    @After
    fun takeCardAway() {
        CardInFieldIsoDep.card = null
    }

    /** Starts the screen with [request] (none when null), holds the card to the reader once it reads, returns its answer. */
    private fun launch(request: String?): Pair<Int, Intent> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), IntegratedSdkServiceActivity::class.java)
        if (request != null) intent.putExtra("request", request)
        val controller = Robolectric.buildActivity(IntegratedSdkServiceActivity::class.java, intent)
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

    @Test
    fun aWebMessageIsAnsweredWithItsCardReply() {
        CardInFieldIsoDep.card = SimulatedCompassCard("0123456789ABCDEF".toByteArray(), "2468", 10, 0, 8, 0x01, *keys)
        val (code, result) = launch("""{"programGuid":"program-1","reliantAppGuid":"ra-guid",
            "executionData":{"invokeMethod":"VerifyPasscode","passcode":"2468","programGuid":"program-1"}}""")
        assertEquals(Activity.RESULT_OK, code)
        assertEquals(Status.SUCCESS, result.getSerializableExtra("status"))
        val reply = result.getStringExtra("unified_data")!!
        assertTrue(reply, reply.contains("2000") && reply.contains("VerifyPasscode") && reply.contains("SUCCESS"))
    }

    @Test
    fun aMissingOrBadRequestGetsItsError() {
        assertEquals(102, launch(null).second.getIntExtra("error_code", 0))
        val (code, result) = launch("not json")
        assertEquals(Activity.RESULT_CANCELED, code)
        assertEquals(723, result.getIntExtra("error_code", 0))
    }
}
