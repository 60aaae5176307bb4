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
import com.sylatix.utils_data.SdkResult;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * S1: IntegrationSDK.create builds the integration component as the host calls it, and init starts its features:
 * face alone starts at once; palm asks the licence server stand-in, which refuses, so init reports the palm SDK's
 * error and the error is kept in the report SDK's store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntegrationSdkTest {

    @Before
    public void installKeystore() {
        AndroidKeyStoreStandIn.install();
    }

    private IntegrationSDK sdk;

    /** The host's data providers, which create and init do not ask. */
    @SuppressWarnings("unchecked")
    private static <T> T unasked(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null);
    }

    private SdkResult<?> init(Feature... features) throws InterruptedException {
        sdk = IntegrationSDK.Companion.create(ApplicationProvider.getApplicationContext(),
                new EnvironmentConfig(List.of(features)), unasked(FileDataProvider.class),
                unasked(FaceModelFileProvider.class), unasked(GuidMappingProvider.class),
                unasked(IT2PersistenceProvider.class), DebugMode.Disabled.INSTANCE);
        AtomicReference<SdkResult<?>> result = new AtomicReference<>();
        sdk.init(result::set);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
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
            assertEquals(1, ((IntegrationClient) sdk).reportSDK.getErrorManager().getErrorData(10).blockingGet().size());
        }
    }
}
