/*
 * Runs kernel background jobs through the scheduling helper, each worker built by a factory from
 * the given parts, over an in-memory database closed after each test. The discard tests insert
 * packets synced 8 and 2 days ago, each with one account, and expect a 7-day discard age to remove
 * only the older packet and its accounts. The reset-index test uses a security manager that
 * reports no compromise and a notifier proxy that records every call. The download test expects
 * only the files of acknowledged sync objects to be deleted.
 */
package o

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import app.CompromiseChecker
import com.sylatix.compass.data.datasource.local.PacketDataSource
import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.PacketEntity
import com.sylatix.compass.data.datasource.local.entity.SyncObjectEntity
import com.sylatix.compass.data.model.SyncObjectStatus
import com.sylatix.compass.data.model.SyncObjectType
import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.domain.models.sync.SyncContentType
import com.sylatix.compass.domain.scheduler.ScheduleAction
import common.JobControllerEntryPoint
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Proxy
import java.time.OffsetDateTime
import start.PlainContentCrypto
import start.inMemoryCompassDb

/** K13: the kernel's local jobs, each scheduled as the kernel schedules it and run by WorkManager with the kernel's worker factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class KernelWorkersTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit builds a new instance for each test, so each test gets its own in-memory database and
     * sees no rows from another.
     */
    private val db = inMemoryCompassDb(context)
    /**
     * Names of the KernelNotifier methods the proxy in resetIndex receives, in call order.
     */
    private val notified = mutableListOf<String>()

    @After
    fun tearDown() = db.close()

    @Test
    fun packetsSyncedLongerThanTheDiscardAgeLoseTheirAccounts() {
        val old = syncedPacket("old", 8)
        val recent = syncedPacket("recent", 2)

        // With discardAfterDays at 7, the packet synced 8 days ago is past the limit and the one
        // synced 2 days ago is not, so only the old packet's accounts should go.
        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.DISCARD_SYNCED_PACKETS.name, packets(), configuration))
        assertTrue(db.cpAccountDao().getCPAccounts(old).isEmpty())
        assertEquals(1, db.cpAccountDao().getCPAccounts(recent).size)
    }

    @Test
    fun packetsSyncedLongerThanTheDiscardAgeAreDiscarded() {
        val old = syncedPacket("old", 8)
        val recent = syncedPacket("recent", 2)

        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.DISCARD_SYNCED_PACKETS.name, packets(), configuration))
        assertEquals(null, db.packetDao().getEntity(old))
        assertEquals(recent, db.packetDao().getEntity(recent)?.packetId)
    }

    @Test
    fun resetIndexClearsTheIndexAndSyncsItAgainOnlyWhenActivated() {
        val workspace = workspace.WorkspaceManagerImpl(context.filesDir, context.getExternalFilesDir(null), "prod", SamProtocolConfig())
        // A file placed in the index directory before the job runs; the activated run must delete
        // it.
        val stale = File(workspace.indexDirectory().apply { mkdirs() }, "stale.idx").apply { writeText("x") }
        var synced = 0
        // The installed IndexSync increments synced, so the count shows how many times a job asked
        // for an index sync.
        JobControllerEntryPoint.install { JobControllerEntryPoint.IndexSync { synced++ } }

        assertEquals(ListenableWorker.Result.success(), resetIndex(workspace, activated = true))
        assertFalse(stale.exists())
        assertEquals(1, synced)

        // not activated: the kernel's notifications are cleared and the job fails, without a sync
        assertEquals(ListenableWorker.Result.failure(), resetIndex(workspace, activated = false))
        assertEquals(1, synced)
        assertTrue("cancelAll" in notified)
    }

    @Test
    fun downloadedFilesOfProcessedSyncObjectsAreRemoved() {
        val files = app.SyncFileStore(context.filesDir)
        fun download(id: Long, status: SyncObjectStatus): String {
            // Inserts a sync object row with the given status, then stores an empty JSON body
            // under the same id and returns the stored file's path. The cast fails the test if
            // store returns anything but ApiResult.Success.
            db.syncObjectDao().insertEntities(listOf(SyncObjectEntity(id, status, SyncObjectType.CP_ACCOUNTS)))
            return (files.store("{}".byteInputStream(), SyncContentType.USER_PROFILE, "$id", "p.json") as ApiResult.Success).data.filePath
        }
        val processed = download(1, SyncObjectStatus.ACKNOWLEDGED)
        val pending = download(2, SyncObjectStatus.NON_PROCESSED)

        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.DELETE_DOWNLOADED_SYNC_FILES.name,
            common.DeleteDownloadedSyncFilesRepositoryImpl(SyncObjectStore(db.syncObjectDao()), files)))
        assertFalse(File(processed).exists())
        assertTrue(File(pending).exists())
    }

    /**
     * discardAfterDays of 7 lies between the 2-day and 8-day ages that the discard tests give
     * their packets.
     */
    private val configuration = object : KernelConfiguration {
        override val discardAfterDays = 7
        override val maxUsersInPacket = 50
        override val maxEntriesInReportPacket = 50
        override val retryDelay = 5L
    }

    /**
     * Inserts a SYNCED packet whose syncedAt is now minus daysAgo days, plus one account that
     * carries the same id. It returns the id, which the tests then use to query both the packet
     * table and getCPAccounts.
     */
    private fun syncedPacket(id: String, daysAgo: Long): String {
        db.packetDao().insertEntity(PacketEntity().apply {
            packetId = id
            syncStatus = PacketStatus.SYNCED
            syncedAt = OffsetDateTime.now().minusDays(daysAgo)
        })
        db.cpAccountDao().insertEntity(CPAccountEntity(0, "acc-$id", null, null, id, AuthMethods(listOf("Passcode"))))
        return id
    }

    private fun packets(): PacketDataSource {
        AndroidKeyStoreStandIn.install()
        val settings = SecureSettingsStoreImpl(
            EncryptedPreferenceStore(context.getSharedPreferences("vault", Context.MODE_PRIVATE), PreferenceBundle()),
        )
        val crypto = PlainContentCrypto()
        return PacketDataSource(db.packetDao(), db.cpAccountDao(), db.cpAccountMetadataDao(),
            BioUserDataService(db.localBioDataDao(), crypto), db.consentDao(), configuration,
            IssuerName(db.deviceConfigDao(), settings), crypto, db.localBlacklistCardDao(), db.localBlacklistQRDao())
    }

    private fun resetIndex(workspace: workspace.WorkspaceManager, activated: Boolean): ListenableWorker.Result {
        val security = object : SecurityManager {
            override val environmentInfoRepository = object : CompromiseChecker {
                override suspend fun isDeviceCompromised() = false
            }
            override suspend fun checkCompromise() = Unit
        }
        // Answers both activation queries with the activated flag and throws AssertionError for
        // any other method, so a job that uses the repository in another way fails the test.
        val activation = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeviceActivationRepository::class.java)) { _, method, _ ->
            if (method.name == "isDeviceActivated" || method.name == "isActivated") activated else throw AssertionError(method.name)
        }
        val notifications = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(KernelNotifier::class.java)) { _, method, _ ->
            notified += method.name
            // Methods whose names start with create get a ForegroundInfo with id 1 built on a
            // notification in the data channel; every other method gets null.
            if (method.name.startsWith("create")) androidx.work.ForegroundInfo(1,
                androidx.core.app.NotificationCompat.Builder(context, "data").build()) else null
        }
        // scheduled as the kernel's reset callback (KernelApplication.resetIndex) schedules it
        return ScheduledJobs.run("ResetIndexWorker", ScheduledJobs.kernelFactory(security, notifications, activation, workspace)) {
            // Unlike runJob, this run passes a lambda that schedules ResetIndexWorker through
            // WorkerScheduler under the same name that is run.
            WorkerScheduler.schedule(WorkerScheduler(context), com.sylatix.compass.kernel.core.worker.ResetIndexWorker::class, "ResetIndexWorker")
        }
    }

    /** Runs the job [name] as WorkManager runs it once the kernel scheduled it, its worker built by the kernel's factory from [parts]. */
    private fun runJob(name: String, vararg parts: Any): ListenableWorker.Result = ScheduledJobs.run(name, ScheduledJobs.kernelFactory(*parts))
}
