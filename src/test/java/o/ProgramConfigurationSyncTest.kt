package o

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import cloud.CloudServer
import com.google.gson.JsonParser
import com.sylatix.compass.data.CompassDB
import com.sylatix.compass.data.datasource.local.dao.DeviceConfigDao
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.data.model.service.response.ProgramResponse
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.domain.scheduler.ScheduleAction
import common.MigrationConfig
import keystore.AndroidKeyStoreStandIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sdk.DataScheduleRequest
import sdk.DataScheduler
import sdk.WorkerTypeMapper
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** K13/K7: the program configuration job stores the cloud's programs, which the biometric use cases read their modalities from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ProgramConfigurationSyncTest {
    private val cloud = CloudServer().begin()
    private val crypto = object : ContentCryptoService {
        override fun encryptContent(content: String) = content
        override fun decryptContent(content: String) = content
        override fun encryptAes(data: String) = "enc:$data"
        override fun decryptAes(data: String) = data.removePrefix("enc:")
        override fun encryptData(data: ByteArray) = data
        override fun decryptData(data: ByteArray) = data
    }

    @After
    fun tearDown() = cloud.stop()

    @Test
    fun downloadedProgramsAreStoredAndGiveTheirModalities() {
        val alias = activate()
        cloud.programs.add(JsonParser.parseString("""{"programId":"P1","programName":"Relief","programOwner":"o",
            "programSponsor":"s","programSpaceId":"S1","configurationResults":{"id":"7","version":"2","configurationJson":{
            "applicationDetails":[],"isBiometricConsent":true,"isCompassCard":true,"isPasscodeEnrollment":false,
            "isPiiConsent":true,"isBioToken":true,"isDelegation":false,"programId":"P1","programName":"Relief",
            "isCpUserProfile":false,"activeGroupIds":["G1"],"modalityRegistration":{"faceOrder":"1","leftPalmOrder":"2"},
            "bioTokenModalityVerification":{"rightPalmOrder":"1"}}}}""").asJsonObject)
        val db = CompassDB.getInstance(ApplicationProvider.getApplicationContext(), MigrationConfig({}, crypto), crypto)
        val scheduled = mutableListOf<DataScheduleRequest>()
        var told: Pair<List<ProgramResponse>, List<ProgramConfigurationResult>>? = null
        val repository = OptionalModuleApi(
            RemoteApiDataSource(api()),
            ProgramConfigurationsDataSource(db.programConfigurationsDao(), crypto, db.dataSchemaDao()),
            ProgramInfoSource(db.programInfoDao(), crypto), issuer(alias),
            ApplicationDetailProvider(db.applicationConfigDetailDao(), crypto),
            object : GroupDisassociationHandler {
                override fun disassociate(newPrograms: List<ProgramResponse>, prevPrograms: List<ProgramConfigurationResult>) {
                    told = newPrograms to prevPrograms
                }
            },
            WorkerInitializer(ExpectedVersionStore(), object : DataScheduler {
                override fun schedule(dataScheduleRequest: DataScheduleRequest) { scheduled.add(dataScheduleRequest) }
            }))

        assertEquals(ListenableWorker.Result.success(), runJob(repository))
        // Stored encrypted, read back decrypted.
        assertEquals("enc:Relief", db.programConfigurationsDao().getConfigFromProgramId("P1")!!.programName)
        assertEquals(arrayListOf(1 to IIDModalityType.FACE, 2 to IIDModalityType.LEFT_PALM), repository.getModalityRegistrations("P1"))
        assertEquals(arrayListOf(1 to IIDModalityType.RIGHT_PALM),
            OptionalModuleApi.parseModalityOrders(repository.getProgramConfiguration("P1")!!.bioTokenModalityVerification))
        assertTrue(repository.isBioTokenProgram("P1"))
        assertEquals(listOf("P1"), told!!.first.map { it.programId })
        assertTrue(told!!.second.isEmpty())
        assertEquals(1, scheduled.size)
        db.close()
    }

    private fun activate(): String {
        cloud.addActivationCode("user@example.com", "ABCDEFGHIJKLMNOP")
        OkHttpClient().newCall(Request.Builder().url(cloud.url() + "devices/activations").post(
            """{"deviceActivation":{"emailId":"user@example.com","deviceActivationCode":"ABCDEFGHIJKLMNOP"}}"""
                .toRequestBody("application/json".toMediaType())).build()).execute().close()
        return cloud.devices().single().aliasDeviceId
    }

    private fun api() = Retrofit.Builder().baseUrl(cloud.url()).addConverterFactory(GsonConverterFactory.create())
        .build().create(ApiService::class.java)

    private fun issuer(alias: String): IssuerName {
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val settings = SecureSettingsStoreImpl(
            EncryptedPreferenceStore(context.getSharedPreferences("vault", Context.MODE_PRIVATE), PreferenceBundle()),
        )
        val entity = DeviceConfigurationEntity(1, "cp", alias, "guid", null)
        return IssuerName(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeviceConfigDao::class.java)) { _, _, _ -> entity } as DeviceConfigDao, settings)
    }

    /** Builds the job's worker with the kernel's worker factory, as WorkManager starts it, and runs it once. */
    private fun runJob(repository: OptionalModuleApi): ListenableWorker.Result {
        val dependencies = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WorkerDependencies::class.java)) { _, method, _ ->
            if (method.returnType.isInstance(repository)) repository else throw AssertionError(method.name)
        } as WorkerDependencies
        val factory = NetworkAdapter(dependencies)
        val executor = Executors.newSingleThreadExecutor()
        val parameters = WorkerParameters(UUID.randomUUID(), Data.EMPTY, listOf(ScheduleAction.PROGRAM_CONFIGURATION_SYNC.name),
            WorkerParameters.RuntimeExtras(), 0, 0, executor, kotlinx.coroutines.Dispatchers.Default,
            WorkManagerTaskExecutor(executor), factory, { _, _, _ -> androidx.work.impl.utils.futures.SettableFuture.create() },
            { _, _, _ -> androidx.work.impl.utils.futures.SettableFuture.create() })
        val worker = factory.createWorker(ApplicationProvider.getApplicationContext(),
            WorkerTypeMapper.toSource(ScheduleAction.PROGRAM_CONFIGURATION_SYNC), parameters)!!
        return worker.startWork().get(10, TimeUnit.SECONDS)
    }
}
