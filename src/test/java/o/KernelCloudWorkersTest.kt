package o

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import cloud.CloudServer
import com.google.gson.JsonParser
import com.sylatix.compass.data.CompassDB
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import com.sylatix.compass.domain.scheduler.ScheduleAction
import keystore.AndroidKeyStoreStandIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sdk.WorkerTypeMapper
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** K13: the kernel's jobs that work against the cloud, on an activated device, each built by the kernel's worker factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class KernelCloudWorkersTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val cloud = CloudServer().begin()
    private val db = Room.inMemoryDatabaseBuilder(context, CompassDB::class.java)
        .addTypeConverter(Converters).addTypeConverter(It2ConfigConverter()).allowMainThreadQueries().build()
    private val crypto = object : ContentCryptoService {
        override fun encryptContent(content: String) = content
        override fun decryptContent(content: String) = content
        override fun encryptAes(data: String) = "enc:$data"
        override fun decryptAes(data: String) = data.removePrefix("enc:")
        override fun encryptData(data: ByteArray) = data
        override fun decryptData(data: ByteArray) = data
    }
    private lateinit var devices: IssuerName

    @Before
    fun activate() {
        cloud.addActivationCode("user@example.com", "ABCDEFGHIJKLMNOP")
        OkHttpClient().newCall(Request.Builder().url(cloud.url() + "devices/activations").post(
            """{"deviceActivation":{"emailId":"user@example.com","deviceActivationCode":"ABCDEFGHIJKLMNOP"}}"""
                .toRequestBody("application/json".toMediaType())).build()).execute().close()
        db.deviceConfigDao().insertEntity(DeviceConfigurationEntity(1, "cp", cloud.devices().single().aliasDeviceId, "guid", null))
        AndroidKeyStoreStandIn.install()
        devices = IssuerName(db.deviceConfigDao(), SecureSettingsStoreImpl(
            EncryptedPreferenceStore(context.getSharedPreferences("vault", Context.MODE_PRIVATE), PreferenceBundle())))
    }

    @After
    fun tearDown() {
        cloud.stop()
        db.close()
    }

    @Test
    fun programConfigurationsAreDownloadedAndStoredAndTheirSchemasScheduled() {
        cloud.programs.add(JsonParser.parseString("""{"programId": "p1", "programName": "Food", "programOwner": "o",
            "programSponsor": "s", "programSpaceId": "ps1", "configurationResults": {"id": "7", "version": "2",
            "configurationJson": {"programId": "p1", "programName": "Food", "isBioToken": true, "activeGroupIds": ["g1"],
            "modalityRegistration": {"faceOrder": "1"}, "modalityVerification": {"faceOrder": "1"},
            "bioTokenModalityGeneration": {"faceOrder": "1"}, "bioTokenModalityVerification": {"faceOrder": "1"},
            "programSpace": {"isEnabled": true, "dataSchemaEnabled": true}, "applicationDetails": []}}}""").asJsonObject)
        val scheduled = mutableListOf<sdk.DataScheduleRequest>()
        val programs = programs(scheduled)

        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.PROGRAM_CONFIGURATION_SYNC, programs))
        val stored = programs.getProgramConfiguration("p1")!!
        assertEquals(7, stored.id)
        assertTrue(stored.isBioToken)
        assertEquals("enc:Food", db.programConfigurationsDao().getConfigFromProgramId("p1")!!.programName)
        assertEquals(1, scheduled.size)
    }

    @Test
    fun it2ConfigurationsAreStoredAndARefusalIsRetried() {
        cloud.addIt2Configuration(JsonParser.parseString("""{"configId": "c1", "modality": "FACE", "vendor": "sylatix"}""").asJsonObject,
            "token-1", "data-1")
        val build = BuildConfigModel("", com.sylatix.compass.domain.models.SAMMode.MOCK, "", false, "", BuildVariant(
            com.sylatix.compass.domain.models.BuildEnvironment.PROD, com.sylatix.compass.domain.models.BuildType.RELEASE), "")
        val it2 = app.IT2ConfigurationRepositoryImpl(devices, RemoteApiDelegate(RemoteApiDataSource(api())), DataConfigurationsSource(db.dataConfigurationsDao()),
            WebSocketManager(db.auxiliaryConfigDataDao(), crypto), AppBuildInfo(context, build))

        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.IT2_CONFIG_DOWNLOAD, it2))
        val stored = db.dataConfigurationsDao().getByModalityAndVendor("FACE", "sylatix")!!
        assertEquals("enc:token-1", db.auxiliaryConfigDataDao().getByConfigId(stored.it2Config.configId!!)!!.token)

        db.deviceConfigDao().updateEntity(DeviceConfigurationEntity(1, "cp", "unknown-device", "guid", null))
        assertEquals(ListenableWorker.Result.retry(), runJob(ScheduleAction.IT2_CONFIG_DOWNLOAD, it2))
    }

    /** A refused download keeps what is stored; a cloud that cannot be reached fails the job (no retry). */
    @Test
    fun refusedOrUnreachableCloud() {
        db.deviceConfigDao().updateEntity(DeviceConfigurationEntity(1, "cp", "unknown-device", "guid", null))
        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.PROGRAM_CONFIGURATION_SYNC, programs(mutableListOf())))
        assertTrue(db.programConfigurationsDao().getAllEntity().orEmpty().isEmpty())

        cloud.stop()
        assertEquals(ListenableWorker.Result.failure(), runJob(ScheduleAction.PROGRAM_CONFIGURATION_SYNC, programs(mutableListOf())))
    }

    /** Closed packets are packed into files, uploaded and marked SYNCING; the job then runs again (its security state is not "ready"). */
    @Test
    fun closedPacketsAreUploadedAndMarkedSyncing() {
        val packets = com.sylatix.compass.data.datasource.local.PacketDataSource(db.packetDao(), db.cpAccountDao(),
            db.cpAccountMetadataDao(), BioUserDataService(db.localBioDataDao(), crypto), db.consentDao(), object : KernelConfiguration {
                override val discardAfterDays = 7
                override val maxUsersInPacket = 50
                override val maxEntriesInReportPacket = 50
            }, devices, crypto, db.localBlacklistCardDao(), db.localBlacklistQRDao())
        packets.insert(com.sylatix.compass.data.datasource.local.entity.PacketEntity().apply {
            packetId = "p1"
            syncStatus = com.sylatix.compass.data.model.service.request.PacketStatus.CLOSED
        })
        db.cpAccountDao().insertEntity(com.sylatix.compass.data.datasource.local.entity.CPAccountEntity(0, "acc-1", null, null, "p1", AuthMethods(listOf("Passcode"))))
        val uploader = app.PacketUploader(packets, RemoteApiDataSource(api()),
            workspace.WorkspaceManagerImpl(context.filesDir, null, "prod", SamProtocolConfig()), devices, crypto, DispatchProvider)
        val security = object : SecurityManager {
            override val environmentInfoRepository = object : app.CompromiseChecker {
                override suspend fun isDeviceCompromised() = false
            }
            override suspend fun checkCompromise() = Unit
        }
        val notifications = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(KernelNotifier::class.java)) { _, _, _ -> null }

        assertEquals(ListenableWorker.Result.retry(), runJob(ScheduleAction.UPLOAD_PACKET_SYNC, security, notifications, uploader))
        val sent = cloud.packets[cloud.devices().single().aliasDeviceId]!!.single()
        assertEquals("p1", sent.get("packetId").asString)
        assertEquals("enc:acc-1", sent.getAsJsonArray("cpAccounts")[0].asJsonObject.get("accountIdentifier").asString)
        assertEquals(com.sylatix.compass.data.model.service.request.PacketStatus.SYNCING, db.packetDao().getEntity("p1")!!.syncStatus)
    }

    private fun api() = Retrofit.Builder().baseUrl(cloud.url()).addConverterFactory(GsonConverterFactory.create(
        com.google.gson.GsonBuilder().registerTypeAdapterFactory(NetworkConnectionInfo.MobileSubtype()).create()))
        .addCallAdapterFactory(ClientTypeCallAdapterFactory())
        .build().create(ApiService::class.java)

    private fun programs(scheduled: MutableList<sdk.DataScheduleRequest>) = OptionalModuleApi(RemoteApiDataSource(api()),
        ProgramConfigurationsDataSource(db.programConfigurationsDao(), crypto, db.dataSchemaDao()),
        ProgramInfoSource(db.programInfoDao(), crypto), devices, ApplicationDetailProvider(db.applicationConfigDetailDao(), crypto),
        object : GroupDisassociationHandler { override fun disassociate(newPrograms: List<com.sylatix.compass.data.model.service.response.ProgramResponse>, prevPrograms: List<com.sylatix.compass.data.model.ProgramConfigurationResult>) = Unit }, WorkerInitializer(ExpectedVersionStore(), object : sdk.DataScheduler {
            override fun schedule(dataScheduleRequest: sdk.DataScheduleRequest) { scheduled += dataScheduleRequest }
        }))

    private fun done() = androidx.work.impl.utils.futures.SettableFuture.create<Void>().apply { set(null) }

    /** Builds the job's worker with the kernel's worker factory, from [parts], as WorkManager starts it, and runs it once. */
    private fun runJob(action: ScheduleAction, vararg parts: Any): ListenableWorker.Result {
        val dependencies = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WorkerDependencies::class.java)) { _, method, _ ->
            parts.firstOrNull { method.returnType.isInstance(it) } ?: throw AssertionError(method.name)
        } as WorkerDependencies
        val factory = NetworkAdapter(dependencies)
        val executor = Executors.newSingleThreadExecutor()
        val parameters = WorkerParameters(UUID.randomUUID(), Data.EMPTY, listOf(action.name),
            WorkerParameters.RuntimeExtras(), 0, 0, executor, kotlinx.coroutines.Dispatchers.Default,
            WorkManagerTaskExecutor(executor), factory, { _, _, _ -> done() }, { _, _, _ -> done() })
        return factory.createWorker(context, WorkerTypeMapper.toSource(action), parameters)!!.startWork().get(10, TimeUnit.SECONDS)
    }
}
