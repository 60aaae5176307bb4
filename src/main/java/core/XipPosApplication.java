package core;

import java.util.ArrayList;

/**
 * The point of sale's Application under the name the user-management screens use (see o.XipApp):
 * the login state, the user levels and the profile photo being edited.
 */
public class XipPosApplication extends common.AppConfiguration {
    private static boolean sessionActive;

    public boolean loggedIn;
    public boolean isLoggedIn;
    public boolean isSuperUser;

    /** The user levels in rank order as the profile screens list them. */
    public ArrayList<UserLevel> levelList;
    /** The logged-in user as one of the wallet's users (their level id), or null until known. */
    public WalletUser loggedInUser;
    /** The profile photo picked on the profile screen (Base64), and whether it changed. */
    public boolean imageUpdated;
    public String profileImagePath = "";

    /**
     * The user levels in order (UserLevel objects, read as LevelItem by the edit screen, which is
     * why the list is not typed).
     */
    @SuppressWarnings("rawtypes")
    public ArrayList userLevels;

    public static XipPosApplication getInstance() {
        return (XipPosApplication) o.XipApp.getInstance();
    }

    /** The logged-in user's profile, or null before the application started or anyone logged in. */
    static UserProfile currentProfile() {
        o.XipApp app = o.XipApp.getInstance();
        return app == null ? null : app.userProfile;
    }

    /** True once the device configuration has been loaded from the XMS server (o.SettingsSync). */
    public boolean isSettingsLoaded(android.content.Context context) {
        return !new AppPreferences(context).prefs.getString("cfgChk", "").isEmpty();
    }

    /**
     * Keeps the user who logged in as the profile screens read them: their user name and level,
     * with the id of that level among the levels the login fetched (GUL).
     */
    public void setLoggedInUser(UserProfile profile, java.util.List<UserLevel> levels) {
        WalletUser user = new WalletUser();
        user.userName = profile.userName;
        user.firstName = profile.displayName;
        user.levelName = profile.userLevel;
        for (UserLevel level : levels) {
            if (level.levelName != null && level.levelName.equals(profile.userLevel)) {
                user.levelId = level.levelId;
            }
        }
        loggedInUser = user;
    }

    public static void setSessionActive(boolean active) {
        sessionActive = active;
    }

    /** True while the merchant dashboard is the screen in front; cleared when it opens another. */
    public static boolean dashboardActive;
    /** A large screen (600 dp and wider) of a tablet terminal. */
    public static final boolean isTablet =
            android.content.res.Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    /** The title the XLA opened from a home tile is shown under. */
    public String screenTitle;
    /** The titles of the inner home screens opened so far, the last one shown in the toolbar. */
    public ArrayList<String> backStack = new ArrayList<>();
    /** The home XLA the inner home screens' Home item opens, or null for the default one. */
    public String homeXlaName;

    public static void setDashboardActive(boolean active) {
        dashboardActive = active;
    }

    public void setScreenTitle(String title) {
        screenTitle = title;
    }
}
