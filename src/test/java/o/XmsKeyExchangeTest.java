/*
 * Drives one device from first launch to the login screen against a local XmsServer. The test
 * seeds preferences and an RSA key pair with what a provisioned device holds, registers that key
 * with the server, and publishes an ActivateDev package whose script sends GETKEY. LaunchActivity
 * then runs the screen-package update, and the test polls the main looper until the completion
 * dialog shows, then checks the update requests and the saved file. Confirming the dialog starts
 * DashboardActivity on ActivateDev, and the login activity starts only after the script gets its
 * GETKEY answer; the After hook stops the server after each run.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import keystore.AndroidKeyStoreStandIn;
import xms.XmsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import android.content.Intent;

/**
 * P1, P16 and P17: a fresh device holding only its provisioned keys starts with the screen-package update (SAPP,
 * GAPP, DAPP, SDAPP) that brings ActivateDev into xlas/; the activation script then gets the device's session key
 * through the GETKEY exchange (o.ApiClient) and, with it, opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class XmsKeyExchangeTest {

    /**
     * Set inside the test, so it stays null if the test fails before begin(); stop() checks for
     * that.
     */
    private XmsServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void freshDeviceGetsItsScreenPackagesThenItsSessionKey() throws Exception {
        // Installed before any key is generated or read through the AndroidKeyStore provider named
        // below.
        AndroidKeyStoreStandIn.install();
        server = new XmsServer("start").begin();
        android.content.Context context = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        // A random 16-byte key, stored Base64 without line breaks under COMMKEY.
        byte[] commKey = new byte[16];
        new java.security.SecureRandom().nextBytes(commKey);
        // Both URLs name the same local server, so whichever network route the client picks
        // reaches it.
        new AppPreferences(context).prefs.edit()
                .putString("COMMKEY", Base64.encodeToString(commKey, Base64.NO_WRAP))
                .putString("BSK-PUB", server.publicKey())
                .putString("WIFI_URL", server.url())
                .putString("GPRS_URL", server.url())
                .apply();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        // Alias XPK, 2048-bit RSA, usable only for decryption.
        generator.initialize(new KeyGenParameterSpec.Builder("XPK", KeyProperties.PURPOSE_DECRYPT).setKeySize(2048).build());
        KeyPair xpk = generator.generateKeyPair();
        // The server learns this IMEI's public key; the script below sends the same IMEI in its
        // GETKEY request.
        server.provision("356000000000001", xpk.getPublic());
        // The callback opens LOGIN only when the status code is '0000', so the login activity
        // starting proves the exchange succeeded.
        String script = "function main()\n k = xal_xms_init('', 'GETKEY', 'keyed')\n"
                + " xal_xms_add_params(k, 'imei', '356000000000001')\n xal_xms_request(k)\nend\n"
                + "function keyed(code, sc)\n if sc == '0000' then DisplayNativeScreen('" + LOGIN + "') end\nend\n";
        // The LUAScript size is computed from the script's length, so it keeps matching when the
        // script text changes.
        server.addPackage("ActivateDev", "pos", "1", "[XLAmeta] size=0 Buff=<XLAmeta><entry><mainScript>main</mainScript></entry>"
                + "<device><primary>p</primary><secondary>s</secondary></device></XLAmeta>\n[strings] size=0 Buff=<strings/>\n"
                + "[LUAScript]\nsize=" + (script.length() + 5) + "\nBuff=" + script
                + "[Activate] screenType=1 size=0 Buff=<screen><screenName name=\"Activate\"/></screen>\n");

        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        String complete = launcher.getString(com.solsafen.xippos.R.string.update_complete);
        // Polls at most 500 times with 10 ms sleeps, about 5 s: the sleep lets the update's
        // threads work, and idle() runs what they post to the main thread, such as the dialog.
        for (int i = 0; i < 500 && !complete.equals(shown()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The four update requests arrive in this order and before any other request.
        assertEquals(java.util.List.of("SAPP", "GAPP", "DAPP", "SDAPP"), server.received);
        assertEquals("1", server.installed("").get("ActivateDev"));
        File xla = new File(launcher.getFilesDir(), "xlas/ActivateDev.xla");
        // The saved file begins with the 9-character section header.
        assertEquals("[XLAmeta]", new String(Files.readAllBytes(xla.toPath()), StandardCharsets.UTF_8).substring(0, 9));

        // Confirming the completion dialog is what starts the next activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals("ActivateDev", next.getStringExtra("xla"));
        // Built from the very intent the launcher started, so it runs the ActivateDev script.
        DashboardActivity host = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        Intent login = null;
        // Same 5 s budget; the loop ends as soon as the host starts any activity.
        for (int i = 0; i < 500 && (login = shadowOf(host).getNextStartedActivity()) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Index 4: GETKEY comes right after the four update requests.
        assertEquals("GETKEY", server.received.get(4));
        assertNotNull(DeviceConfig.keyStore.getKey("COMMKEY", null));
        assertEquals(LOGIN, login.getComponent().getClassName());
    }

    private static final String LOGIN = "com.solsafen.xippos.modules.user_management.activity.LoginActivity";

    /**
     * Returns null while no dialog has been shown or it has no message, so the polling loop keeps
     * going.
     */
    private static String shown() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || shadowOf(dialog).getMessage() == null ? null : shadowOf(dialog).getMessage().toString();
    }
}
