package com.galmevex.sec.famoco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.galmevex.sec.core.models.ClientInfo;
import com.galmevex.sec.delivery.DeliverySecClientFactory;
import com.galmevex.sec.omapi.SeConnection;
import com.galmevex.sec.perso.PersoStatus;
import com.galmevex.sec.utils.Hex;
import delivery.SeDeliveryServer;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSecureElementService;

/**
 * K14, the Famoco route: FamocoPerso over the device's eSE (Robolectric's OMAPI service with a simulated issuer
 * security domain that installs what INSTALL names) and the delivery server stand-in, which hands out the script
 * of the service asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamocoPersoTest {
    private static final String ISD = "A000000151000000";
    private static final String PLATFORM_APPLET = "A00000061702000900010101";
    private static final byte[] CIN = Hex.decodeHex("00029B00000001");

    private SeDeliveryServer server;

    /** The eSE's issuer security domain: INSTALL [for install and make selectable] adds the application named. */
    private static final class SimulatedIsd extends ShadowSecureElementService.MockApplet {
        SimulatedIsd() {
            super("eSE", Hex.decodeHex(ISD));
            setSelectResponse(new byte[] {(byte) 0x90, 0x00});
        }

        @Override
        public byte[] processRequestApdu(byte[] apdu) {
            if ((apdu[1] & 0xFF) != 0xE6 || apdu[2] != 0x0C) {
                return new byte[] {0x6D, 0x00};
            }
            int at = 5 + 1 + apdu[5]; // past the load file AID
            at += 1 + apdu[at]; // past the module AID
            ShadowSecureElementService.MockApplet installed =
                    new ShadowSecureElementService.MockApplet("eSE", Arrays.copyOfRange(apdu, at + 1, at + 1 + apdu[at]));
            installed.setSelectResponse(new byte[] {0x6F, 0x00, (byte) 0x90, 0x00});
            ShadowSecureElementService.addMockApplet(installed);
            return new byte[] {(byte) 0x90, 0x00};
        }
    }

    @Before
    public void startServerAndEse() throws Exception {
        server = new SeDeliveryServer();
        ShadowSecureElementService.addMockApplet(new SimulatedIsd());
    }

    @After
    public void stop() {
        server.close();
        ShadowSecureElementService.reset();
    }

    private static String install(String aid) {
        String data = "0C" + PLATFORM_APPLET.substring(0, 22) + "00" + "0C" + PLATFORM_APPLET.substring(0, 22) + "01"
                + String.format("%02X", aid.length() / 2) + aid + "0100" + "0200C9" + "00";
        return "80E60C00" + String.format("%02X", data.length() / 2) + data + "00";
    }

    /** Personalizes as the kernel's SE adapter does, off the main thread, whose looper delivers the OMAPI binding. */
    private List<PersoStatus> personalize(String serviceId) throws Exception {
        FamocoPerso perso = new FamocoPerso(new FamocoPerso.Config("compass", serviceId, CIN));
        FamocoEseDevice device = new FamocoEseDevice(SeConnection.Companion.getImplementation(ApplicationProvider.getApplicationContext()));
        FamocoPerso.Parameters parameters = new FamocoPerso.Parameters(device,
                DeliverySecClientFactory.getClientWithBaseUrl(server.url()), ClientInfo.defaultClientInfo());
        FutureTask<List<PersoStatus>> run = new FutureTask<>((Callable<List<PersoStatus>>)
                () -> perso.personalize(parameters, null).toList().blockingGet());
        new Thread(run).start();
        while (!run.isDone()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return run.get();
    }

    @Test
    public void theServersScriptInstallsThePlatformAppletAndTheDeviceThenCountsAsPersonalized() throws Exception {
        server.addService("compass", "perso", List.of("00A4040008" + ISD), List.of(install(PLATFORM_APPLET)));
        assertEquals(List.of(PersoStatus.Succeeded.INSTANCE), personalize("perso"));
        SeDeliveryServer.Session session = server.sessions.values().iterator().next();
        assertEquals(List.of("9000", "9000"), session.responses);
        assertEquals(Hex.encodeHex(CIN), session.cin);

        // A second run finds the platform applet and asks the server for nothing.
        assertEquals(List.of(PersoStatus.Succeeded.INSTANCE), personalize("perso"));
        assertEquals(1, server.sessions.size());
    }

    @Test
    public void aCommandTheEseRefusesEndsTheDeliveryAsFailed() throws Exception {
        server.addService("compass", "perso", List.of("00A4040008" + ISD, "80F2800000"));
        List<PersoStatus> statuses = personalize("perso");
        PersoStatus.Failed failed = (PersoStatus.Failed) statuses.get(0);
        assertEquals("DeliveryFailed", String.valueOf(failed.getType()));
        assertTrue(failed.getError().getMessage(), failed.getError().getMessage().contains("last 6D00"));
    }
}
