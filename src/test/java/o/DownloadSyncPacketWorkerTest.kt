package o

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import com.google.gson.JsonParser
import com.sylatix.compass.data.datasource.local.entity.PacketEntity
import com.sylatix.compass.data.datasource.local.entity.SyncObjectEntity
import com.sylatix.compass.data.model.SyncObjectStatus
import com.sylatix.compass.data.model.SyncObjectType
import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.domain.scheduler.ScheduleAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.StartProgram
import start.WithCloudStandIn

/**
 * K13: the download-sync-packet job on an activated device, from the kernel's start (o.KernelApplication, the worker
 * factory of its WorkManager configuration), against the cloud stand-in.
 */
@RunWith(StartProgram.Runner::class)
class DownloadSyncPacketWorkerTest : WithCloudStandIn() {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val data = AppComponent.instance.appConfig

    /** Runs the job as WorkManager runs it once the kernel's binder scheduled it (its run after [retries] retries), with the worker factory of the kernel's WorkManager configuration. */
    private fun runJob(retries: Int): ListenableWorker.Result = ScheduledJobs.run(ScheduleAction.DOWNLOAD_PACKET_SYNC.name,
        (context as KernelApplication).workManagerConfiguration.workerFactory, retries)

    /** Packet 101 discards the uploaded packet p1; packet 102 names a profile the cloud does not hold; then a refused list. */
    @Test
    fun downloadedPacketsAreAppliedAndOneThatCannotBeFetchedIsMarkedFailed() {
        // The device is registered and gets its keys through the activation's own use cases.
        cloud.addActivationCode("user@example.com", "ABCDEFGHIJKLMNOP")
        cloud.addIt2Configuration(JsonParser.parseString("""{"configId": "face-1", "modality": "FACE", "vendor": "V1", "version": 1}""")
            .asJsonObject, "token-1", "data-1")
        val activation = ServiceLocator.mInstance.activation
        kotlinx.coroutines.runBlocking {
            activation.authRepository.register(DeviceCredentials("user@example.com", "ABCDEFGHIJKLMNOP".toCharArray()))
            assertTrue(activation.deviceRepository.fetchAlias(cloud.devices().single().aliasDeviceId) is ApiResult.Success)
        }
        data.packetDataSource().insert(PacketEntity().apply { packetId = "p1"; syncStatus = PacketStatus.SYNCING })
        cloud.syncPackets.add(JsonParser.parseString(
            """{"id": "101", "globalManifest": null, "profileData": [], "packetToDiscards": ["p1"]}""").asJsonObject)
        cloud.syncPackets.add(JsonParser.parseString(
            """{"id": "102", "globalManifest": null, "profileData": ["profiles/missing.dat"], "packetToDiscards": []}""").asJsonObject)

        assertEquals(ListenableWorker.Result.success(), runJob(0))
        val syncObjects = data.getSyncObjectSource()
        assertEquals(listOf(101L), syncObjects.getIds(listOf(SyncObjectStatus.PROCESSED), SyncObjectType.CP_ACCOUNTS))
        assertEquals(PacketStatus.SYNCED, data.packetDataSource().packetDao.getEntity("p1")!!.syncStatus)
        assertEquals(listOf(102L), syncObjects.getIds(listOf(SyncObjectStatus.PROCESSING_FAILED), SyncObjectType.CP_ACCOUNTS))

        // The next run acknowledges what was processed, and the cloud no longer serves it.
        assertEquals(ListenableWorker.Result.success(), runJob(0))
        assertEquals(listOf("101"), cloud.acknowledged[cloud.devices().single().aliasDeviceId])
        assertEquals(listOf(101L), syncObjects.getIds(listOf(SyncObjectStatus.ACKNOWLEDGED), SyncObjectType.CP_ACCOUNTS))

        // A list the cloud refuses (a device it does not know) ends the run: what was processed is not acknowledged.
        syncObjects.dao.insertEntities(listOf(SyncObjectEntity(7, SyncObjectStatus.PROCESSED, SyncObjectType.CP_ACCOUNTS)))
        val devices = ServiceLocator.mInstance.dataModule.issuerName().deviceConfigDao
        devices.updateEntity(devices.getEntity()!!.copy(aliasDeviceId = "unknown-device"))
        val asked = cloud.received.size
        assertEquals(ListenableWorker.Result.success(), runJob(0))
        assertTrue(cloud.received.toList().drop(asked).any { it.endsWith("packets/downloads") })
        assertEquals(listOf(7L), syncObjects.getIds(listOf(SyncObjectStatus.PROCESSED), SyncObjectType.CP_ACCOUNTS))

        // A packet that cannot be fetched (105) reverts nothing of the one before it (104 updates the profile 103 stored).
        devices.updateEntity(devices.getEntity()!!.copy(aliasDeviceId = cloud.devices().single().aliasDeviceId))
        cloud.addBlacklistFile("CARD", "profiles/p1.json", """[{"accountIdentifier": "acc-1", "auth": {"authMethods": ["PIN"]},
            "bioTokenVaultId": "v1", "metadata": [], "consumerDeviceIds": [], "consumerDeviceIdQrs": [], "isUpdated": false}]""")
        for (id in listOf("103", "104")) cloud.syncPackets.add(JsonParser.parseString(
            """{"id": "$id", "globalManifest": null, "profileData": ["profiles/p1.json"], "packetToDiscards": []}""").asJsonObject)
        cloud.syncPackets.add(JsonParser.parseString(
            """{"id": "105", "globalManifest": null, "profileData": ["profiles/missing.dat"], "packetToDiscards": []}""").asJsonObject)
        assertEquals(ListenableWorker.Result.success(), runJob(0))
        assertTrue(syncObjects.getIds(listOf(SyncObjectStatus.PROCESSED), SyncObjectType.CP_ACCOUNTS).containsAll(listOf(103L, 104L)))
        val accounts = ServiceLocator.getInstance().dataModule.getCardSessionSource()
        assertTrue(accounts.remoteDao.getEntityByAccountIdentifier(accounts.contentCryptoService.encrypt("acc-1")) != null)
    }

    /** The fourth run (after three retries) gives up without asking the cloud. */
    @Test
    fun aFourthAttemptFails() {
        val asked = cloud.received.size
        assertEquals(ListenableWorker.Result.failure(), runJob(3))
        assertTrue(cloud.received.toList().drop(asked).none { it.endsWith("packets/downloads") })
    }
}
