package com.galmevex.sec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.galmevex.sec.core.models.ClientInfo;
import com.galmevex.sec.delivery.DeliverySecClientFactory;
import com.galmevex.sec.famoco.FamocoEseDevice;
import com.galmevex.sec.famoco.FamocoPerso;
import com.galmevex.sec.samsung.SamsungPerso;
import com.galmevex.sec.samsung.SkmsConnection;
import com.galmevex.sec.local.DeviceIdentityKt;
import com.galmevex.sec.local.DeviceInfoClientFactory;
import com.galmevex.sec.local.models.DeviceDescription;
import com.galmevex.sec.omapi.SeConnection;
import com.galmevex.sec.perso.PersoStatus;
import com.galmevex.sec.utils.Hex;
import android.content.ComponentName;
import android.content.Intent;
import app.DevicePersonalizationUseCase;
import cloud.CloudServer;
import com.sylatix.compass.data.datasource.local.dao.DeviceConfigDao;
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity;
import com.sylatix.compass.domain.models.BuildEnvironment;
import com.sylatix.compass.domain.models.BuildType;
import com.sylatix.compass.domain.models.DeviceSEState;
import com.sylatix.compass.domain.models.SAMMode;
import common.BuildEnvironmentInfo;
import core.LgmSession;
import delivery.SeDeliveryServer;
import java.io.File;
import java.lang.reflect.Proxy;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import lgm.MicroSdCard;
import o.ApiResult;
import o.ApiService;
import o.BuildConfigModel;
import o.BuildVariant;
import o.DeviceSeRepository;
import o.IssuerName;
import o.KernelConfiguration;
import o.RemoteApiDataSource;
import o.SamAdapter;
import o.SecureSettingsStore;
import o.ServiceDeliveryAdapter;
import o.ValidationResult;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import io.reactivex.rxjava3.exceptions.CompositeException;
import skms.SkmsAgent;
import skms.SkmsServer;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowSecureElementService;

/**
 * K14, the personalization routes over the device's eSE (Robolectric's OMAPI service with a simulated issuer security
 * domain that installs what INSTALL names) and the delivery server stand-in, which hands out the script of the service
 * asked for: Famoco (FamocoPerso) and Samsung (SamsungPerso with the SKMS agent and SKMS server stand-ins); and the
 * Logomotion route, which the kernel's SE adapter selects when a Logomotion microSD card (lgm.MicroSdCard, whose secure
 * element is the same simulated issuer security domain) is found.
 */
@RunWith(RobolectricTestRunner.class)
// One sandbox for every test (the JVM binds a native library, here libLGMAndroidPlatform, to one class loader only),
// with the device's getprop answered from the system properties.
@Config(application = Application.class, instrumentedPackages = {"com.galmevex.sec.samsung", "o.Sam$"},
        shadows = {PersonalizationRoutesTest.ShadowGetprop.class, PersonalizationRoutesTest.ShadowSamGetprop.class})
public class PersonalizationRoutesTest {
    // The security domain's AID in hex. Scripts begin with the SELECT "00A4040008" + ISD, where 08
    // is its length: 16 hex chars make 8 bytes.
    private static final String ISD = "A000000151000000";
    // The applet whose presence counts as personalized. install() builds its load file and module
    // AIDs from its first 11 bytes, and it is the first value of BUILD.
    private static final String PLATFORM_APPLET = "A00000061702000900010101";
    // Seven bytes. The ISD answers GET DATA 45 with them, and sessions and descriptions are
    // checked against their hex form.
    private static final byte[] CIN = Hex.decodeHex("00029B00000001");
    // Six given bytes plus 36 zero bytes make 42 bytes, which is the 0x2A length the ISD puts
    // after tag 9F7F. addDevice registers devices under this same string.
    private static final String CPLC = "479051672B00" + "00".repeat(36);

    // Created fresh in @Before and closed in @After.
    private SeDeliveryServer server;

    /** The eSE's issuer security domain: INSTALL [for install and make selectable] adds the application named. */
    private static final class SimulatedIsd extends ShadowSecureElementService.MockApplet {
        SimulatedIsd() {
            // Sits on the reader named "eSE", so the route's OMAPI session reaches it under the
            // ISD AID.
            super("eSE", Hex.decodeHex(ISD));
            setSelectResponse(new byte[] {(byte) 0x90, 0x00});
        }

