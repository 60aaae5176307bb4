/*
 * Starts a local cloud server, activates a device against it and stores the returned alias in the
 * device configuration. It then queues on the server one packet holding one biometric account in
 * program prog-1 with face hash 1, 2, 3. The repository under test is assembled from a Retrofit
 * client to that server, database-backed program and device sources, and a search service proxy
 * that returns null to every call. A capture with the same hash must give a single match with
 * score 1, and a capture with hash 9, 9, 9 must fail with a wrapped NoMatchException.
 */
package o

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import cloud.CloudServer
import com.google.gson.JsonParser
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.kernel.core.exception.NoMatchException
import kotlinx.coroutines.runBlocking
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
import start.PlainContentCrypto
import start.activateDevice
import start.inMemoryCompassDb

/**
 * K7: the online identification the biometric use cases run (BioDataRepositoryImpl.getCommands against the cloud):
 * an enrolled account whose hash the capture matches comes back as a match with its rId in the program; no match
 * is a NoMatchException carried as the ErrorWrapper the use cases read it from.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OnlineIdentificationTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The server is started when the test instance is created; tearDown stops it and closes the
     * database after each test.
     */
    private val cloud = CloudServer().begin()
    private val db = inMemoryCompassDb(context)
    private val crypto = PlainContentCrypto()

    @After
    fun tearDown() {
        cloud.stop()
        db.close()
    }

    @Test
    fun aMatchingAccountIsAMatchAndNoneIsNoMatch() = runBlocking {
        val alias = cloud.activateDevice().aliasDeviceId
        // The alias returned by activation goes into the stored device configuration, and the
        // server's packets map is keyed by the same alias, which ties the queued packet to this
        // device.
        db.deviceConfigDao().insertEntity(DeviceConfigurationEntity(1, "cp", alias, "guid", null))
        cloud.packets[alias] = mutableListOf(JsonParser.parseString("""{"packetId": "p1", "cpAccounts": [{
            "accountIdentifier": "acc-1", "privateGuid": "guid-1", "bioTokenVaultId": "vault-1",
            "auth": {"authMethods": ["Biometric"], "extraAuthMethods": ["FACE"]},
            "biometricData": [{"hash": [1, 2, 3], "modalityName": "face_truststamp"}],
            "cpCardDetails": [], "cpQrDetails": [], "metadata": [{"programGuid": "prog-1", "rId": "rid-1"}]}]}""").asJsonObject)
        val devices = IssuerName(db.deviceConfigDao(), SecureSettingsStoreImpl(
            EncryptedPreferenceStore(context.getSharedPreferences("vault", Context.MODE_PRIVATE), PreferenceBundle())))
        val api = Retrofit.Builder().baseUrl(cloud.url()).addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(ClientTypeCallAdapterFactory()).build().create(ApiService::class.java)
        val programs = ProgramConfigurationRepositoryImpl(RemoteApiDataSource(api),
            ProgramConfigurationsDataSource(db.programConfigurationsDao(), crypto, db.dataSchemaDao(), db.programDao()),
            ProgramInfoSource(db.programInfoDao(), crypto), devices, ApplicationDetailProvider(db.applicationConfigDetailDao(), crypto),
            GroupDisassociationHandler { _, _ -> }, WorkerInitializer(ExpectedVersionStore(), object : ContextHandler {
                override fun schedule(dataScheduleRequest: SchedulerContext) = Unit
            }))
        // Every call on this ServerDataSource returns null, so any data the repository reads must
        // come from the other sources.
        val searchService = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ServerDataSource::class.java)) { _, _, _ -> null }
        val repository = BioDataRepositoryImpl(searchService as ServerDataSource, BioUserDataService(db.localBioDataDao(), crypto),
            RemoteApiSeConnection(RemoteApiDataSource(api)), programs, devices)
        // Wraps the given bytes as a truststamp face capture, leaving the other modalities null.
        fun capture(vararg hash: Byte) = BioDataModel(FaceModel(hash, "truststamp"), null, null, null)

        // Pairs 1 with FACE in the modality list and asks for prog-1, the program named in the
        // queued account's metadata.
        val found = repository.getCommands(capture(1, 2, 3), arrayListOf(1 to IIDModalityType.FACE), "prog-1")
        val match = (found as ApiResult.Success).data.single()
        assertEquals(listOf("acc-1", "guid-1", "rid-1"), listOf(match.accountIdentifier, match.privateGuid, match.rid))
        assertEquals(1f, match.fusedScore)
        // Only authMethods appears in auth: the account's extraAuthMethods entry FACE is not
        // listed there.
        assertEquals(listOf("Biometric"), match.auth.map { it.name })

        val none = repository.getCommands(capture(9, 9, 9), arrayListOf(1 to IIDModalityType.FACE), "prog-1")
        // The failure carries an ErrorWrapper rather than the exception itself, so the exception
        // is read from the wrapper.
        assertTrue(((none as ApiResult.Failure).error as ErrorWrapper).exception is NoMatchException)
    }
}
