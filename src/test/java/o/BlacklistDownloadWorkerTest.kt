package o

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import cloud.CloudServer
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.models.BuildType
import com.sylatix.compass.domain.models.SAMMode
import com.sylatix.compass.domain.scheduler.ScheduleAction
import common.DownloadBlacklistedFormFactorsRepository
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import start.activateDevice

/** K13: the blacklist job downloads the platform's blacklist files and stores their cards in the remote blacklist. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BlacklistDownloadWorkerTest {
    private val cloud = CloudServer().begin()

    @After
    fun tearDown() = cloud.stop()

    @Test
    fun blacklistedCardsAreDownloadedAndStoredAndARefusalFailsTheJob() {
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val device = cloud.activateDevice()
        val alias = device.aliasDeviceId
        cloud.addBlacklistFile("CARD", "cards-1.json", """[{"consumerDeviceId":"D1","consumerDeviceNumber":"5000111122223333"}]""")

        // The kernel's sources, wired as its app component wires the blacklist download.
        val build = BuildConfigModel("", SAMMode.MOCK, "", false, "", BuildVariant(BuildEnvironment.PROD, BuildType.RELEASE), "")
        val hub = DeviceCinBatchProvider(context, "Community Pass", build) {}
        hub.getSecureSettings().appSecret = device.appSecret // as the activation stores it; the card numbers' key
        hub.issuerName().insert(DeviceConfigurationEntity(1, "cp", alias, "guid", null))
        val remote = RemoteApiDataSource(Retrofit.Builder().baseUrl(cloud.url())
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java))
        val repository = ResultCallback(hub.getSyncObjectSource(), remote, hub.issuerName(), StreamContentRemoteDataSource(remote),
            hub.idTokenRequest(), FormFactorBlacklistDataProcessor(hub.printResult(), hub.getPacketBatchSource()))

        assertEquals(ListenableWorker.Result.success(), runJob(repository))
        val crypto = hub.apkVersion()
        assertNotNull(hub.printResult().remoteBlacklistCardDao.findByCardNumber(crypto.encrypt("5000111122223333")))
        assertEquals(listOf(1L), hub.getSyncObjectSource().getIds(
            listOf(com.sylatix.compass.data.model.SyncObjectStatus.PROCESSED),
            com.sylatix.compass.data.model.SyncObjectType.BLACKLISTED_FORM_FACTORS))

        // A refused page download fails the job (the worker does not retry it).
        hub.issuerName().deviceConfigDao.updateEntity(DeviceConfigurationEntity(1, "cp", "unknown-device", "guid", null))
        assertEquals(ListenableWorker.Result.failure(), runJob(repository))
    }

    /** Runs the job as WorkManager runs it once the kernel scheduled it, its worker built by the kernel's factory. */
    private fun runJob(repository: DownloadBlacklistedFormFactorsRepository): ListenableWorker.Result =
        ScheduledJobs.run(ScheduleAction.DOWNLOAD_BLACKLISTED_FORM_FACTOR_SYNC.name, ScheduledJobs.kernelFactory(repository))
}
