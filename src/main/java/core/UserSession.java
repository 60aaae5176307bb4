package core;

/**
 * The logged-in user's session: the credentials the login screen entered, and the token and
 * session id of the login reply (kept on the user profile the application holds). In this
 * program a user's id is the user name they log in with.
 */
public class UserSession {
    private static String userName = "";
    private static String password = "";

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String name) {
        userName = name == null ? "" : name;
    }

    public static String getPassword() {
        return password;
    }

    public static void setPassword(String pwd) {
        password = pwd == null ? "" : pwd;
    }

    public static String getUserId() {
        return userName;
    }

    /** The login reply's token, or "" before a login succeeded. */
    public static String getToken() {
        UserProfile profile = XipPosApplication.currentProfile();
        return profile == null || profile.token == null ? "" : profile.token;
    }

    /** The login reply's session id, or "" before a login succeeded. */
    public static String getSessionId() {
        UserProfile profile = XipPosApplication.currentProfile();
        return profile == null || profile.sessionId == null ? "" : profile.sessionId;
    }

}
