package common;

import java.io.Serializable;

/**
 * Header of a user-management request: who sends it (the logged-in user, the session's token and
 * session id) and from which device (the device id the XMS activation stored as "imei").
 */
public class ServiceInfo implements Serializable {
    public String userName;
    public String token;
    public String sessionId;
    public String deviceId;
}
