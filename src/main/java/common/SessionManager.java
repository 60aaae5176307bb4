package common;

import java.util.ArrayList;
import java.util.List;

import core.UserLevel;
import core.XipPosApplication;

/**
 * What the edit screen can reuse from the current session instead of asking the server again: the
 * user levels the profile screens loaded (XipPosApplication.levelList). Reporting heads are not
 * kept between screens, so the edit screen always fetches them (GAUL).
 */
public final class SessionManager {

    private SessionManager() {
    }

    public static List<UserLevel> getUserLevels() {
        XipPosApplication app = XipPosApplication.getInstance();
        return app == null || app.levelList == null ? new ArrayList<>() : app.levelList;
    }

    public static List<String> getReportingHeads() {
        return new ArrayList<>();
    }
}
