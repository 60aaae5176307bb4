package core;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The logged-in user, as the login reply (MLWP) describes them: name, token, level, the XLAs their
 * group may open (permissions, and the permitted names derived from them) and the session id.
 */
public class UserProfile implements Serializable {
    public String displayName;
    public String userName;
    public String token;
    public String userLevel;
    public String phone;
    public String email;
    public String branch;
    public String storeCode;
    public String sessionId;
    public AppPermission[] permissions;
    public HashMap<String, String> permittedXlas;
}
