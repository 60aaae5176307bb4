/*
 * Creates PalmRecognitionSDK and calls init, then waits for its callback to deliver an
 * SdkResult.Error. One case points init at PalmLicenceServer and expects the invalid-licence
 * message; the other passes an empty URL and expects the missing-token message. Both go through
 * initError, which keeps idling the main looper while it waits so that work posted there can run.
 */
package com.sylatix.palm_recognition_sdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.lanvinex.palm.PalmLicenceServer;
import com.sylatix.palm_recognition_sdk.data.exception.PalmInitException;
import com.sylatix.palm_recognition_sdk.utility.PalmHighResFeatureVector;
import com.sylatix.utils_data.SdkResult;
import java.util.concurrent.atomic.AtomicReference;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * S9: PalmRecognitionSDK.create builds the palm component (scan screens included) and init fetches the licence
 * through the token mapper from the licence server stand-in, which refuses; the callback gets the code's error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PalmRecognitionSdkTest {

    @Before
    public void installKeystore() {
        // Runs before each test, so it is in place before initError calls create.
        AndroidKeyStoreStandIn.install();
    }

    private static Throwable initError(String tokenUrl) throws InterruptedException {
        // AtomicReference passes the callback's value from whichever thread calls back to this
        // one.
        AtomicReference<SdkResult<?>> result = new AtomicReference<>();
        PalmRecognitionSDK sdk = PalmRecognitionSDK.Companion.create(ApplicationProvider.getApplicationContext());
        sdk.init(tokenUrl, false, PalmHighResFeatureVector.Disabled.INSTANCE, result::set);
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds in
        // all, stopping as soon as the callback has set a result.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A result still null after the wait also fails here, because null is not an instance of
        // SdkResult.Error.
        assertTrue(result.get() instanceof SdkResult.Error);
        return ((SdkResult.Error<?>) result.get()).getError();
    }

    @Test
    public void initIsRefusedByTheLicenceServer() throws Exception {
        try (PalmLicenceServer server = new PalmLicenceServer()) {
            Throwable error = initError(server.url());
            assertTrue(error instanceof PalmInitException.PalmInvalidLicense);
            assertEquals("Palm license is invalid", error.getMessage());
        }
    }

    @Test
    public void initWithoutTokenOrUrlReportsMissingToken() throws Exception {
        Throwable error = initError("");
        assertTrue(error instanceof PalmInitException.PalmInvalidLicense);
        assertEquals("Palm token or token url is missing", error.getMessage());
    }
}
