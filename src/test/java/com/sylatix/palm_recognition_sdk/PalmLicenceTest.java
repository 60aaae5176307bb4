/*
 * Starts a scan flow through ScanSessionFactory.createScanFlow against PalmLicenceServer and
 * checks both failure paths. A server that answers but refuses gives PalmInvalidLicense with its
 * message and leaves no current PalmSession. A server closed before use gives
 * PalmSeverConnectionError.
 */
package com.sylatix.palm_recognition_sdk;

import static org.junit.Assert.assertNull;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.lanvinex.palm.PalmLicenceServer;
import com.sylatix.palm_recognition_sdk.data.exception.PalmInitException;
import com.sylatix.palm_recognition_sdk.utility.PalmHighResFeatureVector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * S9: the palm licence start (PalmIdentity -> PalmID -> libPalmAPI's stand-in -> PalmSdkInitializer) against the
 * licence server stand-in, which refuses: no palm session is installed and the code's licence error comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PalmLicenceTest {

    @Test
    public void refusedTokenGivesInvalidLicence() throws Exception {
        // try-with-resources closes the server after the assertion, whether it passes or fails.
        try (PalmLicenceServer server = new PalmLicenceServer()) {
            ScanSessionFactory.createScanFlow(ApplicationProvider.getApplicationContext(), "", server.url(),
                            PalmHighResFeatureVector.Disabled.INSTANCE, false)
                    .test()
                    .assertError(e -> e instanceof PalmInitException.PalmInvalidLicense
                            && "Palm license is invalid".equals(e.getMessage()));
        }
        // Checked after the server has closed: a refused start must leave no session behind.
        assertNull(PalmSession.current);
    }

    @Test
    public void unreachableTokenServerGivesConnectionError() throws Exception {
        // Closed before use, so the URL it reports reaches no running server.
        PalmLicenceServer stopped = new PalmLicenceServer();
        stopped.close();
        ScanSessionFactory.createScanFlow(ApplicationProvider.getApplicationContext(), "t", stopped.url(),
                        PalmHighResFeatureVector.Disabled.INSTANCE, false)
                .test()
                .assertError(PalmInitException.PalmSeverConnectionError.INSTANCE);
    }
}
