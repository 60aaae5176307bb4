package o;

import android.app.Application;
import android.content.Context;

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

    /** The menu icons of the XLAs (Base64 images) and their titles, by XLA name; null until filled. */
    public HashMap<String, String> icons;
    public HashMap<String, String> labels;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApiConfig.load(this);
    }

    public static XipApp getInstance() {
        return instance;
    }

    /** The XLA titles by XLA name (an empty map until they are filled). */
    public HashMap<String, String> getLabels(Context context) {
        return labels == null ? new HashMap<>() : labels;
    }
}
