/*
 * Runs the kernel's scheduled cloud jobs end to end. Each test builds real repositories over an
 * in-memory database and a CloudServer started per test, and hands them to ScheduledJobs, which
 * builds the worker through the kernel's factory and returns its ListenableWorker.Result. The
 * @Before step stores a device row whose alias the cloud has activated, so requests are accepted;
 * tests that want a refusal overwrite that row with an alias the cloud does not know. The helpers
 * program, programs, packetUpload, reports and api assemble the inputs. crypto marks encrypted
 * values with an enc: prefix, so stored columns can be compared as text.
 */
package o

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import cloud.CloudServer
import com.google.gson.JsonParser
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import com.sylatix.compass.data.datasource.local.entity.ProgramConfigurationResultEntity
import com.sylatix.compass.data.datasource.local.entity.ProgramInfoEntity
import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.domain.scheduler.ScheduleAction
import com.sylatix.compass.kernel.core.report.AuditLogsUtils
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import keystore.AndroidKeyStoreStandIn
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
import java.lang.reflect.Proxy
import start.PlainContentCrypto
import start.activateDevice
import start.inMemoryCompassDb

/** K13: the kernel's jobs that work against the cloud, on an activated device, each scheduled as the kernel schedules it and run by WorkManager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class KernelCloudWorkersTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Started per test instance and stopped in tearDown; refusedOrUnreachableCloud stops it early
     * to make the cloud unreachable.
     */
    private val cloud = CloudServer().begin()
    private val db = inMemoryCompassDb(context)
    /**
     * A reversible prefix: encryptAes("Food") gives "enc:Food" and decryptAes strips the prefix
     * again, which is why stored values are asserted as enc:….
     */
    private val crypto = object : PlainContentCrypto() {
        override fun encryptAes(data: String) = "enc:$data"
        override fun decryptAes(data: String) = data.removePrefix("enc:")
    }
    /**
     * Assigned in activate, after the device row is inserted and the key store is installed.
     */
    private lateinit var devices: IssuerName

    @Before
    fun activate() {
        // Row id 1 carries the alias the cloud issued on activation; tests replace this row
        // through updateEntity to make the cloud refuse.
        db.deviceConfigDao().insertEntity(DeviceConfigurationEntity(1, "cp", cloud.activateDevice().aliasDeviceId, "guid", null))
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
        // One program, p1, with active group g1 and one reliant app, com.example.wallet.
        cloud.programs.add(program("g1"))
        // Collects every SchedulerContext that the WorkerInitializer is asked to schedule.
        val scheduled = mutableListOf<SchedulerContext>()
        val programs = programs(scheduled)

        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.PROGRAM_CONFIGURATION_SYNC, programs))
        val stored = programs.getProgramConfiguration("p1")!!
        // The configuration id arrives as the string "7" in the JSON and is read back as the
        // number 7.
        assertEquals(7, stored.id)
        assertTrue(stored.isBioToken)
        // The program name is stored encrypted, so the raw column reads enc:Food.
        assertEquals("enc:Food", db.programConfigurationsDao().getConfigFromProgramId("p1")!!.programName)
        // One download yields one schedule request.
        assertEquals(1, scheduled.size)
        // the reliant app the program names is what the caller check reads (ra_config); the next download takes its place
        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.PROGRAM_CONFIGURATION_SYNC, programs))
        // The fingerprint, reliant-app GUID and program id come from the single applicationDetails
        // entry of program p1.
        val wallet = ApplicationDetailProvider(db.applicationConfigDetailDao(), crypto).getById("com.example.wallet")!!
        assertEquals(listOf("7037807198C2", "ra-guid-1", "p1"), listOf(wallet.appCertificateFingerprint, wallet.appGuid, wallet.programId))
        // Still one ra_config row after two downloads, so the second download replaced the first
        // row instead of adding a new one.
        assertEquals(1, db.query("SELECT * FROM ra_config", null).use { it.count })
    }

    /** K2: the download replaces the stored programs in one transaction: as the replacement begins, the caller check still finds the app. */
    @Test
    fun storedProgramsStayUntilTheirReplacement() {
        cloud.programs.add(program("g1"))
        // The first download fills the stored programs, so the second one has something to
        // replace.
        runJob(ScheduleAction.PROGRAM_CONFIGURATION_SYNC, programs(mutableListOf()))
        val dao = db.programDao()
        val seen = mutableListOf<String?>()
        // Delegates every ProgramDao call to the real dao except replaceProgramData, which first
        // records what the caller check sees and then runs the real replacement.
        runJob(ScheduleAction.PROGRAM_CONFIGURATION_SYNC, programs(mutableListOf(), programDao = object : ProgramDao by dao {
            override fun replaceProgramData(programIds: List<String>, programRows: List<ProgramInfoEntity>,
                configRows: ArrayList<ProgramConfigurationResultEntity>, raConfigRows: List<ApplicationConfigDetailEntity>) {
                seen += ApplicationDetailProvider(db.applicationConfigDetailDao(), crypto).getById("com.example.wallet")?.appGuid
                dao.replaceProgramData(programIds, programRows, configRows, raConfigRows)
            }
        }))
        // One entry holding the old GUID: the replacement ran once, and the app was still readable
        // just before it ran.
        assertEquals(listOf("ra-guid-1"), seen)
    }

    /** The kernel-update check stores the update offered and announces it; a refused check is retried. */
    @Test
    fun kernelUpdateIsStoredAndAnnouncedAndARefusalIsRetried() {
        // The update offer the cloud serves; its download URL points back at the same server.
        cloud.kernelUpdate = JsonParser.parseString("""{"isUpdateAvailable": true, "updates": {"versionCode": 20700,
            "versionName": "2.7.0", "isForceUpdate": true, "backwardCompatibleVersionName": "2.6.6",
            "cpkDownloadURL": "${cloud.url()}kernel.apk"}}""").asJsonObject
        // Gives the Robolectric device a fixed android_id before the update check runs.
        android.provider.Settings.Secure.putString(context.contentResolver, "android_id", "a1")
        // The response is saved to and loaded from secure storage here; the test reads it back
        // through loadResponse.
        val store = WebSocketManager.Listener(devices.secureStorageService)
        val cpk = CpkUpdateRepositoryImpl(RemoteApiDataSource(api()), store, devices, app.CpkDownloadDataSource(context),
            DeviceDescription(context), workspace.WorkspaceManagerImpl(context.filesDir, null, "prod", SamProtocolConfig()))

        // The job succeeds and exactly one notification is posted once the update is stored.
        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.CPK_UPDATE_QUERY, cpk, NotificationHelper(context)))
        assertEquals("2.7.0", store.loadResponse().updates.versionName)
        assertEquals(1, org.robolectric.Shadows.shadowOf(context.getSystemService(android.app.NotificationManager::class.java))
            .allNotifications.size)

        // With an alias the cloud does not know, the check is refused, and the worker answers
        // retry rather than failure.
        db.deviceConfigDao().updateEntity(DeviceConfigurationEntity(1, "cp", "unknown-device", "guid", null))
        assertEquals(ListenableWorker.Result.retry(), runJob(ScheduleAction.CPK_UPDATE_QUERY, cpk, NotificationHelper(context)))
    }

    /** The device checks read a stored forced update with the version and package address the cloud offered. */
    @Test
    fun aStoredForcedUpdateKeepsItsVersionAndAddress() {
        val store = WebSocketManager.Listener(devices.secureStorageService)
        // Saved directly without running a job, so only the reading side of the repository is
        // exercised.
        store.saveResponse(CPKUpdateCheckResponse(true, CpkUpdates(20700, "2.7.0", true, "2.6.6", 0, "${cloud.url()}kernel.apk")))
        val cpk = CpkUpdateRepositoryImpl(RemoteApiDataSource(api()), store, devices, app.CpkDownloadDataSource(context),
            DeviceDescription(context), workspace.WorkspaceManagerImpl(context.filesDir, null, "prod", SamProtocolConfig()))

        // checkUpdateStatus(false) maps the stored response to UpdateInfo: forced flag true,
        // version name 2.7.0 and the saved URL.
        assertEquals(ApiResult.Success(UpdateInfo(true, "2.7.0", "${cloud.url()}kernel.apk")),
            kotlinx.coroutines.runBlocking { cpk.checkUpdateStatus(false) })
    }

    @Test
    fun it2ConfigurationsAreStoredAndARefusalIsRetried() {
        // One IT2 configuration for FACE and sylatix, with its token and data.
        cloud.addIt2Configuration(JsonParser.parseString("""{"configId": "c1", "modality": "FACE", "vendor": "sylatix"}""").asJsonObject,
            "token-1", "data-1")
        // Build configuration with SAM mode MOCK, environment PROD and type RELEASE, handed to
        // AppBuildInfo.
        val build = BuildConfigModel("", com.sylatix.compass.domain.models.SAMMode.MOCK, "", false, "", BuildVariant(
            com.sylatix.compass.domain.models.BuildEnvironment.PROD, com.sylatix.compass.domain.models.BuildType.RELEASE), "")
        val it2 = app.IT2ConfigurationRepositoryImpl(devices, RemoteApiDelegate(RemoteApiDataSource(api())), DataConfigurationsSource(db.dataConfigurationsDao()),
            WebSocketManager(db.auxiliaryConfigDataDao(), crypto), AppBuildInfo(context, build))

        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.IT2_CONFIG_DOWNLOAD, it2))
        // Looked up by modality and vendor; its configId then keys the auxiliary row, whose token
        // is stored encrypted.
        val stored = db.dataConfigurationsDao().getByModalityAndVendor("FACE", "sylatix")!!
        assertEquals("enc:token-1", db.auxiliaryConfigDataDao().getByConfigId(stored.it2Config.configId!!)!!.token)
        // the next period's download (as after activation stored them) takes the place of what is stored
        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.IT2_CONFIG_DOWNLOAD, it2))

        db.deviceConfigDao().updateEntity(DeviceConfigurationEntity(1, "cp", "unknown-device", "guid", null))
        // A refused IT2 download is retried, as the kernel-update check is.
        assertEquals(ListenableWorker.Result.retry(), runJob(ScheduleAction.IT2_CONFIG_DOWNLOAD, it2))
    }

    /** A download in which no program names a group any more leaves it: its id mappings, index file records and index directory go. */
    @Test
    fun groupsNoProgramNamesAnyMoreAreLeft() {
        // One workspace serves both the group handler and the assertions, so the index directory
        // checked below is the one the handler deletes from.
        val workspace = workspace.WorkspaceManagerImpl(context.filesDir, null, "prod", SamProtocolConfig())
        // A real group handler, used in place of the do-nothing default in programs.
        val leave = WorkspaceRegistration(IdMappingStore(db.idMappingDao(), crypto), IndexFileRepository(db.downloadedIndexFilesDao()), workspace)
        cloud.programs.add(program("g1", "g2"))
        // The first download makes g1 and g2 active.
        runJob(ScheduleAction.PROGRAM_CONFIGURATION_SYNC, programs(mutableListOf(), leave))
        // Seeds each group with one id mapping, one index file record and one directory, so the
        // test can check both that g2 goes and that g1 stays.
        for (group in listOf("g1", "g2")) {
            db.idMappingDao().insertSync(listOf(com.sylatix.compass.data.datasource.local.entity.IdMappingEntity(0, 1, 1, "FACE", "v", "guid-$group", group)))
            db.downloadedIndexFilesDao().insertEntity(DownloadedIndexFilesEntity(0, 1, "FACE", "v", "index-$group", group))
            java.io.File(workspace.indexDirectory(), group).mkdirs()
        }

        // Replacing the served program drops g2 from activeGroupIds.
        cloud.programs[0] = program("g1")
        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.PROGRAM_CONFIGURATION_SYNC, programs(mutableListOf(), leave)))
        // deleteByGroupId returns 0 here, so no g2 mappings were left to delete.
        assertEquals(0, db.idMappingDao().deleteByGroupId("g2"))
        assertEquals(listOf("g1"), db.downloadedIndexFilesDao().findByModalityAndVendor("FACE", "v").map { it.groupId })
        assertTrue(java.io.File(workspace.indexDirectory(), "g1").isDirectory)
        assertTrue(!java.io.File(workspace.indexDirectory(), "g2").exists())
    }

    /**
     * Builds program p1's JSON with the given groups as activeGroupIds: program("g1", "g2") gives
     * ["g1","g2"], and program() gives []. Its one application entry is com.example.wallet, with
     * GUID ra-guid-1.
     */
    private fun program(vararg groups: String) = JsonParser.parseString("""{"programId": "p1", "programName": "Food", "programOwner": "o",
        "programSponsor": "s", "programSpaceId": "ps1", "configurationResults": {"id": "7", "version": "2",
        "configurationJson": {"programId": "p1", "programName": "Food", "isBioToken": true,
        "activeGroupIds": ${groups.joinToString(",", "[", "]") { "\"$it\"" }},
        "modalityRegistration": {"faceOrder": "1"}, "modalityVerification": {"faceOrder": "1"},
        "bioTokenModalityGeneration": {"faceOrder": "1"}, "bioTokenModalityVerification": {"faceOrder": "1"},
        "programSpace": {"isEnabled": true, "dataSchemaEnabled": true}, "applicationDetails": [{"applicationIdentifier": "com.example.wallet",
        "applicationName": "Wallet", "certificateFingerprint": "7037807198C2", "compassReliantAppGuid": "ra-guid-1", "isSharingAllowed": true}]}}}""").asJsonObject

    /** A refused download keeps what is stored; a cloud that cannot be reached fails the job (no retry). */
    @Test
    fun refusedOrUnreachableCloud() {
        db.deviceConfigDao().updateEntity(DeviceConfigurationEntity(1, "cp", "unknown-device", "guid", null))
        // A refused download still ends in success.
        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.PROGRAM_CONFIGURATION_SYNC, programs(mutableListOf())))
        // Nothing was stored before, and nothing is stored after.
        assertTrue(db.programConfigurationsDao().getAllEntity().orEmpty().isEmpty())

        // With the server stopped the request cannot connect, and the job ends in failure rather
        // than retry.
        cloud.stop()
        assertEquals(ListenableWorker.Result.failure(), runJob(ScheduleAction.PROGRAM_CONFIGURATION_SYNC, programs(mutableListOf())))
    }

    /** Closed packets are packed into files, uploaded and marked SYNCING; the job then runs again (its security state is not "ready"). */
    @Test
    fun closedPacketsAreUploadedAndMarkedSyncing() {
        assertEquals(ListenableWorker.Result.retry(), runJob(ScheduleAction.UPLOAD_PACKET_SYNC, *packetUpload()))
        // The cloud keys packets by device alias; both single() calls fail the test unless exactly
        // one device and one packet are present.
        val sent = cloud.packets[cloud.devices().single().aliasDeviceId]!!.single()
        assertEquals("p1", sent.get("packetId").asString)
        // The account identifier goes up encrypted by crypto, hence the enc: prefix.
        assertEquals("enc:acc-1", sent.getAsJsonArray("cpAccounts")[0].asJsonObject.get("accountIdentifier").asString)
        // the account's program metadata goes with it, found by the identifier as stored
        val metadata = sent.getAsJsonArray("cpAccounts")[0].asJsonObject.getAsJsonArray("metadata").single().asJsonObject
        assertEquals("program-1", metadata.get("programGuid").asString)
        assertEquals(com.sylatix.compass.data.model.service.request.PacketStatus.SYNCING, db.packetDao().getEntity("p1")!!.syncStatus)
    }

    /**
     * A packet the cloud refuses is sent four times (retry(3), 30 s apart: this test waits ~90 s), each failure counted, the
     * last one's reason kept; it stays PACKAGED for the next run, and the job still ends with retry.
     */
    @Test
    fun refusedPacketIsCountedAndKeptForTheNextRun() {
        db.deviceConfigDao().updateEntity(DeviceConfigurationEntity(1, "cp", "unknown-device", "guid", null))
        // within = 120_000 allows up to 120 s for the run, since the refused attempts are spaced
        // out.
        assertEquals(ListenableWorker.Result.retry(),
            ScheduledJobs.run(ScheduleAction.UPLOAD_PACKET_SYNC.name, ScheduledJobs.kernelFactory(*packetUpload()), within = 120_000))
        // Four POSTs: the first attempt plus three retries.
        assertEquals(4, cloud.received.count { it == "POST packets" })
        // The cloud records nothing, because it refuses the unknown alias each time.
        assertTrue(cloud.packets.isEmpty())
        val packet = db.packetDao().getEntity("p1")!!
        assertEquals(PacketStatus.PACKAGED, packet.syncStatus)
        assertEquals(4, packet.failedAttempts)
        assertEquals("Not Found", packet.lastFailedAttemptReason!!.trim()) // the reply's HTTP reason phrase
    }

    /** The upload job's parts (security state not "ready", the packet uploader) over a closed packet p1 holding account acc-1. */
    private fun packetUpload(): Array<Any> {
        // PacketDataSource over the real daos, configured with 7 days before discard, 50 users per
        // packet, 50 report entries per packet and a retryDelay of 5.
        val packets = com.sylatix.compass.data.datasource.local.PacketDataSource(db.packetDao(), db.cpAccountDao(),
            db.cpAccountMetadataDao(), BioUserDataService(db.localBioDataDao(), crypto), db.consentDao(), object : KernelConfiguration {
                override val discardAfterDays = 7
                override val maxUsersInPacket = 50
                override val maxEntriesInReportPacket = 50
                override val retryDelay = 5L
            }, devices, crypto, db.localBlacklistCardDao(), db.localBlacklistQRDao())
        // Packet p1 is inserted as CLOSED, and that is the packet the upload sends.
        packets.insert(com.sylatix.compass.data.datasource.local.entity.PacketEntity().apply {
            packetId = "p1"
            syncStatus = com.sylatix.compass.data.model.service.request.PacketStatus.CLOSED
        })
        // Account acc-1 belongs to packet p1.
        db.cpAccountDao().insertEntity(com.sylatix.compass.data.datasource.local.entity.CPAccountEntity(0, "acc-1", null, null, "p1", AuthMethods(listOf("Passcode"))))
        // The metadata row links acc-1 to program-1, which is sent up as programGuid.
        db.cpAccountMetadataDao().insertEntity(com.sylatix.compass.data.datasource.local.entity.CPAccountMetaDataEntity(0, "acc-1", "program-1", "rid-1"))
        val uploader = app.PacketUploader(packets, RemoteApiDataSource(api()),
            workspace.WorkspaceManagerImpl(context.filesDir, null, "prod", SamProtocolConfig()), devices, crypto, DispatchProvider)
        // The device is never reported compromised and checkCompromise does nothing, so the
        // security check does not stop the upload.
        val security = object : SecurityManager {
            override val environmentInfoRepository = object : app.CompromiseChecker {
                override suspend fun isDeviceCompromised() = false
            }
            override suspend fun checkCompromise() = Unit
        }
        // A KernelNotifier proxy that answers null to every call, so the upload's notifications go
        // nowhere.
        val notifications = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(KernelNotifier::class.java)) { _, _, _ -> null }
        return arrayOf(security, notifications, uploader)
    }

    /** A KPI record and an audit entry, logged as the use cases log them, go up in their own packets, which are then SYNCED. */
    @Test
    fun kpiAndAuditReportsAreUploaded() {
        // Both repositories share one reportPacketDao, and after reports() each holds its own
        // entry.
        val (kpi, audit) = reports()
        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.REPORT_UPLOAD_KPI_AUDIT, kpi, audit))

        val sent = cloud.reports.getValue(alias())
        // The KPI packet goes up before the audit packet; each packet's first data entry names its
        // type.
        assertEquals(listOf("KPI", "AUDIT"), sent.map { it["packetDataList"].asJsonArray[0].asJsonObject["type"].asString })
        assertEquals("registration", sent[0]["packetDataList"].asJsonArray[0].asJsonObject["logs"].asJsonArray[0].asJsonObject["eventType"].asString)
        // Two SYNCED packets, one per report type.
        assertEquals(2, db.reportPacketDao().retrieveAllPackets(listOf(PacketStatus.SYNCED))!!.size)
    }

    /** A packet the cloud refuses is marked FAILED with its attempts counted; it goes up on the next run. */
    @Test
    fun refusedReportPacketIsSentAgain() {
        val (kpi, audit) = reports()
        // Kept so the activated alias can be restored for the second run.
        val device = db.deviceConfigDao().getEntity()!!
        db.deviceConfigDao().updateEntity(DeviceConfigurationEntity(1, "cp", "unknown-device", "guid", null))
        // each store skips the other's packet, so both packets are sent and refused
        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.REPORT_UPLOAD_KPI_AUDIT, kpi, audit))
        // Each refused packet carries 4 failed attempts after one run.
        assertEquals(listOf(4, 4), db.reportPacketDao().retrieveAllPackets(listOf(PacketStatus.FAILED))!!.map { it.failedAttempts })

        db.deviceConfigDao().updateEntity(device)
        runJob(ScheduleAction.REPORT_UPLOAD_KPI_AUDIT, kpi, audit)
        // Once the alias is restored, both FAILED packets go up, giving two reports for the
        // device.
        assertEquals(2, cloud.reports.getValue(alias()).size)
    }

    /** The clean-up job deletes the synced packets with their logs and keeps the ones not yet sent. */
    @Test
    fun syncedReportsAreCleanedUp() {
        val (kpi, audit) = reports()
        runJob(ScheduleAction.REPORT_UPLOAD_KPI_AUDIT, kpi, audit)
        // An audit entry logged after the upload lands in a fresh OPENED packet, the one the
        // clean-up must keep.
        audit.saveLog(AuditLogsUtils.createAuditLogEntry(AuditLogsUtils.SaveAuditLogsRequest("p1", "ra1", null,
            "READ_PROGRAM_SPACE_DATA", "FAILED", "Read Operation Failed", alias(), "5")))

        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.REPORT_CLEAR_KPI_AUDIT, kpi, audit))
        val left = db.reportPacketDao().getEntityPacketId(PacketStatus.OPENED)!!
        // Exactly one audit log remains in the packet left open.
        assertEquals(1, db.auditLogsDao().getAuditLogsCount(left))
        // Every other packet, including the synced ones, is gone.
        assertTrue(db.reportPacketDao().retrieveAllPackets(PacketStatus.values().toList())!!.all { it.packetId == left })
    }

    /**
     * The alias of the stored device row; throws if the row or its alias is missing.
     */
    private fun alias() = db.deviceConfigDao().getEntity()!!.aliasDeviceId!!

    /** The KPI and audit report stores over the database and the cloud, holding one KPI record and one audit entry. */
    private fun reports(): Pair<KpiReportRepository, AuditReportLogsRepositoryImpl> {
        // The same limits as packetUpload, but with retryDelay 0.
        val config = object : KernelConfiguration {
            override val discardAfterDays = 7
            override val maxUsersInPacket = 50
            override val maxEntriesInReportPacket = 50
            override val retryDelay = 0L
        }
        // One remote source serves both stores.
        val remote = app.IdentificationDataSource.ReportPacketRepository(RemoteApiDataSource(api()))
        val kpi = KpiReportRepository(KpiLogRepository(db.kpiLogsDao(), db.reportPacketDao(), config), remote, devices, config)
        val audit = AuditReportLogsRepositoryImpl(AuditLogRepository(db.auditLogsDao(), db.reportPacketDao(), config), remote, devices, config)
        // Logs one KPI registration record, which opens a report packet; the wait below covers the
        // case where that happens off this thread.
        KpiLogsUtils.saveKpiLogs(KpiLogsUtils.SaveKpiLogsRequest(KpiLogsUtils.BasicDataRequest("p1", "r1"), null,
            TransactionType.BASIC, FormFactor.CARD, EventType.REGISTRATION), kpi)
        // Polls every 10 ms, for up to 5 s, until an OPENED report packet exists, then waits 5 ms
        // more so the audit entry is saved after the KPI side has opened its packet.
        val deadline = System.currentTimeMillis() + 5000
        while (db.reportPacketDao().getEntityPacketId(PacketStatus.OPENED) == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        Thread.sleep(5)
        audit.saveLog(AuditLogsUtils.createAuditLogEntry(AuditLogsUtils.SaveAuditLogsRequest("p1", "ra1", "2",
            "GET_DATA_SCHEMA", "SUCCESS", "Data schema read", alias())))
        return kpi to audit
    }

    /**
     * A Retrofit ApiService aimed at the local server, with Gson extended by
     * NetworkConnectionInfo.MobileSubtype's adapter factory and calls adapted by
     * ClientTypeCallAdapterFactory.
     */
    private fun api() = Retrofit.Builder().baseUrl(cloud.url()).addConverterFactory(GsonConverterFactory.create(
        com.google.gson.GsonBuilder().registerTypeAdapterFactory(NetworkConnectionInfo.MobileSubtype()).create()))
        .addCallAdapterFactory(ClientTypeCallAdapterFactory())
        .build().create(ApiService::class.java)

    /**
     * The program repository; its group handler does nothing by default, and its ProgramDao can be
     * swapped, as storedProgramsStayUntilTheirReplacement does. Schedule requests are added to
     * scheduled.
     */
    private fun programs(scheduled: MutableList<SchedulerContext>, groups: GroupDisassociationHandler = GroupDisassociationHandler { _, _ -> },
                         programDao: ProgramDao = db.programDao()) =
        ProgramConfigurationRepositoryImpl(RemoteApiDataSource(api()),
        ProgramConfigurationsDataSource(db.programConfigurationsDao(), crypto, db.dataSchemaDao(), programDao),
        ProgramInfoSource(db.programInfoDao(), crypto), devices, ApplicationDetailProvider(db.applicationConfigDetailDao(), crypto),
        groups, WorkerInitializer(ExpectedVersionStore(), object : ContextHandler {
            override fun schedule(dataScheduleRequest: SchedulerContext) { scheduled += dataScheduleRequest }
        }))

    /** Runs the job of [action] as WorkManager runs it once the kernel scheduled it, its worker built by the kernel's factory from [parts]. */
    private fun runJob(action: ScheduleAction, vararg parts: Any): ListenableWorker.Result =
        ScheduledJobs.run(action.name, ScheduledJobs.kernelFactory(*parts))
}
