package com.sylatix.integration.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.lanvinex.palm.PalmLicenceServer;
import com.sylatix.debug_sdk.util.DebugMode;
import com.sylatix.face_recognition_sdk.external.FaceModelFileProvider;
import com.sylatix.integration.utils.EnvironmentConfig;
import com.sylatix.integration.utils.Feature;
import com.sylatix.it2.external.IT2PersistenceProvider;
import com.sylatix.palm_recognition_sdk.data.exception.PalmInitException;
import com.sylatix.palm_recognition_sdk.utility.PalmHighResFeatureVector;
import com.sylatix.similarity_search.external.FileDataProvider;
import com.sylatix.similarity_search.external.GuidMappingProvider;
import com.sylatix.core.data.encryption.Fernet;
import com.sylatix.core.extensions.Base64Helper;
import com.sylatix.metric.util.MetricNativeLib;
import com.sylatix.integration.SearchManagerImplTest;
import com.sylatix.similarity_search.data.model.ConfigData;
import com.sylatix.similarity_search.data.model.LocalIndexFileMetadata;
import com.sylatix.similarity_search.data.model.RemoteIndexFileMetadata;
import com.sylatix.utils_data.BioData;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;
import com.sylatix.utils_data.FaceModality;
import com.sylatix.utils_data.TrustStampVendor;
import com.sylatix.utils_data.hash.FaceHash;
import com.sylatix.utils_data.SdkCallback;
import com.sylatix.utils_data.SdkResult;
import org.json.JSONObject;
import java.lang.reflect.Proxy;
import java.util.List;
import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.concurrent.atomic.AtomicReference;
import keystore.AndroidKeyStoreStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * S1: IntegrationSDK.create builds the integration component as the host calls it, and init starts its features:
 * face alone starts at once; palm asks the licence server stand-in, which refuses, so init reports the palm SDK's
 * error and the error is kept in the report SDK's store, from where the error manager exports it (J5); the metrics its
 * comparisons save come back through its metric manager (J4).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntegrationSdkTest {

    @Before
    public void installKeystore() {
        AndroidKeyStoreStandIn.install();
    }

    private IntegrationSDK sdk;

    /** Releases the SDKs' shared instances, so the next test builds them anew. */
    @After
    public void cleanUp() {
        sdk.cleanUp();
    }

    /** The host's data providers, which create and init do not ask. */
    @SuppressWarnings("unchecked")
    private static <T> T unasked(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null);
    }

    private SdkResult<?> init(Feature... features) throws InterruptedException {
        return init(unasked(FileDataProvider.class), features);
    }

    private SdkResult<?> init(FileDataProvider files, Feature... features) throws InterruptedException {
        sdk = IntegrationSDK.Companion.create(ApplicationProvider.getApplicationContext(),
                new EnvironmentConfig(List.of(features)), files,
                unasked(FaceModelFileProvider.class), unasked(GuidMappingProvider.class),
                unasked(IT2PersistenceProvider.class), DebugMode.Disabled.INSTANCE);
        return await(sdk::init);
    }

    /** Runs the call and waits (on the main looper, where the managers report) for its callback's result. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T await(Consumer<SdkCallback> call) throws InterruptedException {
        AtomicReference<SdkResult<?>> result = new AtomicReference<>();
        call.accept(result::set);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (T) result.get();
    }

    @SuppressWarnings("unchecked")
    private static <T> T data(SdkResult<?> result) {
        assertTrue(String.valueOf(result), result instanceof SdkResult.Success);
        return (T) ((SdkResult.Success<?>) result).getData();
    }

    @Test
    public void faceOnlyInitSucceeds() throws Exception {
        assertTrue(init(Feature.Face.INSTANCE) instanceof SdkResult.Success);
    }

    @Test
    public void palmInitIsRefusedAndTheErrorStored() throws Exception {
        try (PalmLicenceServer server = new PalmLicenceServer()) {
            IntegrationClient.setPalmTokenUrl(server.url());
            SdkResult<?> result = init(Feature.Face.INSTANCE, new Feature.Palm(false, PalmHighResFeatureVector.Disabled.INSTANCE));
            assertTrue(((SdkResult.Error<?>) result).getError() instanceof PalmInitException.PalmInvalidLicense);
            // J5: the stored error is exported, then cleared
            List<String> errors = data(await(callback -> sdk.getErrorManager().getErrorData(10, callback)));
            assertEquals(1, errors.size());
            JSONObject stored = new JSONObject(errors.get(0)).getJSONArray("errors").getJSONObject(0);
            assertEquals(PalmInitException.PalmInvalidLicense.class.getName(), stored.getString("name"));
            data(await(callback -> sdk.getErrorManager().clearErrorData(callback)));
            assertEquals(List.of(), data(await(callback -> sdk.getErrorManager().getErrorData(10, callback))));
        }
    }

    /**
     * J4: the metrics the integration SDK saves (one per comparison its search manager runs) are
     * handed out in batches of the size asked, serialized per batch, and gone once their batch is acknowledged.
     */
    @Test
    public void metricsSavedThroughTheSdkAreExportedInBatchesAndCleared() throws Exception {
        // the host's search data: only the face configuration, whose key the SDK's native library holds once loaded
        init(new FileDataProvider() {
            public LocalIndexFileMetadata getLocalIndexFileMetadata(Modality m, Vendor v) {
                return null;
            }

            public RemoteIndexFileMetadata[] getRemoteIndexFilesMetadata(Modality m, Vendor v) {
                return null;
            }

            public ConfigData getConfigData(Modality m, Vendor v) {
                return new ConfigData(4, 200f, 400f, SearchManagerImplTest.deduplicationConfig());
            }
        }, Feature.Face.INSTANCE);
        BioData face = new BioData(new FaceHash(new byte[] {10, 20, 30, 40}, TrustStampVendor.INSTANCE, FaceModality.INSTANCE), null, null, null);
        BioData other = new BioData(new FaceHash(new byte[] {-90, 5, -70, 100}, TrustStampVendor.INSTANCE, FaceModality.INSTANCE), null, null, null);
        data(await(callback -> sdk.getSearchManager().oneToOneComparison(face, face, callback)));
        data(await(callback -> sdk.getSearchManager().oneToOneComparison(face, other, callback)));

        List<String> batches = data(await(callback -> sdk.getMetricManager().getBatches(2, callback)));
        assertEquals(1, batches.size());
        List<String> serialized = data(await(callback -> sdk.getMetricManager().getMetrics(batches, callback)));
        assertEquals(2, new JSONObject(serialized.get(0)).getJSONArray("metrics").length());

        // the back end acknowledges a batch by its id, a UUID's 16 bytes Fernet-encrypted with the metric key
        UUID id = UUID.fromString(batches.get(0));
        byte[] raw = ByteBuffer.allocate(16).putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits()).array();
        Fernet fernet = new Fernet(Base64Helper.INSTANCE.b64UrlDecodeToString(MetricNativeLib.getMetricKey()));
        List<String> acknowledged = List.of(Base64Helper.INSTANCE.b64UrlEncode(fernet.encrypt(raw)));
        assertEquals(1, (int) data(await(callback -> sdk.getMetricManager().clearMetrics(acknowledged, callback))));
        assertEquals(List.of(), data(await(callback -> sdk.getMetricManager().getBatches(2, callback))));
    }
}
