package com.sylatix.debug_sdk.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.sylatix.debug_sdk.data.model.ImageData;
import com.sylatix.debug_sdk.data.model.ImageHolder;
import com.sylatix.debug_sdk.data.model.ImageType;
import com.sylatix.debug_sdk.data.model.SubjectMetadata;
import com.sylatix.debug_sdk.data.model.palm.PalmScanDebugData;
import com.sylatix.debug_sdk.domain.manager.DataManager;
import com.sylatix.debug_sdk.util.DebugBackendStandIn;
import com.sylatix.debug_sdk.util.DebugMode;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * S6, S7: the debug SDK as a host starts it (DebugSDK.init with the back end's address): a scan session with an
 * image is saved encrypted, and the upload worker it schedules sends it to the back end, which decrypts it; the
 * uploaded session is then removed from the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugSDKTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private DebugBackendStandIn backend;
    /** How far WorkManager's clock runs ahead, to let a delayed work come due. */
    private static final AtomicLong skew = new AtomicLong();

    @Before
    public void startBackend() throws Exception {
        backend = new DebugBackendStandIn();
        // the upload workers need a connected network, and WorkManager counts only a validated one
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        try {
            WorkManager.initialize(context, new Configuration.Builder()
                    .setClock(() -> System.currentTimeMillis() + skew.get()).build());
        } catch (IllegalStateException alreadyInitialized) {
            // another test of this sandbox started WorkManager already
        }
    }

    @After
    public void stopBackend() {
        DebugSDK.Companion.init(context, DebugMode.Disabled.INSTANCE);
        backend.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private List<WorkInfo> work(String name) {
        try {
            return WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void savedSessionIsUploadedByTheWorkerAndDecryptedByTheBackend() throws Exception {
        DebugSDK.Companion.init(context, new DebugMode.Enabled(backend.url()));
        // the periodic upload runs once at once (nothing to send yet), then every hour
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return work("periodic_upload").get(0).getNextScheduleTimeMillis() > System.currentTimeMillis() + 1_800_000;
        });
        DataManager data = DebugSDK.Companion.getInstance().getDataManager();
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        // a palm attempt as the palm SDK records it: its images are saved first, then the attempt registers them
        PalmScanDebugData attempt = new PalmScanDebugData("attempt-1", System.currentTimeMillis(), true, false, null, null,
                true, new ArrayList<>(), null, new ArrayList<>(), new ArrayList<>());
        List<kotlin.Pair<String, String>> images = attempt.getFilesInfo();

        data.startSession(new SubjectMetadata("subject-7", "session-7", Map.of("site", "clinic")), t -> {
            failures.add(t);
            return Unit.INSTANCE;
        });
        data.saveImage(ImageData.Companion.create("img-1", new ImageHolder.ByteArrayHolder(new byte[] {1, 2, 3, 4}),
                ImageType.Raw.INSTANCE), images);
        // the image is kept encrypted for the back end, its checksum and path handed back
        await(() -> images.size() == 1);
        data.addPalmScanDebugData(attempt);
        data.saveCustomDebugData("{\"note\":\"steady\"}", "notes.json");
        data.saveSession();

        File image = new File(images.get(0).getSecond());
        assertEquals("img-1_raw.jpeg", image.getName());

        // saving the session schedules the one-time upload, which waits 30 s
        await(() -> !work("onetime_upload").isEmpty());
        skew.addAndGet(31_000);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            return work("onetime_upload").get(0).getState() == WorkInfo.State.SUCCEEDED;
        });

        List<JSONObject> uploads = backend.uploads();
        String sessionId = uploads.get(0).getString("session_id");
        assertTrue(sessionId.startsWith("session-7_"));
        JSONObject notes = uploads.stream().filter(u -> u.toString().contains("notes.json")).findFirst().get();
        assertEquals("{\"note\":\"steady\"}",
                new String(Base64.getDecoder().decode(notes.getJSONArray("files").getJSONObject(0).getString("data")), StandardCharsets.UTF_8));
        JSONObject sent = uploads.stream().filter(u -> u.toString().contains("img-1")).findFirst().get();
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Base64.getDecoder().decode(sent.getJSONArray("files").getJSONObject(0).getString("data")));
        JSONObject last = uploads.get(uploads.size() - 1);
        assertTrue(last.getBoolean("finished"));
        assertEquals(sessionId, last.getString("session_id"));
        // the session is done: what was sent and the session's directory are gone from the device
        assertFalse(image.getParentFile().exists());
        assertTrue(failures.isEmpty());
    }

    @Test
    public void overlongSessionIdStartsNoSession() throws Exception {
        DebugSDK.Companion.init(context, new DebugMode.Enabled(backend.url()));
        DataManager data = DebugSDK.Companion.getInstance().getDataManager();
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        String overlong = "x".repeat(37);
        data.startSession(new SubjectMetadata("subject-8", overlong, Map.of()), t -> {
            failures.add(t);
            return Unit.INSTANCE;
        });
        // a valid session started after it: once its directory is there, the one before has been handled
        data.startSession(new SubjectMetadata("subject-8", "session-8", Map.of()), t -> Unit.INSTANCE);
        File root = context.getDir("SessionDebugData", 0);
        await(() -> root.list((dir, name) -> name.startsWith("session-8_")).length == 1);
        assertEquals(1, failures.size());
        assertEquals(0, root.list((dir, name) -> name.startsWith(overlong)).length);
    }
}
