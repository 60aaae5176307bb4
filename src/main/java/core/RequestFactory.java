package core;

import android.content.Context;

import o.AppPreferences;

/** Builds the parts of a user-management request. */
public class RequestFactory {

    /** The header: the logged-in user, the session's token and id, and this device's id. */
    public static common.ServiceInfo createHeader(Context context) {
        common.ServiceInfo header = new common.ServiceInfo();
        header.userName = UserSession.getUserName();
        header.token = UserSession.getToken();
        header.sessionId = UserSession.getSessionId();
        header.deviceId = new AppPreferences(context).prefs.getString("imei", "");
        return header;
    }

    /**
     * A body for the login screen's requests, carrying the credentials the screen entered into the
     * session (the login request sends no other password).
     */
    public static RequestBody createBody(Context context) {
        RequestBody body = new RequestBody();
        body.sessionUserName = UserSession.getUserName();
        body.sessionPassword = UserSession.getPassword();
        return body;
    }

    /** An empty body for the profile screens' requests. */
    public static ApiRequest createRequest(Context context) {
        return new ApiRequest();
    }
}
