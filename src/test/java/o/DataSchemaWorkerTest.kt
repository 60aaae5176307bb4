/*
 * Runs the data-schema job end to end against a local cloud server and an in-memory database. Each
 * test first downloads program configurations through the repository, which schedules the schema
 * job through a WorkManager scheduler. ScheduledJobs.run then runs that job with a worker factory
 * whose only dependency is the schema use case. The success test has the cloud serve a schema and
 * expects it stored; the failure test serves none and expects a failed job and no stored row. The
 * database, the content crypto and the device record are shared by every object the test builds.
 */
package o

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import cloud.CloudServer
import com.google.gson.JsonParser
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Proxy
import start.PlainContentCrypto
import start.activateDevice
import start.inMemoryCompassDb

/**
 * K13: the data-schema job as the kernel schedules it: a program-configuration download stores the programs and
 * schedules the job through the kernel's WorkManager scheduler; WorkManager runs it with the kernel's worker factory
 * ([ScheduledJobs]), against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DataSchemaWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val cloud = CloudServer().begin()
    private val db = inMemoryCompassDb(context)
    private val crypto = PlainContentCrypto()
    private lateinit var devices: IssuerName

    @Before
    fun activate() {
        // Runs before each test, so each test starts with the cloud-activated device's alias in
        // the device table.
        db.deviceConfigDao().insertEntity(DeviceConfigurationEntity(1, "cp", cloud.activateDevice().aliasDeviceId, "guid", null))
        AndroidKeyStoreStandIn.install()
        devices = IssuerName(db.deviceConfigDao(), SecureSettingsStoreImpl(
            EncryptedPreferenceStore(context.getSharedPreferences("vault", Context.MODE_PRIVATE), PreferenceBundle())))
    }

    @After
    fun tearDown() {
        // Stops the server and closes the database after each test, so none of their state carries
        // into the next test.
        cloud.stop()
        db.close()
    }

    @Test
    fun theScheduledJobStoresTheActiveSchemaOfEachProgramSpace() {
        cloud.programs.add(program("p1", "2"))
        // The schema is registered for p1 with version "2", matching the program's
        // schemaActiveVersion, and the job stores exactly that version.
        cloud.addDataSchema("p1", "food-basket", "2", "JSON", """{"fields":["household","size"]}""")

        assertEquals(ListenableWorker.Result.success(), downloadProgramsAndRunTheSchemaJob())
        val stored = db.dataSchemaDao().getSchemaForProgram("p1")!!
        assertEquals("2", stored.schemaVersion)
        assertEquals("""{"fields":["household","size"]}""", stored.schemaJson)
    }

    /** A schema the cloud does not give fails the job (the worker does not retry), and nothing is stored. */
    @Test
    fun aSchemaTheCloudRefusesFailsTheJob() {
        cloud.programs.add(program("p1", "2"))

        assertEquals(ListenableWorker.Result.failure(), downloadProgramsAndRunTheSchemaJob())
        assertNull(db.dataSchemaDao().getSchemaForProgram("p1"))
    }

    private fun program(id: String, schemaVersion: String) = JsonParser.parseString("""{"programId": "$id", "programName": "Food",
        "programOwner": "o", "programSponsor": "s", "programSpaceId": "ps1", "schemaActiveVersion": "$schemaVersion",
        "configurationResults": {"id": "7", "version": "2", "configurationJson": {"programId": "$id", "programName": "Food",
        "activeGroupIds": [], "programSpace": {"isEnabled": true, "dataSchemaEnabled": true}, "applicationDetails": []}}}""").asJsonObject

    /**
     * Gson gets a custom type adapter factory and Retrofit a custom call adapter factory; each
     * call builds a fresh client against the same cloud URL.
     */
    private fun remote() = RemoteApiDataSource(Retrofit.Builder().baseUrl(cloud.url()).addConverterFactory(GsonConverterFactory.create(
        com.google.gson.GsonBuilder().registerTypeAdapterFactory(NetworkConnectionInfo.MobileSubtype()).create()))
        .addCallAdapterFactory(ClientTypeCallAdapterFactory())
        .build().create(ApiService::class.java))

    /** The program-configuration repository, scheduling its jobs through the kernel's WorkManager scheduler on [workManager]. */
    private fun programs(workManager: WorkManager) =
        ProgramConfigurationRepositoryImpl(remote(), ProgramConfigurationsDataSource(db.programConfigurationsDao(), crypto, db.dataSchemaDao(), db.programDao()),
            ProgramInfoSource(db.programInfoDao(), crypto), devices, ApplicationDetailProvider(db.applicationConfigDetailDao(), crypto),
            GroupDisassociationHandler { _, _ -> }, WorkerInitializer(ExpectedVersionStore(), sdk.WorkManagerScheduler(workManager)))

    /** The data-schema use case as the kernel's component builds it. */
    private fun dependencies() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WorkerDependencies::class.java)) { _, method, _ ->
        if (method.name != "dataSchemaUseCase") throw AssertionError(method.name)
        // Builds a new repository on the WorkManager instance for the context, so its data sources
        // read and write the same database as the download.
        val programs = programs(WorkManager.getInstance(context))
        // The schema data source reuses the repository's schema DAO, so the job writes to the
        // table that the assertions read.
        common.DataSchemaDownload(app.DataSchemaRepositoryImpl(app.DataSchemaDataSource(programs.mProgramConfigurationsDataSource.dataSchemaDao),
            PersonalizationDataSourceImpl(remote()), programs.mProgramConfigurationsDataSource, devices, programs.mProgramInfoDataSource))
    } as WorkerDependencies

    /** Downloads the program configurations, then runs the schema job they scheduled as WorkManager runs it. */
    private fun downloadProgramsAndRunTheSchemaJob(): ListenableWorker.Result =
        ScheduledJobs.run("DOWNLOAD_DATA_SCHEMA_SYNC", NetworkAdapter(dependencies())) {
            // it is the WorkManager that ScheduledJobs.run supplies, so the configuration download
            // schedules the schema job on the instance that then runs it.
            kotlinx.coroutines.runBlocking { programs(it).downloadProgramConfigurations() }
        }
}
