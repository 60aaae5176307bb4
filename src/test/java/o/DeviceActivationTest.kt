/*
 * Runs a full device activation through the kernel's classes against a CloudServer started for
 * each test instance. setUp seeds the server with an activation code and an IT2 configuration. It
 * then builds an in-memory CompassDB, the encrypted settings store, and an ApiService on the
 * client from UserAgentInterceptor. It wires the repositories through KernelActivation into
 * DeviceActivationViewModel, while the SE, SAM and security collaborators return fixed answers.
 * activate() sets the form inputs and polls until the view model reports a status, an error or an
 * alias. The tests then compare the server's recorded devices, requests and files with the
 * database, the settings, the account manager and the repositories.
 */
package o

import android.accounts.AccountManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.CompromiseChecker
import cloud.CloudServer
import com.google.gson.GsonBuilder
import com.sylatix.compass.data.CompassDB
import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.models.BuildType
import com.sylatix.compass.domain.models.DeviceSEState
import com.sylatix.compass.domain.models.SAMMode
import com.sylatix.compass.kernel.auth.error.APIEventStatus
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import start.PlainContentCrypto
import start.inMemoryCompassDb

/** K1 and K17: activation from the view model through the use cases and the cloud API to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceActivationTest {
    /**
     * Created with the test instance, before setUp runs, so its url() is available both for the
     * system property and for HostConfiguration; tearDown stops it.
     */
    private val server = CloudServer().begin()
    private lateinit var db: CompassDB
    private lateinit var settings: SecureSettingsStoreImpl
    private lateinit var viewModel: DeviceActivationViewModel
    private lateinit var activations: DeviceActivationRepositoryImpl
    private lateinit var accounts: AccountManager
    private lateinit var auxiliary: WebSocketManager
    private lateinit var provisioning: DeviceConfigRepository
    private lateinit var devices: IssuerName
    private lateinit var api: ApiService
    /**
     * One instance is shared by the heartbeat repository and WebSocketManager, so both use the
     * same crypto over the database.
     */
    private val crypto = PlainContentCrypto()

    @Before
    fun setUp() {
        // Cleared again in tearDown, so no later test reads this server's URL.
        System.setProperty("compass.cloud.url", server.url())
        // The kernel keeps the cloud's certificates once fetched: each test's device fetches them anew.
        SharedState.instance().value.certificates = emptyList()
        // wrongCodeIsRefused uses this same address with a code that differs only in its last
        // letter, Q instead of P.
        server.addActivationCode("user@example.com", "ABCDEFGHIJKLMNOP")
        // Registers configuration face-1 for modality FACE and vendor V1 with token-1 and data-1;
        // after activation the first test finds it in dataConfigurationsDao and its token in
        // WebSocketManager.
        server.addIt2Configuration(com.google.gson.JsonParser.parseString(
            """{"configId":"face-1","modality":"FACE","vendor":"V1","version":1}""").asJsonObject, "token-1", "data-1")
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        settings = SecureSettingsStoreImpl(
            EncryptedPreferenceStore(context.getSharedPreferences("vault", Context.MODE_PRIVATE), PreferenceBundle()),
        )
        // The kernel's own Room database (CompassDB_Impl), kept in memory.
        db = inMemoryCompassDb(context)
        devices = IssuerName(db.deviceConfigDao(), settings)
        val heartBeats = HeartBeatRepository(db.heartBeatDao(), crypto)
        auxiliary = WebSocketManager(db.auxiliaryConfigDataDao(), crypto)
        // The same BuildConfigModel, with SAMMode.MOCK and a PROD RELEASE variant, goes into
        // AppBuildInfo for the interceptor and for the IT2 repository, and into KernelActivation.
        val build = BuildConfigModel("", SAMMode.MOCK, "", false, "", BuildVariant(BuildEnvironment.PROD, BuildType.RELEASE), "")
        // The base URL is the server's, and the interceptor also gets devices, the heartbeat
        // repository and settings. Its createClient() becomes the Retrofit client, and its
        // hostConfiguration gives the base URL.
        val provider = UserAgentInterceptor(
            HostConfiguration(300000L, 300000L, 300000L, server.url(), "", "prod"),
            devices, heartBeats, settings, AppBuildInfo(context, build),
        )
        // As KernelApplication builds the service.
        api = Retrofit.Builder()
            .baseUrl(provider.hostConfiguration.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().registerTypeAdapterFactory(NetworkConnectionInfo.MobileSubtype()).create()))
            .addCallAdapterFactory(ClientTypeCallAdapterFactory())
            .client(provider.createClient())
            .build()
            .create(ApiService::class.java)

        // Robolectric's AccountManager; its accounts are read back to see whether activation added
        // one account or none.
        accounts = AccountManager.get(context)
        // ServerDataSource is a dynamic proxy whose every call throws
        // UnsupportedOperationException, so any use of it during these tests fails with that
        // exception instead of returning data.
        activations = DeviceActivationRepositoryImpl(
            api, devices,
            AccountChecker(accounts, context.getString(com.sylatix.compass.base.R.string.auth_account_type)),
            java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ServerDataSource::class.java)) { _, _, _ ->
                throw UnsupportedOperationException()
            } as ServerDataSource,
        )
        val configurations = ConfigurationDataRepositoryImpl(api, settings)
        // Shares the devices object with the activation repository, which is why isProvisioned()
        // can change after activate().
        provisioning = DeviceConfigRepository(devices, RemoteApiDataSource(api))
        // Every SE and SAM call below returns this one failure, and the SAM reports isReady false.
        val noSe = ApiResult.Failure(ValidationResult(1))
        val seRepository = object : ServiceDeliveryRepository {
            override suspend fun getSeStatus(): ApiResult<DeviceSEState> = noSe
            override suspend fun personalize(): ApiResult<DeviceSEState> = noSe
            override suspend fun provision(): ApiResult<DeviceSEState> = noSe
            override suspend fun fetchCin(): ApiResult<String> = noSe
            override suspend fun fetchAccessToken(cin: String): ApiResult<String> = noSe
        }
        val sam = object : InstanceStatusSource {
            override suspend fun checkAvailability() = false
            override suspend fun initializeSam(): ApiResult<SamCrypto> = noSe
            override val isReady = false
            override fun shutdown() = Unit
        }
        // isDeviceCompromised always answers false and checkCompromise does nothing, so the
        // security step cannot stop these activations.
        val security = object : SecurityManager {
            override val environmentInfoRepository = object : CompromiseChecker {
                override suspend fun isDeviceCompromised() = false
            }
            override suspend fun checkCompromise() = Unit
        }
        // As the kernel's start installs the form's collaborators, and the form builds its view model from them.
        val repositories = KernelActivation(
            build, sam, security, activations, configurations, seRepository,
            app.IT2ConfigurationRepositoryImpl(
                devices, RemoteApiDelegate(RemoteApiDataSource(api)), DataConfigurationsSource(db.dataConfigurationsDao()),
                auxiliary, AppBuildInfo(context, build),
            ),
            devices, StorageSettings { false },
        )
        // Only the key store manager is new here; every other argument is a KernelActivation
        // property.
        viewModel = DeviceActivationViewModel(
            repositories.samRepository, repositories.sessionManager, AndroidKeyStoreManager(context),
            repositories.authRepository, repositories.deviceRepository,
            repositories.personalizationRepository, repositories.provisioningRepository,
        )
    }

    @After
    fun tearDown() {
        // Stops the server, closes the in-memory database and clears the URL property, so each
        // test starts with a new server and empty tables.
        server.stop()
        db.close()
        System.clearProperty("compass.cloud.url")
    }

    /**
     * Polls for up to 10 seconds, idling the main looper every 20 ms, until the status leaves
     * NONE, an error appears or an alias is set. At the deadline it simply returns and leaves the
     * assertions to fail.
     */
    private fun activate(email: String, code: String) {
        viewModel.email.set(email)
        viewModel.passcode.set(code)
        viewModel.activate()
        val deadline = System.currentTimeMillis() + 10000
        while (viewModel.activationStatus.value == APIEventStatus.NONE && viewModel.activationError.value == null &&
            viewModel.aliasId.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun emailAndCodeActivateTheDevice() {
        activate("user@example.com", "ABCDEFGHIJKLMNOP")

        assertEquals(APIEventStatus.SUCCESS, viewModel.activationStatus.value)
        // single() also fails if more than one device was registered.
        val activated = server.devices().single()
        assertEquals("user@example.com", activated.email)
        assertEquals(android.os.Build.MODEL, activated.profile.get("deviceModel").asString)
        assertEquals(activated.aliasDeviceId, db.deviceConfigDao().getEntity()!!.aliasDeviceId)
        assertEquals(activated.appSecret, settings.appSecret)
        // The mock SAM's keys were released to this device (MOCK SAM mode); once activated, the calls
        // refresh its heartbeat.
        assertEquals(activated.samKeys["AUT"], settings.samMockKeys.integrityKey)
        assertTrue(server.received.contains("POST devices/heartbeats"))
        // Every call went sealed in the JWE envelope, to the key of the certificate fetched first.
        assertEquals("GET certificates", server.received.first())
        // Compares the number of POST requests the server recorded with its envelopes count, so a
        // single POST sent outside an envelope makes the numbers differ.
        assertEquals(server.received.count { it.startsWith("POST") }, server.envelopes)
        // The configuration's keys are stored and the account is added: the device reads as activated.
        assertEquals(activated.keys["symmetricKey"], settings.symmetricKey)
        assertEquals("user@example.com", accounts.accounts.single().name)
        assertTrue(activations.isActivated())
        // The IT2 configuration and its auxiliary data were downloaded and stored.
        assertEquals("face-1", db.dataConfigurationsDao().getByModalityAndVendor("FACE", "V1")!!.it2Config.configId)
        assertEquals("token-1", auxiliary.getConfig("face-1")!!.token)
    }

    @Test
    fun activatedDeviceIsProvisioned() {
        // Checked before activate(), so the true asserted afterwards comes from the activation.
        assertEquals(false, kotlinx.coroutines.runBlocking { provisioning.isProvisioned() })
        activate("user@example.com", "ABCDEFGHIJKLMNOP")

        // The device instance id is fetched once and stored; the keys are those of the activation.
        assertTrue(kotlinx.coroutines.runBlocking { provisioning.isProvisioned() })
        assertEquals(server.devices().single().instanceId, db.deviceConfigDao().getEntity()!!.deviceInstanceID)
    }

    @Test
    fun activatedDeviceUploadsItsLogFiles() {
        activate("user@example.com", "ABCDEFGHIJKLMNOP")
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Built over filesDir with no external folder and the prod environment; the log file is
        // created through this workspace and must be gone after the upload.
        val workspace = workspace.WorkspaceManagerImpl(context.filesDir, null, "prod", SamProtocolConfig())
        workspace.createLogFile("kernel.log").writeText("a log line")
        val logs = app.UploadLogFileRepositoryImpl(RemoteApiDataSource(api), devices, workspace,
            WebSocketMessage.Status(db.uploadLogFileDao(), settings))

        assertEquals(Result2.Success(true), kotlinx.coroutines.runBlocking { logs.uploadLogFile("user comment") })
        // The server got the file under the session's token with sequence 1; the log file is gone and its upload is recorded.
        val uploaded = server.logFiles.getValue(server.devices().single().aliasDeviceId).single()
        // The file name is the last token followed by _1, so a token T gives T_1.
        assertEquals(logs.getLastToken() + "_1", uploaded.get("filename").asString)
        // The comment passed to uploadLogFile reaches the server in the userId field.
        assertEquals("user comment", uploaded.get("userId").asString)
        assertTrue(workspace.logsDirectory()!!.listFiles()!!.isEmpty())
    }

    @Test
    fun wrongCodeIsRefused() {
        // Same address as the activation code, but the last letter is changed from P to Q, so the
        // pair does not match the one added in setUp.
        activate("user@example.com", "ABCDEFGHIJKLMNOQ")

        assertEquals("CP0005", viewModel.activationError.value!!.code)
        // After the refusal, registerStatus stays NONE and the server, database and account
        // manager all stay empty: nothing is stored on any side.
        assertEquals(APIEventStatus.NONE, viewModel.registerStatus.value)
        assertTrue(server.devices().isEmpty())
        assertNull(db.deviceConfigDao().getEntity())
        assertTrue(accounts.accounts.isEmpty())
    }
}
