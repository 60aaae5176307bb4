package com.sylatix.metric.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.sylatix.core.data.encryption.Fernet;
import com.sylatix.core.extensions.Base64Helper;
import com.sylatix.metric.MetricKeyCertificateProvider;
import com.sylatix.metric.data.model.Metric;
import com.sylatix.metric.data.model.MetricContainer;
import com.sylatix.metric.data.model.ModalityType;
import com.sylatix.metric.domain.manager.metric.MetricManager;
import com.sylatix.metric.util.MetricComponent;
import com.sylatix.metric.util.MetricNativeLib;
import java.nio.ByteBuffer;
import java.security.interfaces.RSAPublicKey;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * S4: the metric SDK as a host creates it (MetricSDK.create): metrics saved in its database, grouped into
 * batches of the size asked, read back and serialized per batch, and gone once their batch is acknowledged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MetricSDKTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void installKeystore() {
        AndroidKeyStoreStandIn.install();
    }

    /** Releases the shared instance, so the next test builds it anew. */
    @After
    public void releaseSdk() {
        MetricSDK.Companion.create(context, MetricComponent.IT2.INSTANCE).cleanUp(MetricComponent.IT2.INSTANCE);
    }

    @Test
    public void savedMetricsAreBatchedSerializedAndDeleted() throws Exception {
        // the SDK's callers reach its database off the main thread, as Room requires
        Executors.newSingleThreadExecutor().submit(() -> {
            saveBatchReadAndDelete();
            return null;
        }).get();
    }

    @Test
    public void theDatabaseKeyPairIsRsa2048() throws Exception {
        RSAPublicKey key = (RSAPublicKey) new MetricKeyCertificateProvider().getOrCreateCertificate().getPublicKey();
        assertEquals(2048, key.getModulus().bitLength());
    }

    private void saveBatchReadAndDelete() throws Exception {
        MetricManager metrics = MetricSDK.Companion.create(context, MetricComponent.IT2.INSTANCE).getMetricManager();

        Metric first = new Metric.IT2Metric(120L, new ModalityType(null, "face", "truststamp"), 1, 1000L, "uuid-a");
        Metric second = new Metric.IT2Metric(80L, new ModalityType(0, "palm", "redrock"), 2, 2000L, "uuid-b");
        Metric third = new Metric.IT2Metric(95L, new ModalityType(1, "palm", "redrock"), 1, 3000L, "uuid-c");
        metrics.saveMetric(first);
        metrics.saveMetric(second);
        metrics.saveMetric(third);

        // batches of two: one full batch, the third metric waits for the next
        metrics.createBatches(2).blockingAwait();
        List<String> batches = metrics.getBatches().blockingGet();
        assertEquals(1, batches.size());

        MetricContainer container = metrics.getMetricContainer(batches.get(0)).blockingGet();
        assertEquals(2, container.getMetrics().size());
        assertEquals("uuid-a", container.getMetrics().get(0).getUUID());
        assertEquals("uuid-b", container.getMetrics().get(1).getUUID());

        JSONObject json = new JSONObject(metrics.serializeMetricContainer(container).blockingGet());
        assertEquals(2, json.getJSONArray("metrics").length());
        assertEquals(container.getContentMD5(), json.getString("content_md5"));

        // the batches are acknowledged by their id, a UUID's 16 bytes Fernet-encrypted with the metric key
        UUID id = UUID.fromString(batches.get(0));
        byte[] raw = ByteBuffer.allocate(16).putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits()).array();
        Fernet fernet = new Fernet(Base64Helper.INSTANCE.b64UrlDecodeToString(MetricNativeLib.getMetricKey()));
        String acknowledged = Base64Helper.INSTANCE.b64UrlEncode(fernet.encrypt(raw));
        assertEquals(1, (int) metrics.deleteBatches(List.of(acknowledged)).blockingGet());
        assertTrue(metrics.getBatches().blockingGet().isEmpty());

        metrics.createBatches(1).blockingAwait();
        List<String> next = metrics.getBatches().blockingGet();
        assertEquals(1, next.size());
        assertEquals("uuid-c", metrics.getMetricContainer(next.get(0)).blockingGet().getMetrics().get(0).getUUID());
    }
}
