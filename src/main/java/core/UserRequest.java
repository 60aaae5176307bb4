package core;

import java.io.Serializable;

/**
 * Body of a user-management request. The screens fill the fields their action needs: the action
 * code (sent as action or requestCode), the session user, a password change, or a user's profile
 * for create (MERCU), update and delete (MERUU, actionCode "01"/"03"), reset (FAUP) and lookups.
 */
public class UserRequest extends common.RequestData implements Serializable {
    public String action;
    public String requestCode;
    public String actionCode;
    public String userType;
    public String userId;
    public String token;
    public String oldPassword;
    public String newPassword;
    public String lastName;
    public String mobile;
    public String email;
    public String employeeId;
    public String levelId;
    public String userLevelId;
    public String profileImage;
}
