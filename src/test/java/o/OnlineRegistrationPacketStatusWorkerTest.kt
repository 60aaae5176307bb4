/*
 * Runs the online-registration packet status job against a local cloud server on an activated
 * device, with one profile packet uploaded and one never sent. The packet repository is built over
 * the stores of the `DeviceCinBatchProvider` and a Retrofit source pointed at that server. Koin
 * binds it as the `OnlineRegistrationPacketStatusUseCase`. After one run, both packets are gone
 * from the command store, and only the uploaded account keeps its record and a packet in SYNCING.
 * A second run, as the fourth attempt after three retries, must fail without sending the cloud any
 * request.
 */
package o

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import cloud.CloudServer
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.models.BuildType
import com.sylatix.compass.domain.models.SAMMode
import com.sylatix.compass.domain.scheduler.ScheduleAction
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import start.activateDevice

/** K13: the online-registration-status job syncs the profile packets the cloud holds and drops the ones it does not know. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OnlineRegistrationPacketStatusWorkerTest {
    /**
     * Started as the test instance is built; JUnit builds a new instance for each test method, so
     * each test gets its own server.
     */
    private val cloud = CloudServer().begin()

    @After
    fun tearDown() {
        // Koin is stopped as well, so the next test's `startKoin` does not find an application
        // already started.
        cloud.stop()
        stopKoin()
    }

    @Test
    fun uploadedPacketIsSyncedAndUnknownPacketDropped() {
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val device = cloud.activateDevice()
        val build = BuildConfigModel("", SAMMode.MOCK, "", false, "", BuildVariant(BuildEnvironment.PROD, BuildType.RELEASE), "")
        val hub = DeviceCinBatchProvider(context, "Community Pass", build) {}
        // The app secret the cloud issued at activation, copied into the secure settings the
        // repository's calls read.
        hub.getSecureSettings().appSecret = device.appSecret // as the activation stores it
        // The configuration row carries the alias device id the cloud handed out in
        // `activateDevice`.
        hub.issuerName().insert(DeviceConfigurationEntity(1, "cp", device.aliasDeviceId, "guid", null))
        // Every remote call of the repository goes to the local cloud's URL.
        val remote = RemoteApiDataSource(Retrofit.Builder().baseUrl(cloud.url())
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java))
        // Built as ConfigProviderImpl builds it (primary = the data-source hub, url = the cloud source).
        val packets = PacketRepositoryImpl(hub.webSocketCommand(), hub.issuerName(), remote, hub.apkVersion(), hub.webSocketInitiator(),
            hub.webSocketCallback(), hub.packetDataSource(), hub.deviceBatch(), hub.iin(), hub.getBiometricSearchSource())
        // `single` hands out this same repository instance on each lookup, so the job and the
        // assertions share its stores.
        startKoin { modules(module { single<OnlineRegistrationPacketStatusUseCase> { packets } }) }

        // Builds a profile whose ids all derive from the account: "A1" gives private guid "G-A1",
        // vault id "V-A1" and rId "R-A1".
        fun profile(account: String) = """{"accountIdentifier":"$account","privateGuid":"G-$account","bioTokenVaultId":"V-$account",
            "auth":{"authMethods":["PIN"]},"biometricData":[],"cpCardDetails":[],"cpQrDetails":[],"metadata":[{"programGuid":"P-1","rId":"R-$account"}]}"""
        val sent = packets.getPacketPayload(profile("A1"))
        assertTrue(runBlocking { packets.upload(sent) } is ApiResult.Success)
        // Built and stored locally but never uploaded, so the cloud holds no record of this
        // packet.
        val unsent = packets.getPacketPayload(profile("A2"))

        // First run with no retries counted; it is expected to succeed.
        assertEquals(ListenableWorker.Result.success(), runJob())
        // Both packet ids are gone from the command store after the run, whether or not the cloud
        // knew them.
        assertNull(hub.webSocketCommand().getByPacketId(sent.packetId))
        assertNull(hub.webSocketCommand().getByPacketId(unsent.packetId))
        // Only the uploaded account "A1" keeps its record; "A2", unknown to the cloud, has none.
        assertNotNull(hub.webSocketInitiator().getByAccountIdentifier("A1"))
        assertNull(hub.webSocketInitiator().getByAccountIdentifier("A2"))
        // Of the packets in SYNCING, exactly the uploaded one is listed.
        assertEquals(listOf(sent.packetId), hub.packetDataSource().getPackets(listOf(PacketStatus.SYNCING)).map { it.packetId })

        // the fourth run (after three retries) gives up without asking the cloud
        val asked = cloud.received.size
        // `retries = 3` raises WorkManager's attempt count three times before the run. The count
        // of requests the server received must not change, so this run asks the cloud nothing.
        assertEquals(ListenableWorker.Result.failure(), runJob(retries = 3))
        assertEquals(asked, cloud.received.size)
    }

    /**
     * Runs the job as WorkManager runs it (its run after [retries] retries) once scheduled as the registration's status poll
     * schedules it (WorkerInitializer), its worker built by the kernel's factory.
     */
    private fun runJob(retries: Int = 0): ListenableWorker.Result =
        ScheduledJobs.run(ScheduleAction.ONLINE_REGISTRATION_PACKET_STATUS_SYNC.name, ScheduledJobs.kernelFactory(), retries) {
            // `it` is the fresh WorkManager that `ScheduledJobs.run` builds; the job is put on it
            // here, then looked up by the action's name.
            WorkerInitializer(ExpectedVersionStore(), sdk.WorkManagerScheduler(it)).scheduleOnlineRegistrationPacketStatusSync()
        }
}
