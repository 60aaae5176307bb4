/*
 * Exercises the card data source over the NFC card scanner in Robolectric, with a shadow IsoDep
 * that forwards each exchange to a simulated card held in a static field. Setup enables the NFC
 * shadow, stores mock SAM keys in secure settings backed by an in-memory map, and builds the
 * scanner from a build configuration in mock SAM mode. The withCard helper runs each suspending
 * call on a worker thread under runBlocking. From the test thread, it presents one mock tag once
 * the scanner enters reader mode. The after-hook clears the card, so in a test that sets none,
 * every exchange is lost.
 */
package com.dramevik.compass.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import app.CardDataSourceImpl;
import app.CardManagersFactory;
import com.dramevik.compass.error.CompassCounterError;
import com.dramevik.compass.error.CompassError;
import com.dramevik.compass.sdk.data.ProfileDataRecord;
import com.dramevik.compass.sdk.type.ProfileDataType;
import com.sylatix.compass.domain.models.BuildEnvironment;
import com.sylatix.compass.domain.models.BuildType;
import com.sylatix.compass.domain.models.SAMMode;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import o.AppBuildInfo;
import o.BuildConfigModel;
import o.BuildVariant;
import o.NfcCardScanner;
import o.NfcEventHandler;
import o.PreferenceStore;
import o.SamAdapter;
import o.SamMockKeysResponse;
import o.SamRepository;
import o.SecureSettingsStoreImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * K6 as far as it is joined: the card screen's data source (CardDataSourceImpl) over the NFC card scanner in reader
 * mode, with the SAM in the mock mode the build configuration selects (its keys from the secure settings), against the
 * simulated Compass card presented to the reader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = CardInFieldIsoDep.class)
public class CardDataSourceTest {
    /**
     * Used both by the simulated card and, in another order, as the SAM mock keys, so both sides
     * of the exchange start from the same key material.
     */
    private static final String[] MASTER_KEYS = {"39E5802ACC7074E93B647AE4DE0A6A5F", "0A91FD87A716C4D64865486038F08F62",
            "ED337E41EE50D1969FF572FF09E1CA0F", "C666E874F603938D8BA01B398E5AA07E"};

    /**
     * Backing store for MapStore; JUnit makes a new test instance per test, so each test starts
     * with an empty map.
     */
    private final Map<String, String> vault = new HashMap<>();
    private NfcAdapter adapter;
    private CardDataSourceImpl dataSource;
    /** The card is held to the reader once; the reader finds it once, and it stays connected. */
    private boolean presented;

    @Before
    public void cardScreen() {
        // Set before the adapter is fetched, as is the NFC system feature, so the shadow hands out
        // an enabled adapter.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        adapter = NfcAdapter.getDefaultAdapter(activity);
        shadowOf(adapter).setEnabled(true);
        SecureSettingsStoreImpl settings = new SecureSettingsStoreImpl(new MapStore());
        // The keys go in at MASTER_KEYS positions 2, 1, 0 and 3, in that order, so each
        // constructor slot gets a particular key.
        settings.setSamMockKeys(new SamMockKeysResponse(MASTER_KEYS[2], MASTER_KEYS[1], MASTER_KEYS[0], MASTER_KEYS[3]));
        BuildConfigModel build = new BuildConfigModel("compass", SAMMode.MOCK, "00029B00000000", false, "compass",
                new BuildVariant(BuildEnvironment.PROD, BuildType.RELEASE), "");
        NfcCardScanner scanner = new NfcCardScanner(activity, adapter, new SamRepository(SamAdapter.INSTANCE, new o.ExpectedVersionStore(), settings),
                settings, new AppBuildInfo(activity, build));
        // A do-nothing event handler: the tests follow the scanner only through reader mode and
        // the call's result.
        scanner.nfcEvents = new NfcEventHandler() {
            @Override public void onConnecting() { }
            @Override public void onNfcDisabled() { }
            @Override public void onTagFound() { }
            @Override public void onDisconnected() { }
        };
        dataSource = new CardDataSourceImpl(new CardManagersFactory(activity), scanner);
    }

    @After
    public void takeCardAway() {
        CardInFieldIsoDep.card = null;
    }

    /** Runs a data-source call off the main thread, presenting the card when the scanner first starts reader mode. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object withCard(CardCall call) throws Exception {
        // runBlocking supplies a real continuation, which Java passes as the suspending method's
        // last argument. Checked exceptions are wrapped in CallFailed so they can leave the
        // lambda, and are unwrapped again after the task ends.
        FutureTask<Object> run = new FutureTask<>(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> {
                    try {
                        return call.run((Continuation) continuation);
                    } catch (Exception e) {
                        throw new CallFailed(e);
                    }
                }));
        // A daemon worker keeps the test thread free to present the card, and a call that hangs
        // cannot keep the JVM alive.
        Thread worker = new Thread(run);
        worker.setDaemon(true);
        worker.start();
        while (!run.isDone()) {
            // The tag is dispatched once, and only after the scanner has put the adapter into
            // reader mode, so a reader callback is there to receive it. Because presented is a
            // field, only the first call of a test presents the card; later calls rely on the
            // connection staying open.
            if (!presented && shadowOf(adapter).isInReaderMode()) {
                presented = true;
                shadowOf(adapter).dispatchTagDiscovered(ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                        ClassParameter.from(byte[].class, new byte[] {0x04, 0x11, 0x22, 0x33}),
                        ClassParameter.from(int[].class, new int[] {3}), // TagTechnology.ISO_DEP
                        ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                        ClassParameter.from(long.class, 0L)));
            }
            // Polls every 5 ms until the task is done, with no time limit, so a call that never
            // completes blocks the test.
            Thread.sleep(5);
        }
        try {
            return run.get();
        } catch (ExecutionException e) {
            // Rethrows the call's own exception: a CallFailed wrapper is stripped to its cause,
            // and any other cause is thrown as it came.
            throw (Exception) (e.getCause() instanceof CallFailed ? e.getCause().getCause() : e.getCause());
        }
    }

    /** A suspending data-source call. */
    @SuppressWarnings("rawtypes")
    private interface CardCall {
        Object run(Continuation continuation) throws Exception;
    }

