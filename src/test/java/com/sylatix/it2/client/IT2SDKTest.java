/*
 * Builds the IT2 SDK through IT2SDK.Companion.create with an in-test IT2PersistenceProvider. It
 * then checks that a face template becomes a DIM_OUT-byte token, that the same template gives the
 * same token again and another template gives a different one, and that a template whose length is
 * not DIM_IN fails with IT2ValidationError. HostPersistence supplies one fixed configuration built
 * from the three dimension constants and one auxiliary record whose seeds are random for each
 * instance, so tokens are only compared within a single SDK. The test body runs on a worker
 * thread, and @After cleans up the sdk that thread assigned.
 */
package com.sylatix.it2.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.sylatix.core.data.encryption.Fernet;
import com.sylatix.core.extensions.Base64Helper;
import com.sylatix.it2.data.exception.IT2ValidationError;
import com.sylatix.it2.data.model.IT2AuxiliaryData;
import com.sylatix.it2.data.model.IT2ConfigurationData;
import com.sylatix.it2.external.IT2PersistenceProvider;
import com.sylatix.utils_data.FaceModality;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.TrustStampVendor;
import com.sylatix.utils_data.Vendor;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import keystore.AndroidKeyStoreStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * S10: the IT2 SDK as a host creates it (IT2SDK.create) with its persistence: a template becomes a byte token
 * through the configuration and the Fernet-encrypted auxiliary seeds the host holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IT2SDKTest {
    /**
     * Template length: template() fills this many values and the configuration takes it as its
     * first argument, so a DIM_IN - 1 array is the refused case.
     */
    private static final int DIM_IN = 16;
    /**
     * Passed to the configuration as its third argument; no assertion reads it back.
     */
    private static final int DIM_NB = 8;
    /**
     * Expected token length in bytes, checked against the first token; it is the configuration's
     * second argument, ahead of DIM_NB.
     */
    private static final int DIM_OUT = 24;

    private final Context context = ApplicationProvider.getApplicationContext();

    /** The host's store: one configuration for faces and its auxiliary data, encrypted as delivered. */
    private static final class HostPersistence implements IT2PersistenceProvider {
        /**
         * Built once in the constructor and returned for every configId, so all transformations of
         * one SDK use the same seeds.
         */
        private final IT2AuxiliaryData auxiliary;

        HostPersistence() throws Exception {
            SecureRandom random = new SecureRandom();
            byte[] vectorSeed = new byte[32];
            byte[] sampleSeed = new byte[32];
            random.nextBytes(vectorSeed);
            random.nextBytes(sampleSeed);
            // a 16-byte header (offset and length of each part) and the two seeds
            byte[] payload = ByteBuffer.allocate(16 + 64).putInt(0).putInt(32).putInt(0).putInt(32)
                    .put(vectorSeed).put(sampleSeed).array();
            // 32 random bytes, URL-safe Base64 encoded into the 44-character text form that Fernet
            // keys take.
            byte[] rawKey = new byte[32];
            random.nextBytes(rawKey);
            String key = Base64.getUrlEncoder().encodeToString(rawKey);
            // Fernet encrypts the standard Base64 text of the 80-byte payload (108 characters),
            // not the raw bytes.
            String token = new Fernet(key).encrypt(Base64.getEncoder().encode(payload));
            // The token and the key each go through b64UrlEncode once more before being placed in
            // IT2AuxiliaryData.
            auxiliary = new IT2AuxiliaryData(Base64Helper.INSTANCE.b64UrlEncode(token), Base64Helper.INSTANCE.b64UrlEncode(key));
        }

        @Override
        public IT2ConfigurationData getIT2Configuration(Modality modality, Vendor vendor) {
            // Ignores modality and vendor apart from copying their names, so every pair gets the
            // same dimensions and the same id.
            return new IT2ConfigurationData(DIM_IN, DIM_OUT, DIM_NB, 0.5f, modality.getName(), vendor.getName(), 1, "",
                    "face-config-1", -1.0, 1.0, 1.0f, true, true);
        }

        @Override
        public IT2AuxiliaryData getIT2AuxiliaryData(String configId) {
            return auxiliary;
        }
    }

    private IT2SDK sdk;

    @Before
    public void installKeystore() {
        AndroidKeyStoreStandIn.install();
    }

    /** Releases the metric and report SDKs it shares, so the next test builds them anew. */
    @After
    public void releaseSdk() {
        // The null check covers a test that failed before create assigned sdk.
        if (sdk != null) sdk.cleanUp();
    }

    /**
     * java.util.Random with a fixed seed repeats its Gaussian sequence, so template(1) built twice
     * gives equal arrays and template(2) gives a different one.
     */
    private static double[] template(long seed) {
        java.util.Random random = new java.util.Random(seed);
        double[] template = new double[DIM_IN];
        for (int i = 0; i < DIM_IN; i++) {
            template[i] = random.nextGaussian();
        }
        return template;
    }

    @Test
    public void templateBecomesTheSameByteTokenEachTimeAndAnotherTemplateAnother() throws Exception {
        // get() waits for the worker thread, so a failed assertion inside it surfaces as an
        // ExecutionException and fails the test.
        Executors.newSingleThreadExecutor().submit(() -> {
            sdk = IT2SDK.Companion.create(context, new HostPersistence());
            byte[] token = (byte[]) sdk.getRxIT2TransformationManager()
                    .transformTemplateToByteToken(template(1), FaceModality.INSTANCE, TrustStampVendor.INSTANCE).blockingGet();
            byte[] again = (byte[]) sdk.getRxIT2TransformationManager()
                    .transformTemplateToByteToken(template(1), FaceModality.INSTANCE, TrustStampVendor.INSTANCE).blockingGet();
            byte[] other = (byte[]) sdk.getRxIT2TransformationManager()
                    .transformTemplateToByteToken(template(2), FaceModality.INSTANCE, TrustStampVendor.INSTANCE).blockingGet();
            assertEquals(DIM_OUT, token.length);
            assertArrayEquals(token, again);
            assertFalse(Arrays.equals(token, other));

            // a template of another length than the configuration's input is refused
            sdk.getRxIT2TransformationManager()
                    .transformTemplateToByteToken(new double[DIM_IN - 1], FaceModality.INSTANCE, TrustStampVendor.INSTANCE)
                    .test().awaitDone(10, TimeUnit.SECONDS).assertError(IT2ValidationError.class);
            // Returning a value makes the lambda a Callable, which lets the body throw checked
            // exceptions.
            return null;
        }).get();
    }
}
