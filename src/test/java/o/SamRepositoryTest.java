package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSecureElementService;

/** K15: the SAM as the kernel starts it (SamRepository over SamAdapter and Sam.Factory), in the device's eSE over OMAPI. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SamRepositoryTest {
    private static final String TOKEN = "3132333435363738393031323334353637383930313233343536373839303132";

    private final Map<String, String> vault = new HashMap<>();

    @After
    public void removeApplets() {
        ShadowSecureElementService.reset();
    }

    private SimulatedSamApplet famocoWithSam(int maxCounter, int counter) {
        ShadowBuild.setManufacturer("Famoco");
        ShadowSecureElementService.MockApplet select = new ShadowSecureElementService.MockApplet("eSE", ApduUtils.INSTANCE.getSecondAid());
        select.setSelectResponse(new byte[] {(byte) 0x90, 0x00});
        ShadowSecureElementService.addMockApplet(select);
        SimulatedSamApplet sam = new SimulatedSamApplet(ApduUtils.getMainAid(), ApduUtils.INSTANCE.hexToBytes(TOKEN), maxCounter, counter);
        ShadowSecureElementService.addMockApplet(sam);
        return sam;
    }

    @SuppressWarnings("unchecked")
    private ApiResult<SamCrypto> initializeSam(String storedToken) throws Exception {
        vault.put("galmevexAccessToken", storedToken);
        SamAdapter.INSTANCE.setStarted(false);
        SamAdapter.INSTANCE.initialize(ApplicationProvider.getApplicationContext());
        SamRepository repository = new SamRepository(SamAdapter.INSTANCE, new ExpectedVersionStore(), new SecureSettingsStoreImpl(new MapStore()));
        // As the card scanner does, off the main thread, whose looper delivers the OMAPI service's binding meanwhile.
        FutureTask<Object> start = new FutureTask<>(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.initializeSam((Continuation) continuation)));
        new Thread(start).start();
        while (!start.isDone()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return (ApiResult<SamCrypto>) start.get();
    }

    @Test
    public void theSamInTheEseLogsInWithTheStoredTokenAndHandsOutItsCrypto() throws Exception {
        SimulatedSamApplet sam = famocoWithSam(1000, 10);
        ApiResult<SamCrypto> result = initializeSam(TOKEN);
        assertTrue(String.valueOf(result), result instanceof ApiResult.Success);
        assertTrue(sam.loggedIn);
    }

    @Test
    public void aWrongTokenCostsATryAndFailsTheSamConnection() throws Exception {
        SimulatedSamApplet sam = famocoWithSam(1000, 10);
        // The SDK takes the applet's 63C2 for a transport error, so the repository answers 908, not 903.
        assertEquals(908, ((ApiResult.Failure) initializeSam(TOKEN.replace('1', '2'))).getError().getCode());
        assertEquals(2, sam.triesLeft);
    }

    @Test
    public void noLoginIsTriedOnceTheTriesAreUsedUp() throws Exception {
        SimulatedSamApplet sam = famocoWithSam(1000, 10);
        sam.triesLeft = 0;
        assertEquals(904, ((ApiResult.Failure) initializeSam(TOKEN)).getError().getCode());
    }

    @Test
    public void aSamNearItsUsageLimitIsRefusedWith906() throws Exception {
        famocoWithSam(1000, 990);
        assertEquals(906, ((ApiResult.Failure) initializeSam(TOKEN)).getError().getCode());
    }

    @Test
    public void aDeviceWithoutSecureElementGives907() throws Exception {
        assertEquals(907, ((ApiResult.Failure) initializeSam(TOKEN)).getError().getCode());
    }

    /** The secure settings' preference file, kept in the test's map. */
    private final class MapStore implements PreferenceStore {
        @Override public String getString(String key) { return getDecodedString(key); }
        @Override public String getDecodedString(String key) { return vault.containsKey(key) ? vault.get(key) : ""; }
        @Override public byte[] getBytes(String key) { return getDecodedString(key).getBytes(); }
        @Override public boolean getBoolean(String id) { return Boolean.parseBoolean(vault.get(id)); }
        @Override public void putBytes(String key, byte[] value) { vault.put(key, new String(value)); }
        @Override public void putEncodedString(String key, String value) { vault.put(key, value); }
        @Override public void putBoolean(String id, boolean value) { vault.put(id, String.valueOf(value)); }
        @Override public void clear() { vault.clear(); }
        @Override public void putString(String id, String value) { vault.put(id, value); }
    }
}
