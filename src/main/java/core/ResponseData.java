package core;

import java.io.Serializable;

/**
 * Body of a user-management reply: the status "code|message" and, depending on the action, the
 * logged-in user (MLWP), the user levels (GUL), the users (GAUL) or one user's details (GAUD).
 */
public class ResponseData implements Serializable {
    /** Status of the request as "code|message"; "0000" is success. */
    public String statusMessage;
    public String message;

    // MLWP: the user who logged in.
    public String firstName;
    public String lastName;
    public String userName;
    public String userLevel;
    public String token;
    public UserGroup[] groups;

    // GUL: the levels a user can have.
    public UserLevel[] levels;

    // GAUL: users of the wallet, as the list screens read them.
    public UserData[] data;
    public WalletUser[] users;

    // GAUD: one user's details.
    public String mobile;
    public String employeeId;
    public String email;
    public String profileImage;
    public String level;
    public String reportingHead;
    public String reportingTo;

    /** A group of users and the XLAs it may open. */
    public static class UserGroup implements Serializable {
        public AppPermission[] permissions;
    }
}
