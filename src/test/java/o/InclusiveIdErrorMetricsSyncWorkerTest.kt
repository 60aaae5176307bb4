package o

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import cloud.CloudServer
import com.sylatix.compass.data.datasource.local.dao.DeviceConfigDao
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

/** K13: the inclusive-id error metrics job sends the SDK's stored errors to the cloud, then clears them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class InclusiveIdErrorMetricsSyncWorkerTest {
    private val cloud = CloudServer().begin()
    private var cleared = false

    @After
    fun tearDown() = cloud.stop()

    @Test
    fun errorMetricsAreSentAndCleared() {
        val alias = activate()

        assertEquals(ListenableWorker.Result.success(), runJob(alias))
        val sent = cloud.metrics[alias]!!.single()
        assertEquals("ERROR", sent.get("type").asString)
        assertEquals("E1", sent.getAsJsonObject("metricRequest").get("code").asString)
        assertTrue(cleared)
    }

    @Test
    fun refusedUploadIsRetriedAndKeepsTheErrors() {
        activate()

        assertEquals(ListenableWorker.Result.retry(), runJob("unknown-device"))
        assertTrue(cloud.metrics.isEmpty())
        assertEquals(false, cleared)
    }

    private fun activate(): String {
        cloud.addActivationCode("user@example.com", "ABCDEFGHIJKLMNOP")
        OkHttpClient().newCall(Request.Builder().url(cloud.url() + "devices/activations").post(
            """{"deviceActivation":{"emailId":"user@example.com","deviceActivationCode":"ABCDEFGHIJKLMNOP"}}"""
                .toRequestBody("application/json".toMediaType())).build()).execute().close()
        return cloud.devices().single().aliasDeviceId
    }

    private fun runJob(alias: String): ListenableWorker.Result {
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val settings = SecureSettingsStoreImpl(
            EncryptedPreferenceStore(context.getSharedPreferences("vault", Context.MODE_PRIVATE), PreferenceBundle()),
        )
        val entity = DeviceConfigurationEntity(1, "cp", alias, "guid", null)
        val dao = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeviceConfigDao::class.java)) { _, _, _ -> entity } as DeviceConfigDao
        // The inclusive-id SDK's side: one stored error record.
        val sdk = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ServerDataSource::class.java)) { _, method, _ ->
            when (method.name) {
                "fetchErrorData" -> ApiResult.Success(listOf("""{"code":"E1","message":"capture failed"}"""))
                "clearErrors" -> { cleared = true; ApiResult.Success(true) }
                else -> throw AssertionError(method.name)
            }
        } as ServerDataSource
        val api = Retrofit.Builder().baseUrl(cloud.url()).addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)
        val useCase = InclusiveIdErrorMetricsSyncUseCase(sdk, RemoteApiDataSource(api), IssuerName(dao, settings), DispatchProvider)
        val dependencies = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WorkerDependencies::class.java)) { _, method, _ ->
            if (method.name == "inclusiveIdErrorMetricsSyncUseCase") useCase else throw AssertionError(method.name)
        } as WorkerDependencies
        val factory = NetworkAdapter(dependencies)
        val executor = Executors.newSingleThreadExecutor()
        val parameters = WorkerParameters(UUID.randomUUID(), Data.EMPTY, listOf(ScheduleAction.INCLUSIVE_ID_ERROR_METRIC.name),
            WorkerParameters.RuntimeExtras(), 0, 0, executor, kotlinx.coroutines.Dispatchers.Default,
            WorkManagerTaskExecutor(executor), factory, { _, _, _ -> androidx.work.impl.utils.futures.SettableFuture.create() }, { _, _, _ -> androidx.work.impl.utils.futures.SettableFuture.create() })
        val worker = factory.createWorker(context, WorkerTypeMapper.toSource(ScheduleAction.INCLUSIVE_ID_ERROR_METRIC), parameters)!!
        return worker.startWork().get(10, TimeUnit.SECONDS)
    }
}