        @Override
        public byte[] processRequestApdu(byte[] apdu) {
            // The answer is tag 9F7F, length 2A, the 42-byte CPLC, then status word 9000.
            if (Hex.encodeHex(apdu).equals("80CA9F7F00")) { // GET DATA: the card production life cycle data
                return Hex.decodeHex("9F7F2A" + CPLC + "9000");
            }
            // The answer is tag 45, length 07, the 7-byte CIN, then 9000.
            if (Hex.encodeHex(apdu).equals("80CA004500")) { // GET DATA: the card image number
                return Hex.decodeHex("4507" + Hex.encodeHex(CIN) + "9000");
            }
            // apdu[1] is INS. A SELECT reaching this applet targets the ISD itself, because each
            // installed applet is a separate mock that answers its own SELECT.
            if ((apdu[1] & 0xFF) == 0xA4) { // SELECT of the security domain itself
                return new byte[] {(byte) 0x90, 0x00};
            }
            // Only INSTALL (INS E6, P1 0C) goes further. Any other command gets 6D00, such as the
            // F2 command in aCommandTheEseRefusesEndsTheDeliveryAsFailed, whose failure message
            // must contain it.
            if ((apdu[1] & 0xFF) != 0xE6 || apdu[2] != 0x0C) {
                return new byte[] {0x6D, 0x00};
            }
            // The data starts at offset 5, after CLA, INS, P1, P2 and Lc, and each AID is a length
            // byte followed by that many bytes. For install(PLATFORM_APPLET), apdu[5] is 0x0C, so
            // at = 18. Then apdu[18] is 0x0C, so at = 31, and the new AID is taken from bytes 32
            // to 43.
            int at = 5 + 1 + apdu[5]; // past the load file AID
            at += 1 + apdu[at]; // past the module AID
            ShadowSecureElementService.MockApplet installed =
                    new ShadowSecureElementService.MockApplet("eSE", Arrays.copyOfRange(apdu, at + 1, at + 1 + apdu[at]));
            // The SELECT answer is two data bytes followed by 9000. A later SELECT of this AID
            // therefore succeeds, and a second run finds the applet installed.
            installed.setSelectResponse(new byte[] {0x6F, 0x00, (byte) 0x90, 0x00});
            ShadowSecureElementService.addMockApplet(installed);
            return new byte[] {(byte) 0x90, 0x00};
        }
    }

    // JUnit builds a new test object for each test, so each test gets a fresh ISD. The SKMS agents
    // and the microSD card also send their APDUs to this same object through
    // isd::processRequestApdu.
    private final SimulatedIsd isd = new SimulatedIsd();

    @Before
    public void startServerAndEse() throws Exception {
        server = new SeDeliveryServer();
        // The mock applet registry is static, which is why @After resets it.
        ShadowSecureElementService.addMockApplet(isd);
    }

    @After
    public void stop() {
        // card is set only by insertMicroSd, so this branch is skipped in the eSE tests.
        if (card != null) { // the session the kernel left open ends before the card is taken out
            LgmSession.create().stop();
            card.close();
        }
        // Set by insertMicroSd. Clearing it keeps later tests from picking up a closed server's
        // URL.
        System.clearProperty("galmevex.service.url");
        server.close();
        // Drops every mock applet, including those the ISD installed. Otherwise the next test's
        // eSE would already hold the platform applet and skip its delivery.
        ShadowSecureElementService.reset();
    }

    // Builds the INSTALL APDU in hex: 80 E6 0C 00, then Lc, the data, and Le 00. The data holds
    // the load file and module AIDs (12 bytes each), then the given AID with its length byte, then
    // trailing fields the ISD never reads. For a 12-byte AID the data is 90 hex chars, so Lc is
    // 2D.
    private static String install(String aid) {
        String data = "0C" + PLATFORM_APPLET.substring(0, 22) + "00" + "0C" + PLATFORM_APPLET.substring(0, 22) + "01"
                + String.format("%02X", aid.length() / 2) + aid + "0100" + "0200C9" + "00";
        return "80E60C00" + String.format("%02X", data.length() / 2) + data + "00";
    }

