package o;

import android.app.Application;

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

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApiConfig.load(this);
    }

    public static XipApp getInstance() {
        return instance;
    }
}
