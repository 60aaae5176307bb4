/*
 * Robolectric tests of the inclusive-id error, metric and clear-metric jobs, each run through
 * ScheduledJobs with the use case the test builds. A use case gets a dynamic proxy for
 * ServerDataSource that records each call and returns preset ApiResults, plus a DAO over a mutable
 * list for batch records. It also gets a Retrofit ApiService pointed at a CloudServer started per
 * test, and an IssuerName whose device config carries the alias. The alias returned by activating
 * a device is accepted by the server. Passing "unknown-device" is refused, which makes the job
 * return retry and leaves the local state unchanged.
 */
package o

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import cloud.CloudServer
import com.sylatix.compass.data.datasource.local.dao.DeviceConfigDao
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import com.sylatix.compass.data.datasource.local.entity.InclusiveIdMetricBatchState
import com.sylatix.compass.domain.scheduler.ScheduleAction
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Proxy
import start.activateDevice

/** K13: the inclusive-id metric jobs, scheduled as the kernel schedules them and run by WorkManager, send what the SDK holds to the cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class InclusiveIdMetricsWorkersTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own started server,
     * stopped in tearDown.
     */
    private val cloud = CloudServer().begin()
    /**
     * Set only by the SDK proxy when clearErrors is called.
     */
    private var cleared = false
    /**
     * Holds the first argument of the latest call for each method name, or null if that call had
     * no arguments.
     */
    private val sdkCalls = mutableMapOf<String, Any?>()

    @After
    fun tearDown() = cloud.stop()

    @Test
    fun errorMetricsAreSentAndCleared() {
        val alias = activate()

        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.INCLUSIVE_ID_ERROR_METRIC, errorMetrics(alias)))
        // single() fails unless exactly one metric reached the server for this alias.
        val sent = cloud.metrics[alias]!!.single()
        assertEquals("ERROR", sent.get("type").asString)
        assertEquals("E1", sent.getAsJsonObject("metricRequest").get("code").asString)
        assertTrue(cleared)
    }

    @Test
    fun refusedErrorUploadIsRetriedAndKeepsTheErrors() {
        activate()

        // The refusal also means clearErrors is never called, so the device keeps its errors.
        assertEquals(ListenableWorker.Result.retry(), runJob(ScheduleAction.INCLUSIVE_ID_ERROR_METRIC, errorMetrics("unknown-device")))
        assertTrue(cloud.metrics.isEmpty())
        assertEquals(false, cleared)
    }

    @Test
    fun metricBatchesNotYetUploadedAreSentAndRecordedAndARefusalIsRetried() {
        val alias = activate()
        val recorded = mutableListOf(InclusiveIdMetricBatchEntity("earlier", "B1"))
        // The SDK reports B1 and B2. After a refusal the list still holds only the B1 record it
        // began with.
        assertEquals(ListenableWorker.Result.retry(), runJob(ScheduleAction.INCLUSIVE_ID_METRIC, metrics("unknown-device", recorded)))
        assertEquals(listOf("B1"), recorded.map { it.uuid })

        // Only one metric reaches the server, and B2's record takes the batch id the server
        // received as its upload id.
        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.INCLUSIVE_ID_METRIC, metrics(alias, recorded)))
        val sent = cloud.metrics[alias]!!.single()
        assertEquals("METRIC", sent.get("type").asString)
        assertEquals(3, sent.getAsJsonObject("metricRequest").get("captures").asInt)
        assertEquals(sent.get("batchId").asString, recorded.single { it.uuid == "B2" }.uploadId)
    }

    /**
     * The clear job asks the cloud about the uploaded batches: one it completed is cleared in the SDK and marked
     * SYNCED, one it does not know is dropped; a refused check is retried.
     */
    @Test
    fun uploadedBatchesAreClearedAsTheCloudAnswersAndARefusalIsRetried() {
        val alias = activate()
        val recorded = mutableListOf(InclusiveIdMetricBatchEntity("not-on-the-platform", "B1"))
        // This leaves B1 under an upload id the server does not know, and B2 under the batch id
        // the server took.
        runJob(ScheduleAction.INCLUSIVE_ID_METRIC, metrics(alias, recorded))

        // Builds a clear-metrics use case whose SDK answers clearMetrics with Success(1) and that
        // works on the same recorded list.
        fun clear(device: String) = InclusiveIdClearMetricsSyncUseCase(sdk(mapOf("clearMetrics" to ApiResult.Success(1))),
            MetricBatchDataSource(batches(recorded)), RemoteApiDataSource(api()), issuer(device), DispatchProvider)
        assertEquals(ListenableWorker.Result.success(), runJob(ScheduleAction.INCLUSIVE_ID_CLEAR_METRIC, clear(alias)))
        assertEquals(InclusiveIdMetricBatchState.SYNCED, recorded.single().state)
        // Before the run the list held B1 and B2, and afterwards only B2 remains, now SYNCED.
        assertEquals("B2", recorded.single().uuid)
        // clearMetrics was passed the list of metric strings that the metric job had fetched.
        assertEquals(listOf("""{"captures":3}"""), sdkCalls["clearMetrics"])

        recorded += InclusiveIdMetricBatchEntity("B3-upload", "B3")
        assertEquals(ListenableWorker.Result.retry(), runJob(ScheduleAction.INCLUSIVE_ID_CLEAR_METRIC, clear("unknown-device")))
        // After the refused check, B3 keeps the state it was added with.
        assertEquals(InclusiveIdMetricBatchState.UPLOADED_TO_PLATFORM, recorded.single { it.uuid == "B3" }.state)
    }

    /** The metric job's use case over [recorded], the SDK holding batches B1 and B2. */
    private fun metrics(alias: String, recorded: MutableList<InclusiveIdMetricBatchEntity>) = InclusiveIdMetricsSyncUseCase(
        sdk(mapOf("fetchBatches" to ApiResult.Success(listOf("B1", "B2")),
            "fetchMetrics" to ApiResult.Success(listOf("""{"captures":3}""")))),
        MetricBatchDataSource(batches(recorded)), RemoteApiDataSource(api()), MetricsConfiguration(), issuer(alias), DispatchProvider)

    /** The batch records kept in [recorded]. */
    private fun batches(recorded: MutableList<InclusiveIdMetricBatchEntity>) = object : InclusiveIdMetricBatchDao {
        // Each DAO call works directly on the list passed to batches, so the test reads the
        // results from that list.
        override suspend fun insert(item: InclusiveIdMetricBatchEntity) { recorded.add(item) }
        override suspend fun delete(items: List<InclusiveIdMetricBatchEntity>) { recorded.removeAll(items) }
        // Each item replaces the record with the same uuid. An item whose uuid is not in the list
        // makes indexOfFirst return -1, and the assignment then throws.
        override suspend fun update(items: List<InclusiveIdMetricBatchEntity>) =
            items.forEach { item -> recorded[recorded.indexOfFirst { it.uuid == item.uuid }] = item }
        override suspend fun getByState(state: InclusiveIdMetricBatchState) = recorded.filter { it.state == state }
        override suspend fun getByUploadIds(uploadIds: List<String>) = recorded.filter { it.uploadId in uploadIds }
        override suspend fun getByUuids(uuids: List<String>) = recorded.filter { it.uuid in uuids }
    }

    private fun activate(): String {
        return cloud.activateDevice().aliasDeviceId
    }

    private fun api() = Retrofit.Builder().baseUrl(cloud.url()).addConverterFactory(GsonConverterFactory.create())
        .build().create(ApiService::class.java)

    private fun issuer(alias: String): IssuerName {
        // The key store is installed before the encrypted preferences that the settings store
        // wraps are created.
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val settings = SecureSettingsStoreImpl(
            EncryptedPreferenceStore(context.getSharedPreferences("vault", Context.MODE_PRIVATE), PreferenceBundle()),
        )
        val entity = DeviceConfigurationEntity(1, "cp", alias, "guid", null)
        // The proxy answers every DeviceConfigDao call with the same entity, so the issuer always
        // sees this alias.
        return IssuerName(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeviceConfigDao::class.java)) { _, _, _ -> entity } as DeviceConfigDao, settings)
    }

    /** The inclusive-id SDK's side, answering the named calls. */
    private fun sdk(answers: Map<String, Any>) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ServerDataSource::class.java)) { _, method, args ->
            if (method.name == "clearErrors") cleared = true
            sdkCalls[method.name] = args?.firstOrNull()
            // A method without a preset answer throws an AssertionError naming it, so a use case
            // that calls anything unlisted fails the test.
            answers[method.name] ?: throw AssertionError(method.name)
        } as ServerDataSource

    /**
     * The SDK side reports one error, code E1, and answers clearErrors with success.
     */
    private fun errorMetrics(alias: String) = InclusiveIdErrorMetricsSyncUseCase(
        sdk(mapOf("fetchErrorData" to ApiResult.Success(listOf("""{"code":"E1","message":"capture failed"}""")),
            "clearErrors" to ApiResult.Success(true))),
        RemoteApiDataSource(api()), issuer(alias), DispatchProvider)

    /** Runs the job of [action] as WorkManager runs it once the kernel scheduled it, its worker built by the kernel's factory. */
    private fun runJob(action: ScheduleAction, useCase: Any): ListenableWorker.Result =
        ScheduledJobs.run(action.name, ScheduledJobs.kernelFactory(useCase))
}