    /**
     * An unchecked wrapper that carries checked exceptions out of the coroutine lambda.
     */
    private static final class CallFailed extends RuntimeException {
        CallFailed(Exception cause) {
            super(cause);
        }
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void aProfileWrittenToTheCardReadsBackTheSame() throws Exception {
        // A fresh card with PIN 2468 for this test; the after-hook removes it again.
        CardInFieldIsoDep.card = new SimulatedCompassCard(bytes("0123456789ABCDEF"), "2468", 10, 0, 8, (byte) 0x01, MASTER_KEYS);
        // The first call is the one that presents the card; the write and the read that follow
        // reuse the connection.
        withCard(c -> dataSource.readProfile(c));
        List<ProfileDataRecord> written = Arrays.asList(new ProfileDataRecord(ProfileDataType.Write.FirstName, bytes("Amina")),
                new ProfileDataRecord(ProfileDataType.Write.LastName, bytes("Diallo")));
        // The test requires storeProfileData to return an empty list when both records are
        // written; the read asks for them in the same order.
        assertTrue(((List<?>) withCard(c -> dataSource.storeProfileData(written, c))).isEmpty());
        @SuppressWarnings("unchecked")
        List<ProfileDataRecord> read = (List<ProfileDataRecord>) withCard(c -> dataSource.readProfileRecords(Arrays.asList(
                new ProfileDataRecord(ProfileDataType.Read.FirstName), new ProfileDataRecord(ProfileDataType.Read.LastName)), c));
        assertArrayEquals(bytes("Amina"), read.get(0).getData());
        assertArrayEquals(bytes("Diallo"), read.get(1).getData());
    }

    @Test
    public void theRightPinPassesAndAWrongOneIsRefused() throws Exception {
        CardInFieldIsoDep.card = new SimulatedCompassCard(bytes("0123456789ABCDEF"), "2468", 10, 0, 8, (byte) 0x01, MASTER_KEYS);
        withCard(c -> dataSource.verifyPin("2468", c));
        // A wrong PIN has to surface as CompassCounterError specifically, not as any other
        // failure.
        assertThrows(CompassCounterError.class, () -> withCard(c -> dataSource.verifyPin("1357", c)));
    }

    @Test
    public void aCardTakenAwayGivesTheSdksError() {
        // No card is set, so the shadow's transceive throws TagLostException, and the data source
        // has to report that as a CompassError.
        assertThrows(CompassError.class, () -> withCard(c -> dataSource.verifyPin("2468", c)));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void withNfcOffACallFailsInsteadOfWaiting() throws Exception {
        // This test skips withCard because withCard has no time limit. Here get waits at most ten
        // seconds, so a call that waits forever throws TimeoutException, not the expected
        // ExecutionException, and the assertion fails.
        shadowOf(adapter).setEnabled(false);
        FutureTask<Object> run = new FutureTask<>(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> {
                    try {
                        return dataSource.verifyPin("2468", (Continuation) continuation);
                    } catch (Exception e) {
                        throw new CallFailed(e);
                    }
                }));
        Thread worker = new Thread(run);
        worker.setDaemon(true);
        worker.start();
        ExecutionException failed = assertThrows(ExecutionException.class, () -> run.get(10, TimeUnit.SECONDS));
        // The message check ties the failure to the card connection, not to some other error.
        assertTrue(failed.getCause().getMessage().contains("Card connection Error"));
    }

    /** The secure settings' preference file, kept in the test's map. */
    private final class MapStore implements PreferenceStore {
        /**
         * getString and getBytes both read through getDecodedString, so a missing key reads as an
         * empty string, not as null.
         */
        @Override public String getString(String key) { return getDecodedString(key); }
        @Override public String getDecodedString(String key) { return vault.containsKey(key) ? vault.get(key) : ""; }
        @Override public byte[] getBytes(String key) { return getDecodedString(key).getBytes(); }
        /**
         * For a missing key, parseBoolean gets null and gives false.
         */
        @Override public boolean getBoolean(String id) { return Boolean.parseBoolean(vault.get(id)); }
        /**
         * Bytes are stored as a String in the platform charset, and getBytes turns them back the
         * same way.
         */
        @Override public void putBytes(String key, byte[] value) { vault.put(key, new String(value)); }
        @Override public void putEncodedString(String key, String value) { vault.put(key, value); }
        @Override public void putBoolean(String id, boolean value) { vault.put(id, String.valueOf(value)); }
        @Override public void clear() { vault.clear(); }
        @Override public void putString(String id, String value) { vault.put(id, value); }
    }
}