    /** Personalizes as the kernel's SE adapter does, off the main thread, whose looper delivers the OMAPI binding. */
    private List<PersoStatus> personalize(String serviceId) throws Exception {
        FamocoPerso perso = new FamocoPerso(new FamocoPerso.Config("compass", serviceId, CIN));
        // The OMAPI implementation for the Robolectric context reaches the mock applets, with the
        // ISD first among them.
        FamocoEseDevice device = new FamocoEseDevice(SeConnection.Companion.getImplementation(ApplicationProvider.getApplicationContext()));
        FamocoPerso.Parameters parameters = new FamocoPerso.Parameters(device,
                DeliverySecClientFactory.getClientWithBaseUrl(server.url()), ClientInfo.defaultClientInfo());
        // toList collects every status the route emits. An error in the stream leaves
        // offMainThread as an ExecutionException, whose cause is that error.
        return offMainThread(() -> perso.personalize(parameters, null).toList().blockingGet());
    }

    // The work runs on a worker thread while the calling thread idles the main looper in 10 ms
    // steps. Without this, callbacks posted to the main looper, such as the OMAPI binding, the
    // SKMS binding or the kernel's adapter results, would never run, and the worker would block
    // forever. The daemon flag keeps a stuck worker from holding the JVM open. run.get returns the
    // result or throws ExecutionException wrapping the worker's throwable.
    private static <T> T offMainThread(Callable<T> work) throws Exception {
        FutureTask<T> run = new FutureTask<>(work);
        Thread worker = new Thread(run);
        worker.setDaemon(true);
        worker.start();
        while (!run.isDone()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return run.get();
    }

    @Test
    public void theServersScriptInstallsThePlatformAppletAndTheDeviceThenCountsAsPersonalized() throws Exception {
        // The script selects the ISD and then installs the platform applet, so each of its two
        // commands is answered with 9000.
        server.addService("compass", "perso", List.of("00A4040008" + ISD), List.of(install(PLATFORM_APPLET)));
        assertEquals(List.of(PersoStatus.Succeeded.INSTANCE), personalize("perso"));
        // The test expects exactly one session, so the first value is that session.
        SeDeliveryServer.Session session = server.sessions.values().iterator().next();
        assertEquals(List.of("9000", "9000"), session.responses);
        // The CIN the server records is the one the ISD returns for GET DATA 45.
        assertEquals(Hex.encodeHex(CIN), session.cin);

        // A second run finds the platform applet and asks the server for nothing.
        assertEquals(List.of(PersoStatus.Succeeded.INSTANCE), personalize("perso"));
        assertEquals(1, server.sessions.size());
    }

    @Test
    public void theDeviceInfoServerDescribesTheDeviceByTheCplcItReports() throws Exception {
        // The device is registered under the CPLC the ISD reports, with batch 7.
        server.addDevice(CPLC, Hex.encodeHex(CIN), 7, "Famoco FX205");
        FamocoEseDevice device = new FamocoEseDevice(SeConnection.Companion.getImplementation(ApplicationProvider.getApplicationContext()));
        DeviceDescription description = offMainThread(() -> DeviceIdentityKt.getDescription(device,
                DeviceInfoClientFactory.getClientWithBaseUrl(server.url())).blockingGet());
        // Lookup goes by the CPLC that GET DATA 9F7F returns, and the description carries the CIN
        // and batch registered for it.
        assertEquals(Hex.encodeHex(CIN), description.getCin());
        assertEquals(7, description.getBatch().getBatchId());
    }

    @Test
    public void theDeviceReadsItsOwnCinOffline() throws Exception {
        FamocoEseDevice device = new FamocoEseDevice(SeConnection.Companion.getImplementation(ApplicationProvider.getApplicationContext()));
        // No server is involved: the CIN comes straight from the ISD's GET DATA 45 answer.
        byte[] cin = offMainThread(() -> DeviceIdentityKt.getOfflineCinAndBatch(device).blockingGet().getCin());
        assertEquals(Hex.encodeHex(CIN), Hex.encodeHex(cin));
    }

    @Test
    public void theSamsungRouteHasSkmsCreateTheSdAndStopsWhereTheDeviceHasNoEseCosName() throws Exception {
        String sd = "A00000000353504200015001";
        try (SkmsServer skms = new SkmsServer()) {
            // The SKMS job's script selects the ISD and installs the SD, and the agent below runs
            // it on the same ISD.
            skms.addScript("ssd-creation-request", "00A4040008" + ISD, install(sd));
            Application app = ApplicationProvider.getApplicationContext();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.quavotix.android.agent.SKMSAgentService").setPackage("com.quavotix.android.agent"),
                    new ComponentName("com.quavotix.android.agent", "SKMSAgentService"), new SkmsAgent(isd::processRequestApdu, skms));
            SamsungPerso perso = new SamsungPerso(new SamsungPerso.Config("compass", skms.url(), server.url(), "personalizeSamsung",
                    "purgeSamsung", 0, 0L), null);
            SamsungPerso.Parameters parameters = new SamsungPerso.Parameters(new SkmsConnection(app),
                    SeConnection.Companion.getImplementation(app), null, null, ClientInfo.defaultClientInfo());

            // The route's error comes out as an ExecutionException, whose cause is checked below.
            Exception stopped = assertThrows(Exception.class, () -> offMainThread(() -> perso.personalize(parameters, null).toList().blockingGet()));
            // The SD exists now: SKMS ran the creation job for this eSE's CPLC ...
            assertEquals(String.valueOf(stopped), 1, skms.jobs.size());
            SkmsServer.Job job = skms.jobs.values().iterator().next();
            assertEquals(CPLC, job.cplc);
            assertEquals(SkmsAgent.SUCCESS, job.result);
            // ... but this host has no ro.security.ese.cosname, so no delivery is asked for.
            assertTrue(String.valueOf(stopped.getCause()), String.valueOf(stopped.getCause()).contains("does not have a cos name"));
            assertTrue(server.sessions.isEmpty());
        }
    }

