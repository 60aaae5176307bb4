/*
 * Robolectric tests for two device-status paths. The first feeds an ACTION_BATTERY_CHANGED intent
 * to BatteryInfoHelper's receiver, finds the local update broadcast it sends among the
 * application's recorded broadcasts, and parses the JSON header that buildPayload produces. The
 * second writes a minimal XLA into the files directory, starts DashboardActivity on it, and checks
 * the alert dialog that is left showing.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P20 device status: the battery receiver's local broadcast and the request header it feeds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DeviceStatusTest {

    @Test
    public void batteryBroadcastIsPassedOnAndHeaderCarriesPowerState() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These extras are traced through both checks: level 45 becomes the update's battery state
        // "45", plugged 1 makes the charging flag true, and the header joins plug and level as
        // "1,45".
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100).putExtra("plugged", 1);
        // Sending it sticky means a later registration for ACTION_BATTERY_CHANGED can still get
        // this intent back, even though the receiver is also called directly below.
        activity.getApplicationContext().sendStickyBroadcast(battery);

        // The receiver is called directly instead of waiting for delivery. If no broadcast carries
        // the helper's update action, findFirst().get() throws and the test fails.
        BatteryInfoHelper.batteryReceiver.onReceive(activity, battery);
        Intent update = shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .filter(i -> BatteryInfoHelper.batteryUpdateAction.equals(i.getAction())).findFirst().get();
        assertEquals("45", update.getStringExtra("batteryState"));
        assertTrue(update.getBooleanExtra("batteryChargeStatus", false));

        String header = new BatteryInfoHelper().buildPayload(activity, null);
        // The payload begins with the "header": key, so cutting that key's length off leaves a
        // JSON object that JSONObject can parse.
        JSONObject json = new JSONObject(header.substring("\"header\":".length()));
        assertEquals("1,45", json.getString("battery"));
        assertEquals("XipPOSApp", json.getJSONObject("client").getString("clientId"));
    }

    @Test
    @Config(application = common.XipPosApplication.class)
    public void screenHostAsksForNfcWhenTheDeviceHasNone() throws Exception {
        // The activity is only built, not set up, because it only lends its files directory.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        String script = "function main() end\n";
        // The XLA has metadata naming main as its entry, an empty strings table, a script section
        // whose size line is the script length plus 5, one type-1 screen named Home, and a CRC
        // section.
        String xla = "[XLAmeta] size=0 Buff=<XLAmeta><entry><mainScript>main</mainScript></entry>"
                + "<device><primary>p</primary><secondary>s</secondary></device></XLAmeta>\n"
                + "[strings] size=0 Buff=<strings/>\n"
                + "[LUAScript]\nsize=" + (script.length() + 5) + "\nBuff=" + script
                + "[Home] screenType=1 size=0 Buff=<screen><screenName name=\"Home\"/></screen>\n[CRC] Buff=0\n";
        java.io.File dir = new java.io.File(context.getFilesDir(), "xlas");
        dir.mkdirs();
        java.nio.file.Files.write(new java.io.File(dir, "Nfc.xla").toPath(), xla.getBytes("UTF-8"));

        // The "xla" extra names the file without its .xla extension.
        Robolectric.buildActivity(DashboardActivity.class, new Intent().putExtra("xla", "Nfc")).setup();
        // getLatestAlertDialog returns the last alert dialog created, so the title check is about
        // the dialog raised while this activity started.
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("NFC is turned off", shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.isShowing());
    }
}
