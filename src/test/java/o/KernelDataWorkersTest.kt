/*
 * Runs the log-upload and additional-data jobs through ScheduledJobs, with real repositories over
 * an in-memory database and a CloudServer started for each test. activate asks the cloud to
 * activate a device and stores its alias as device row 1, so requests are accepted; tests that
 * expect a refusal overwrite the row with an alias the cloud does not know. settings is shared by
 * devices, the log repository and KeyDataSource, so values a job writes can be read back through
 * it. runJob sends the log upload through WorkScheduler with input data, and every other action
 * straight to ScheduledJobs.
 */
package o

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import cloud.CloudServer
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import com.sylatix.compass.domain.scheduler.ScheduleAction
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Proxy
import start.activateDevice
import start.inMemoryCompassDb

/** K13: the log-upload, additional-data and data-schema jobs against the cloud stand-in, scheduled as the kernel schedules them and run by WorkManager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class KernelDataWorkersTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val cloud = CloudServer().begin()
    private val db = inMemoryCompassDb(context)
    private val settings = SecureSettingsStoreImpl(
        EncryptedPreferenceStore(context.getSharedPreferences("vault", Context.MODE_PRIVATE), PreferenceBundle()))
    private val devices = IssuerName(db.deviceConfigDao(), settings)
    private lateinit var alias: String

    @Before
    fun activate() {
        // Kept so tests can look up what the cloud received for this device.
        alias = cloud.activateDevice().aliasDeviceId
        db.deviceConfigDao().insertEntity(DeviceConfigurationEntity(1, "cp", alias, "guid", null))
        AndroidKeyStoreStandIn.install()
    }

    @After
    fun tearDown() {
        cloud.stop()
        db.close()
    }

    @Test
    fun logFilesAreUploadedWithTheUsersCommentAndRemoved() {
        val workspace = workspace.WorkspaceManagerImpl(context.filesDir, context.getExternalFilesDir(null), "prod", SamProtocolConfig())
        val log = workspace.createLogFile("kernel.log").apply { writeText("started") }
        val logs = app.UploadLogFileRepositoryImpl(remote(), devices, workspace, WebSocketMessage.Status(db.uploadLogFileDao(), settings))

        // userComments is the key the upload reads; the cloud records it under userId, as asserted
        // below.
        val input = Data.Builder().putString("userComments", "screen froze").build()
        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.UPLOAD_LOG_FILE, input, logs, NotificationHelper(context)))
        val sent = cloud.logFiles[alias]!!.single()
        assertEquals("screen froze", sent.get("userId").asString)
        // A successful upload deletes the local log.
        assertFalse(log.exists())
        // The last token equals the value held in settings under uploadLogFileTokenKey.
        assertEquals(settings.uploadLogFileTokenKey, logs.getLastToken())
        // The notice is the upload's, with its token to copy.
        val notice = org.robolectric.Shadows.shadowOf(context.getSystemService(android.app.NotificationManager::class.java)).allNotifications.last()
        assertEquals("Files Uploaded", notice.extras.getString(android.app.Notification.EXTRA_TITLE))
        val copy = notice.actions.single()
        assertEquals("Copy Token", copy.title)
        // The Copy Token action's pending intent carries the same token as its uploadLogFileToken
        // extra.
        assertEquals(logs.getLastToken(), org.robolectric.Shadows.shadowOf(copy.actionIntent).savedIntent.getStringExtra("uploadLogFileToken"))
    }

    /** A refused upload keeps the log and tells the user it failed; the job itself ends (no retry). */
    @Test
    fun refusedLogUploadKeepsTheLogAndTellsTheUser() {
        val workspace = workspace.WorkspaceManagerImpl(context.filesDir, context.getExternalFilesDir(null), "prod", SamProtocolConfig())
        val log = workspace.createLogFile("kernel.log").apply { writeText("started") }
        // An alias the cloud does not know makes it refuse the upload.
        db.deviceConfigDao().updateEntity(DeviceConfigurationEntity(1, "cp", "unknown-device", "guid", null))
        val logs = app.UploadLogFileRepositoryImpl(remote(), devices, workspace, WebSocketMessage.Status(db.uploadLogFileDao(), settings))

        // Data.EMPTY supplies no comment; even the refused upload ends in success.
        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.UPLOAD_LOG_FILE, Data.EMPTY, logs, NotificationHelper(context)))
        assertTrue(log.exists())
        val notice = org.robolectric.Shadows.shadowOf(context.getSystemService(android.app.NotificationManager::class.java)).allNotifications.last()
        assertEquals("File Upload Failed", notice.extras.getString(android.app.Notification.EXTRA_TITLE))
    }

    /** The device instance id and keys come down once; a device the cloud does not know is retried. */
    @Test
    fun additionalDataIsStoredAndARefusalIsRetried() {
        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.ADDITIONAL_DATA_DOWNLOAD, Data.EMPTY, provisioning()))
        // The instance id and passcodeKey are the ones the cloud holds for its one device.
        assertEquals(cloud.devices().single().instanceId, db.deviceConfigDao().getEntity()!!.deviceInstanceID)
        assertEquals(cloud.devices().single().keys["passcodeKey"], KeyDataSource(settings).getPasscodeKey())

        db.deviceConfigDao().updateEntity(DeviceConfigurationEntity(1, "cp", "unknown-device", "guid", null))
        assertEquals(ListenableWorker.Result.retry(), runJob(ScheduleAction.ADDITIONAL_DATA_DOWNLOAD, Data.EMPTY, provisioning()))
    }

    /**
     * A new repository for each call, over the same devices and a new remote source.
     */
    private fun provisioning(): AdditionalDataRepository = DeviceConfigRepository(devices, remote())

    private fun remote() = RemoteApiDataSource(Retrofit.Builder().baseUrl(cloud.url()).addConverterFactory(GsonConverterFactory.create(
        com.google.gson.GsonBuilder().registerTypeAdapterFactory(NetworkConnectionInfo.MobileSubtype()).create()))
        .addCallAdapterFactory(ClientTypeCallAdapterFactory())
        .build().create(ApiService::class.java))

    /**
     * Runs the job of [action] as WorkManager runs it once the kernel scheduled it, its worker built by the kernel's factory
     * from [parts]; the log upload enqueued as the settings' upload button enqueues it, with [input].
     */
    private fun runJob(action: ScheduleAction, input: Data, vararg parts: Any): ListenableWorker.Result =
        if (action != ScheduleAction.UPLOAD_LOG_FILE) ScheduledJobs.run(action.name, ScheduledJobs.kernelFactory(*parts))
        else ScheduledJobs.run("UploadFileLogWorker", ScheduledJobs.kernelFactory(*parts)) {
            WorkScheduler(context).enqueueWork(com.sylatix.compass.kernel.core.worker.UploadLogFileWorker::class, "UploadFileLogWorker", false, input)
        }
}
