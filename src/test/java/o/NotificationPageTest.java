/*
 * Puts a notification link with a URL on the application object, starts
 * NotificationWebViewActivity, and checks through the WebView shadow that the page's web view last
 * loaded that URL.
 */
package o;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import app.MainApplication;
import app.NotificationLink;
import app.NotificationWebViewActivity;

import androidx.test.core.app.ApplicationProvider;

import com.solsafen.xippos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** P13: the notification page shows the page of the application's notification link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class NotificationPageTest {

    @Test
    public void showsTheNotificationLinksPage() {
        MainApplication application = ApplicationProvider.getApplicationContext();
        NotificationLink link = new NotificationLink();
        link.url = "http://offers.example/today";
        // The link is set before the activity is built, because setup runs the activity's creation
        // and the load asserted below.
        application.notificationLink = link;

        NotificationWebViewActivity page = Robolectric.buildActivity(NotificationWebViewActivity.class).setup().get();

        WebView view = page.findViewById(R.id.bind_web_view);
        assertEquals("http://offers.example/today", Shadows.shadowOf(view).getLastLoadedUrl());
    }
}