    /** The device's getprop, which SamsungDevice runs to read a build property: answers from the system properties. */
    @Implements(className = "com.galmevex.sec.samsung.SamsungDevice$Companion", isInAndroidSdk = false)
    public static class ShadowGetprop {
        @Implementation
        protected String getFromBuildProp(String propKey) {
            // Loading SystemProperties through this shadow's class loader reaches the sandbox's
            // class, whose values include those set with ShadowSystemProperties.override.
            return ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(ShadowGetprop.class.getClassLoader(),
                    "android.os.SystemProperties"), "get", ReflectionHelpers.ClassParameter.from(String.class, propKey));
        }
    }

    /** Runs the Samsung route on an eSE whose COS name getprop gives, with SKMS creating the SD. */
    private List<PersoStatus> personalizeSamsung() throws Exception {
        // With a COS name set, the route goes on past SD creation to the delivery, unlike in
        // theSamsungRouteHasSkmsCreateTheSdAndStopsWhereTheDeviceHasNoEseCosName.
        ShadowSystemProperties.override("ro.security.ese.cosname", "JCOP_4.5");
        try (SkmsServer skms = new SkmsServer()) {
            skms.addScript("ssd-creation-request", "00A4040008" + ISD, install("A00000000353504200015001"));
            Application app = ApplicationProvider.getApplicationContext();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.quavotix.android.agent.SKMSAgentService").setPackage("com.quavotix.android.agent"),
                    new ComponentName("com.quavotix.android.agent", "SKMSAgentService"), new SkmsAgent(isd::processRequestApdu, skms));
            SamsungPerso perso = new SamsungPerso(new SamsungPerso.Config("compass", skms.url(), server.url(), "personalizeSamsung",
                    "purgeSamsung", 0, 0L), null);
            SamsungPerso.Parameters parameters = new SamsungPerso.Parameters(new SkmsConnection(app),
                    SeConnection.Companion.getImplementation(app), null, null, ClientInfo.defaultClientInfo());

            // The return happens inside the try block, so the SKMS server stays open until the
            // whole route has finished.
            return offMainThread(() -> perso.personalize(parameters, null).toList().blockingGet());
        }
    }

    @Test
    public void onAnEseWithACosNameTheSamsungRouteCreatesTheSdAndRunsTheDeliveryToTheEnd() throws Exception {
        // The service is registered under the delivery name given in the Config,
        // "personalizeSamsung".
        server.addService("compass", "personalizeSamsung", List.of("00A4040008" + ISD), List.of(install(PLATFORM_APPLET)));
        assertEquals(List.of(PersoStatus.Succeeded.INSTANCE), personalizeSamsung());
        SeDeliveryServer.Session session = server.sessions.values().iterator().next();
        assertEquals(List.of("9000", "9000"), session.responses);
        assertEquals("0000A70D090706", session.cin);
    }

    @Test
    public void aSamsungDeliveryTheServerRefusesEndsAsDeliveryFailed() throws Exception {
        // No service is registered, so the delivery server answers 404. On this route that comes
        // back as a Failed status rather than being thrown, unlike on the Famoco route.
        List<PersoStatus> statuses = personalizeSamsung();
        PersoStatus.Failed failed = (PersoStatus.Failed) statuses.get(0);
        assertEquals("DeliveryFailed", String.valueOf(failed.getType()));
        // The 404 is the first of the exceptions the CompositeException holds.
        Throwable answer = ((CompositeException) failed.getError()).getExceptions().get(0);
        assertTrue(String.valueOf(answer), String.valueOf(answer).contains("HTTP 404"));
    }

    @Test
    public void aSamsungEseWithThePlatformAppletIsPersonalizedWithoutSkms() throws Exception {
        // The INSTALL is sent straight to the ISD, so the platform applet exists before the route
        // starts.
        isd.processRequestApdu(Hex.decodeHex(install(PLATFORM_APPLET)));
        Application app = ApplicationProvider.getApplicationContext();
        SamsungPerso perso = new SamsungPerso(SamsungPerso.Companion.getDefaultProdConfig(), null);
        SamsungPerso.Parameters parameters = new SamsungPerso.Parameters(new SkmsConnection(app),
                SeConnection.Companion.getImplementation(app), null, null, ClientInfo.defaultClientInfo());
        assertEquals(List.of(PersoStatus.Succeeded.INSTANCE), offMainThread(() -> perso.personalize(parameters, null).toList().blockingGet()));
        // No service binding was made, so the SKMS agent was never reached.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void aServiceTheServerDoesNotHaveFailsThePersonalizationWithTheServersAnswer() throws Exception {
        // On the Famoco route the 404 is thrown. assertThrows gets the ExecutionException, and its
        // cause is the CompositeException.
        Exception failed = assertThrows(Exception.class, () -> personalize("perso"));
        Throwable answer = ((CompositeException) failed.getCause()).getExceptions().get(0);
        assertTrue(String.valueOf(answer), String.valueOf(answer).contains("HTTP 404"));
        // The refusal comes before any session is opened.
        assertTrue(server.sessions.isEmpty());
    }

    @Test
    public void aCommandTheEseRefusesEndsTheDeliveryAsFailed() throws Exception {
        // The second command has INS F2, which the ISD rejects with 6D00.
        server.addService("compass", "perso", List.of("00A4040008" + ISD, "80F2800000"));
        List<PersoStatus> statuses = personalize("perso");
        PersoStatus.Failed failed = (PersoStatus.Failed) statuses.get(0);
        assertEquals("DeliveryFailed", String.valueOf(failed.getType()));
        assertTrue(failed.getError().getMessage(), failed.getError().getMessage().contains("last 6D00"));
    }

    /** The kernel's SE repository as the activation flow builds it, its delivery calls passed on by the cloud. */
    private DeviceSeRepository kernelSeRepository(CloudServer cloud) throws Exception {
        cloud.addActivationCode("user@example.com", "ABCDEFGHIJKLMNOP");
        // Posts the activation as JSON, so the cloud then holds an activated device. Closing the
        // response releases the connection.
        new OkHttpClient().newCall(new Request.Builder().url(cloud.url() + "devices/activations").post(RequestBody.create(
                "{\"deviceActivation\":{\"emailId\":\"user@example.com\",\"deviceActivationCode\":\"ABCDEFGHIJKLMNOP\"}}",
                MediaType.get("application/json"))).build()).execute().close();
        CloudServer.Device activated = cloud.devices().get(0);
        // Strips one trailing slash from the delivery server's URL.
        cloud.deliveryUrl = server.url().replaceAll("/$", "");
        DeviceConfigurationEntity entity = new DeviceConfigurationEntity(1, activated.cpDeviceId, activated.aliasDeviceId,
                activated.maCompassGuid, null);
        // Every DAO method, whatever it is, answers with the entity of the activated device.
        DeviceConfigDao dao = (DeviceConfigDao) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DeviceConfigDao.class}, (proxy, method, args) -> entity);
        // Every settings call answers null.
        SecureSettingsStore settings = (SecureSettingsStore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SecureSettingsStore.class}, (proxy, method, args) -> null);
        ApiService api = new Retrofit.Builder().baseUrl(cloud.url()).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build().create(ApiService.class);
        Application app = ApplicationProvider.getApplicationContext();
        // The singleton is initialized with the application before being handed both to the
        // repository and to ServiceDeliveryAdapter, so the two share it.
        SamAdapter.INSTANCE.initialize(app);
        KernelConfiguration limits = (KernelConfiguration) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {KernelConfiguration.class}, (proxy, method, args) -> 0);
        return new DeviceSeRepository(SamAdapter.INSTANCE, new ServiceDeliveryAdapter(app, limits, SamAdapter.INSTANCE),
                new RemoteApiDataSource(api), new IssuerName(dao, settings), settings, BUILD);
    }

    // Embedded-SE mode, the CIN in hex, and a production release variant. Its first value,
    // PLATFORM_APPLET, is also the key under which the Famoco and microSD kernel tests register
    // their services.
    private static final BuildConfigModel BUILD = new BuildConfigModel(PLATFORM_APPLET, SAMMode.EMBEDDED_SE, Hex.encodeHex(CIN), false, "",
            new BuildVariant(BuildEnvironment.PROD, BuildType.RELEASE), "");

    /** Runs a suspending call of the kernel off the main thread, whose looper delivers the adapter's results. */
    @SuppressWarnings("unchecked")
    private static Object await(Function1<Continuation<Object>, Object> call) throws Exception {
        // runBlocking starts a coroutine whose body hands its continuation to the suspending
        // function reference and blocks the worker until the result arrives. offMainThread keeps
        // the main looper idling meanwhile. The cast fits runBlocking's generic continuation to
        // the kernel's call.
        return offMainThread(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> call.invoke((Continuation<Object>) continuation)));
    }

    @Test
    public void onAFamocoDeviceTheActivationsPersonalizationRunsTheServersScriptOnTheEse() throws Exception {
        ShadowBuild.setManufacturer("Famoco");
        // Registered under PLATFORM_APPLET rather than "compass", matching BUILD.
        server.addService(PLATFORM_APPLET, "perso", List.of("00A4040008" + ISD), List.of(install(PLATFORM_APPLET)));
        CloudServer cloud = new CloudServer().begin();
        try {
            DevicePersonalizationUseCase personalization = new DevicePersonalizationUseCase(kernelSeRepository(cloud),
                    new BuildEnvironmentInfo(BUILD));
            // fetchDeviceSeState runs the delivery, whose two 9000 answers are checked next.
            assertEquals(new ApiResult.Success<>(DeviceSEState.PERSONALIZED), await(personalization::fetchDeviceSeState));
            SeDeliveryServer.Session session = server.sessions.values().iterator().next();
            assertEquals(Hex.encodeHex(CIN), session.cin);
            assertEquals(List.of("9000", "9000"), session.responses);
        } finally {
            // Stopping the cloud in finally keeps its server from outliving a failed assertion.
            cloud.stop();
        }
    }

    /** The device's getprop as the SAM's secure-element detection runs it: answers from the system properties. */
    @Implements(className = "o.Sam$Factory", isInAndroidSdk = false)
    public static class ShadowSamGetprop {
        @Implementation
        protected String getProp(String prop) {
            // Delegates to ShadowGetprop, so both getprop paths read the same overridden
            // properties.
            return new ShadowGetprop().getFromBuildProp(prop);
        }
    }

    @Test
    public void onASamsungDeviceTheActivationsPersonalizationHasSkmsCreateTheSdAndRunsTheDelivery() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        // With a COS name set, the kernel's Samsung route reaches the delivery.
        ShadowSystemProperties.override("ro.security.ese.cosname", "JCOP_4.5");
        server.addService("<PROD_SKMS_APP_ID>", "personalizeSamsung", List.of("00A4040008" + ISD), List.of(install(PLATFORM_APPLET)));
        CloudServer cloud = new CloudServer().begin();
        try (SkmsServer skms = new SkmsServer()) {
            System.setProperty("samsung.skms.url", skms.url());
            skms.addScript("ssd-creation-request", "00A4040008" + ISD, install("A00000000353504200015001"));
            Application app = ApplicationProvider.getApplicationContext();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.quavotix.android.agent.SKMSAgentService").setPackage("com.quavotix.android.agent"),
                    new ComponentName("com.quavotix.android.agent", "SKMSAgentService"), new SkmsAgent(isd::processRequestApdu, skms));
            DevicePersonalizationUseCase personalization = new DevicePersonalizationUseCase(kernelSeRepository(cloud),
                    new BuildEnvironmentInfo(BUILD));

            assertEquals(new ApiResult.Success<>(DeviceSEState.PERSONALIZED), await(personalization::fetchDeviceSeState));
            // The SD creation job ran on the ISD and succeeded before the delivery.
            assertEquals(SkmsAgent.SUCCESS, skms.jobs.values().iterator().next().result);
            SeDeliveryServer.Session session = server.sessions.values().iterator().next();
            assertEquals(List.of("9000", "9000"), session.responses);
        } finally {
            System.clearProperty("samsung.skms.url");
            cloud.stop();
        }
    }

    // Set by insertMicroSd and read by @After, which ends the kernel's session and closes the
    // card.
    private MicroSdCard card;

    private MicroSdCard insertMicroSd() throws Exception {
        // Cleared again in stop().
        System.setProperty("galmevex.service.url", server.url());
        // Registers the CPLC the card's secure element reports, with batch 7.
        server.addDevice(CPLC, Hex.encodeHex(CIN), 7, "Logomotion microSD");
        // The card's secure element is the same ISD as the eSE, so its GET DATA and INSTALL
        // answers are the ones shown above.
        card = MicroSdCard.insert(new File(System.getenv("SECONDARY_STORAGE")), isd::processRequestApdu);
        return card;
    }

    @Test
    public void onALogomotionMicroSdThePersonalizationEndsPersonalizedAndTheProvisioningScriptGoesToTheCard() throws Exception {
        // The service is named "install" and registered under the PLATFORM_APPLET key.
        server.addService(PLATFORM_APPLET, "install", List.of("00A4040008" + ISD), List.of(install(PLATFORM_APPLET)));
        CloudServer cloud = new CloudServer().begin();
        try {
            MicroSdCard card = insertMicroSd();
            DeviceSeRepository repository = kernelSeRepository(cloud);
            DevicePersonalizationUseCase personalization = new DevicePersonalizationUseCase(repository, new BuildEnvironmentInfo(BUILD));

            // The microSD counts as personalised: the activation's personalisation ends without a delivery ...
            assertEquals(new ApiResult.Success<>(DeviceSEState.PERSONALIZED), await(personalization::fetchDeviceSeState));
            assertTrue(server.sessions.isEmpty());

            // ... and the provisioning's install script runs on the card's secure element.
            assertEquals(new ApiResult.Success<>(DeviceSEState.PERSONALIZED), await(repository::provision));
            SeDeliveryServer.Session session = server.sessions.values().iterator().next();
            assertEquals(Hex.encodeHex(CIN), session.cin);
            assertEquals(List.of("9000", "9000"), session.responses);
            // The card records every APDU sent to it, and the last one is the platform applet's
            // INSTALL.
            assertEquals(install(PLATFORM_APPLET), Hex.encodeHex(card.apdus.get(card.apdus.size() - 1)));
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void aProvisioningTheServerRefusesOnTheMicroSdEndsInTheAdaptersDeliveryError() throws Exception {
        CloudServer cloud = new CloudServer().begin();
        try {
            insertMicroSd();
            DeviceSeRepository repository = kernelSeRepository(cloud);
            // No service is registered, so provision returns a Failure carrying
            // ValidationResult(805) instead of throwing, and no session is opened.
            assertEquals(new ApiResult.Failure(new ValidationResult(805)), await(repository::provision));
            assertTrue(server.sessions.isEmpty());
        } finally {
            cloud.stop();
        }
    }
}
