package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * P12: a deep link (data= "deviceId^expiry^-^xla^method^param") opens the XLA host on the link's
 * XLA function when it is for this device and not expired; an expired link is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class DeepLinkTest {

    @Before
    public void setUp() {
        new AppPreferences(ApplicationProvider.getApplicationContext()).prefs.edit().putString("plainID", "DEV12345").commit();
    }

    private static Intent link(long expiry) {
        String payload = Base64.encodeToString(("DEV12345^" + expiry + "^-^Pay^onLink^42").getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pos.example/link?data=" + payload));
        intent.setClass(ApplicationProvider.getApplicationContext(), DashboardActivity.class);
        return intent;
    }

    @Test
    public void validLinkOpensTheLinkedXlaFunction() {
        DashboardActivity host = Robolectric.buildActivity(DashboardActivity.class, link(System.currentTimeMillis() / 1000 + 3600)).create().get();

        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("Pay", next.getStringExtra("xlaName"));
        assertEquals("onLink", next.getStringExtra("methodName"));
        assertEquals("42", next.getStringExtra("link_param"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void expiredLinkIsRefused() {
        Robolectric.buildActivity(DashboardActivity.class, link(System.currentTimeMillis() / 1000 - 3600)).create();

        assertEquals("The link has been expired",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
