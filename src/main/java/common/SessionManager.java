package common;

import core.Session;

/**
 * The session as the edit screen checks it before loading a profile (the create screen checks the
 * same through Session): getUserLevels is the session's token, getReportingHeads the logged-in
 * user's id; both are empty until a login succeeded, and the edit screen then loads nothing.
 */
public final class SessionManager {

    private SessionManager() {
    }

    public static String getUserLevels() {
        return Session.getToken();
    }

    public static String getReportingHeads() {
        return Session.getUserId();
    }
}
