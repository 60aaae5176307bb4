package o

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import cloud.CloudServer
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.models.BuildType
import com.sylatix.compass.domain.models.SAMMode
import com.sylatix.compass.domain.scheduler.ScheduleAction
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sdk.WorkerTypeMapper
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** K13: the online-registration-status job syncs the profile packets the cloud holds and drops the ones it does not know. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OnlineRegistrationPacketStatusWorkerTest {
    private val cloud = CloudServer().begin()

    @After
    fun tearDown() {
        cloud.stop()
        stopKoin()
    }

    @Test
    fun uploadedPacketIsSyncedAndUnknownPacketDropped() {
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        cloud.addActivationCode("user@example.com", "ABCDEFGHIJKLMNOP")
        OkHttpClient().newCall(Request.Builder().url(cloud.url() + "devices/activations").post(
            """{"deviceActivation":{"emailId":"user@example.com","deviceActivationCode":"ABCDEFGHIJKLMNOP"}}"""
                .toRequestBody("application/json".toMediaType())).build()).execute().close()
        val build = BuildConfigModel("", SAMMode.MOCK, "", false, "", BuildVariant(BuildEnvironment.PROD, BuildType.RELEASE), "")
        val hub = DeviceCinBatchProvider(context, "Community Pass", build) {}
        hub.getSecureSettings().appSecret = cloud.devices().single().appSecret // as the activation stores it
        hub.issuerName().insert(DeviceConfigurationEntity(1, "cp", cloud.devices().single().aliasDeviceId, "guid", null))
        val remote = RemoteApiDataSource(Retrofit.Builder().baseUrl(cloud.url())
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java))
        // Built as ConfigProviderImpl builds it (primary = the data-source hub, url = the cloud source).
        val packets = PacketRepositoryImpl(hub.webSocketCommand(), hub.issuerName(), remote, hub.apkVersion(), hub.webSocketInitiator(),
            hub.webSocketCallback(), hub.packetDataSource(), hub.deviceBatch(), hub.iin(), hub.getBiometricSearchSource())
        startKoin { modules(module { single<OnlineRegistrationPacketStatusUseCase> { packets } }) }

        fun profile(account: String) = """{"accountIdentifier":"$account","privateGuid":"G-$account","bioTokenVaultId":"V-$account",
            "auth":{"authMethods":["PIN"]},"biometricData":[],"cpCardDetails":[],"cpQrDetails":[],"metadata":[{"programGuid":"P-1","rId":"R-$account"}]}"""
        val sent = packets.getPacketPayload(profile("A1"))
        assertTrue(runBlocking { packets.upload(sent) } is ApiResult.Success)
        val unsent = packets.getPacketPayload(profile("A2"))

        assertEquals(ListenableWorker.Result.success(), runJob())
        assertNull(hub.webSocketCommand().getByPacketId(sent.packetId))
        assertNull(hub.webSocketCommand().getByPacketId(unsent.packetId))
        assertNotNull(hub.webSocketInitiator().getByAccountIdentifier("A1"))
        assertNull(hub.webSocketInitiator().getByAccountIdentifier("A2"))
        assertEquals(listOf(sent.packetId), hub.packetDataSource().getPackets(listOf(PacketStatus.SYNCING)).map { it.packetId })

        // the fourth run (after three retries) gives up without asking the cloud
        val asked = cloud.received.size
        assertEquals(ListenableWorker.Result.failure(), runJob(attempt = 3))
        assertEquals(asked, cloud.received.size)
    }

    /** Builds the job's worker with the kernel's worker factory, as WorkManager starts its [attempt]th run, and runs it. */
    private fun runJob(attempt: Int = 0): ListenableWorker.Result {
        val dependencies = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WorkerDependencies::class.java)) { _, method, _ ->
            throw AssertionError(method.name)
        } as WorkerDependencies
        val factory = NetworkAdapter(dependencies)
        val executor = Executors.newSingleThreadExecutor()
        val action = ScheduleAction.ONLINE_REGISTRATION_PACKET_STATUS_SYNC
        val parameters = WorkerParameters(UUID.randomUUID(), Data.EMPTY, listOf(action.name),
            WorkerParameters.RuntimeExtras(), attempt, 0, executor, kotlinx.coroutines.Dispatchers.Default,
            WorkManagerTaskExecutor(executor), factory, { _, _, _ -> androidx.work.impl.utils.futures.SettableFuture.create() },
            { _, _, _ -> androidx.work.impl.utils.futures.SettableFuture.create() })
        val result = factory.createWorker(ApplicationProvider.getApplicationContext(), WorkerTypeMapper.toSource(action), parameters)!!
            .startWork()
        // The biometric index (the sync's last step) answers on the main looper.
        for (i in 0 until 2000) {
            if (result.isDone) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.get(1, TimeUnit.SECONDS)
    }
}
