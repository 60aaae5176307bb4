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
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100).putExtra("plugged", 1);
        activity.getApplicationContext().sendStickyBroadcast(battery);

        BatteryInfoHelper.batteryReceiver.onReceive(activity, battery);
        Intent update = shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .filter(i -> BatteryInfoHelper.batteryUpdateAction.equals(i.getAction())).findFirst().get();
        assertEquals("45", update.getStringExtra("batteryState"));
        assertTrue(update.getBooleanExtra("batteryChargeStatus", false));

        String header = new BatteryInfoHelper().buildPayload(activity, null);
        JSONObject json = new JSONObject(header.substring("\"header\":".length()));
        assertEquals("1,45", json.getString("battery"));
        assertEquals("XipPOSApp", json.getJSONObject("client").getString("clientId"));
    }
}
