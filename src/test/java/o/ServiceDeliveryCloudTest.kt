/*
 * Activates a device on a local cloud and points the cloud's delivery URL at a `SeDeliveryServer`
 * that offers one service. `DeviceSeRepository` is built over proxies, a Retrofit source for the
 * cloud and a real encrypted secure-settings store. The test fetches an access token through the
 * repository and checks both its result and the stored token. It then sends a deliver call through
 * the client the repository handed to the adapter. The delivery server must open exactly one
 * session, for the CIN sent.
 */
package o

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import cloud.CloudServer
import com.galmevex.sec.core.GalmevexApiClient
import com.google.gson.JsonObject
import com.sylatix.compass.data.datasource.local.dao.DeviceConfigDao
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.models.BuildType
import com.sylatix.compass.domain.models.SAMMode
import delivery.SeDeliveryServer
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Proxy
import start.activateDevice

/** K14/K17: the SE repository's cloud calls (RemoteApiDataSource): the access token, and delivery calls passed on by the cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ServiceDeliveryCloudTest {
    /**
     * Both servers are created with each test instance and shut down in `tearDown`.
     */
    private val cloud = CloudServer().begin()
    private val delivery = SeDeliveryServer()

    @After
    fun tearDown() {
        cloud.stop()
        delivery.close()
    }

    @Test
    fun accessTokenIsStoredAndDeliveryCallsPassThroughTheCloud() {
        val activated = cloud.activateDevice()
        // Stored without the trailing "/" that `url()` ends with.
        cloud.deliveryUrl = delivery.url().removeSuffix("/")
        delivery.addService("APP1", "SRV1", listOf("00A4040000"))
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Preferences go to the "vault" file through `EncryptedPreferenceStore`, over the keystore
        // installed just before.
        val settings = SecureSettingsStoreImpl(
            EncryptedPreferenceStore(context.getSharedPreferences("vault", Context.MODE_PRIVATE), PreferenceBundle()),
        )
        val entity = DeviceConfigurationEntity(1, activated.cpDeviceId, activated.aliasDeviceId, activated.maCompassGuid, null)
        // Every DAO method returns the one configuration row built from the activation's ids.
        val dao = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeviceConfigDao::class.java)) { _, _, _ -> entity } as DeviceConfigDao
        var client: ServiceDeliveryClient2? = null
        // Keeps the client passed to `initProvisionApiClient` and returns null for every call;
        // `client` stays null until the repository makes that call.
        val adapter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeviceSeStateSource::class.java)) { _, method, args ->
            if (method.name == "initProvisionApiClient") client = args[0] as ServiceDeliveryClient2
            null
        } as DeviceSeStateSource
        val api = Retrofit.Builder().baseUrl(cloud.url())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build().create(ApiService::class.java)
        val build = BuildConfigModel("A000000001", SAMMode.MOCK, "", false, "", BuildVariant(BuildEnvironment.PROD, BuildType.RELEASE), "")
        // Answers null to every method.
        val sam = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PersoStatus.Succeeded::class.java)) { _, _, _ -> null } as PersoStatus.Succeeded
        val repository = DeviceSeRepository(sam, adapter, RemoteApiDataSource(api), IssuerName(dao, settings), settings, build)

        val token = runBlocking { repository.fetchAccessToken("CIN1") }

        // The result wraps the single token the cloud issued at activation, and the same string is
        // what the settings now hold.
        assertEquals(ApiResult.Success(activated.accessTokens.single()), token)
        assertEquals(activated.accessTokens.single(), settings.galmevexAccessToken)

        // `!!` fails here if the repository never passed a client to the adapter.
        client!!.cin = "CIN1"
        val body = JsonObject().apply { addProperty("appId", "APP1"); addProperty("serviceId", "SRV1"); addProperty("cin", "CIN1") }
        val answer = client!!.send("", GalmevexApiClient.HttpMethod.POST, "/service/deliver", body).blockingGet()

        // The answer's session id matches the key of the only session the delivery server holds.
        assertEquals(delivery.sessions.keys.single().toString(), answer.get("sessionId").asString)
        assertEquals("CIN1", delivery.sessions.values.single().cin)
    }
}
