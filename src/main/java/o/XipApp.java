package o;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the point of sale's Application. Both programs of this APK run in one Application
 * instance, and the point-of-sale files reach it under several names (XipApp, PosApplication,
 * MainApplication, XipPosApplication): those classes form one chain, each adding what its callers
 * read, and o.BaseApplication (the kernel's Application) extends the last of them.
 */
public class XipApp extends Application {
    private static XipApp instance;

    /** The logged-in point-of-sale user, or null. */
    public core.UserProfile userProfile;

    /** The menu icons of the XLAs (Base64 images), null until filled, and their titles (none yet: the name shows), by XLA name. */
    public HashMap<String, String> icons;
    public HashMap<String, String> labels = new HashMap<>();

    /** The offer links the dashboard picks its footer hint from, and the one it shows. */
    public ArrayList<app.NotificationLink> offerHints;
    public app.NotificationLink currentOfferHint;

    /** The BKS key stores of the server and peer-to-peer connections, loaded once by the screen host. */
    public static KeyStore keyStore;
    public static KeyStore p2pKeyStore;
    /** Set for a start from the splash screen: the host's first resume then skips its sync. */
    public static boolean splashPending;
    /** True while an XLA screen host is up; dashboardLoaded once its dashboard XLA has started. */
    public static boolean screenActive;
    public static boolean dashboardLoaded;
    /**
     * True while the XLA of the host has run its start-up script (PosApplication.isXlaStarted);
     * the host clears it before it loads another XLA, whose start-up then runs.
     */
    public static boolean reloadScreen;
    private static Intent launchIntent;
    private static boolean foreground;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApiConfig.load(this);
        // The built-in screens that XLA menus can list (P10).
        common.WidgetRegistry.loadWidgets(this, "native_widgets.json");
    }

    /** The intent that started the app from outside, kept until the screen host has handled it. */
    public static Intent getLaunchIntent() {
        return launchIntent;
    }

    public static void setLaunchIntent(Intent intent) {
        launchIntent = intent;
    }

    /** Whether a screen of the app is in the foreground. */
    public static void setForeground(boolean value) {
        foreground = value;
    }

    public static XipApp getInstance() {
        return instance;
    }

    /** The XLA titles by XLA name (an empty map until they are filled). */
    public HashMap<String, String> getLabels(Context context) {
        return labels == null ? new HashMap<>() : labels;
    }
}
