package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import keystore.AndroidKeyStoreStandIn;
import xms.XmsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * P16 and P17: a device holding only its provisioned keys gets its session key through the GETKEY exchange
 * (o.ApiClient), then the screen-package update (SAPP, GAPP, DAPP, SDAPP) brings ActivateDev into xlas/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class XmsKeyExchangeTest {

    private XmsServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void keyExchangeThenScreenPackageDelivered() throws Exception {
        AndroidKeyStoreStandIn.install();
        server = new XmsServer("start").begin();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        byte[] commKey = new byte[16];
        new java.security.SecureRandom().nextBytes(commKey);
        new AppPreferences(activity).prefs.edit()
                .putString("COMMKEY", Base64.encodeToString(commKey, Base64.NO_WRAP))
                .putString("BSK-PUB", server.publicKey())
                .putString("imei", "356000000000001")
                .putString("WIFI_URL", server.url())
                .putString("GPRS_URL", server.url())
                .apply();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        generator.initialize(new KeyGenParameterSpec.Builder("XPK", KeyProperties.PURPOSE_DECRYPT).setKeySize(2048).build());
        KeyPair xpk = generator.generateKeyPair();
        server.provision("356000000000001", xpk.getPublic());

        Map<String, Object> request = new LinkedHashMap<>();
        request.put("txt", "\"GETKEY\"");
        request.put("imei", "\"356000000000001\"");
        String reply = post(server.url() + "GETKEY", new ApiClient().buildRequest(activity, request, null));
        new ApiClient().parseResponse(activity, reply, reply);
        assertNotNull(DeviceConfig.keyStore.getKey("COMMKEY", null));

        server.addPackage("ActivateDev", "pos", "1", "[XLAmeta] size=0 Buff=<XLAmeta/>\n");
        PendingResultUtil$ResultConverter update = new PendingResultUtil$ResultConverter();
        update.activity = activity;
        update.startSync(new ArrayList<>());
        File xla = new File(activity.getFilesDir(), "xlas/ActivateDev.xla");
        for (int i = 0; i < 500 && !server.received.contains("SDAPP"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(java.util.List.of("GETKEY", "SAPP", "GAPP", "DAPP", "SDAPP"), server.received);
        assertEquals("[XLAmeta]", new String(Files.readAllBytes(xla.toPath()), StandardCharsets.UTF_8).substring(0, 9));
        assertEquals("1", server.installed("356000000000001").get("ActivateDev"));
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "cp/mca");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(text);
        }
        return text.toString("UTF-8");
    }
}
