package common;

import java.util.Arrays;
import java.util.HashMap;

/**
 * toString prints every field except extras, with password masked. permissionForXlas goes through Arrays.toString, so
 * its elements appear, and a null array prints null.
 */
public class UserProfile {
    public String email;
    public String empId;
    public HashMap<String, String> extras;
    public String mobile;
    public String name;
    public XlaPermission[] permissionForXlas;
    public String photo;
    private String password;
    public String reportingToId;
    public String userLevelId;
    public String userLevelName;
    public String userName;

    @Override
    public String toString() {
        return "UserProfile{name='" + this.name + '\'' + ", userName='" + this.userName + '\'' + ", mobile='" + this.mobile + '\'' + ", email='" + this.email + '\'' + ", empId='" + this.empId + '\'' + ", reportingToID='" + this.reportingToId + '\'' + ", userLevelName='" + this.userLevelName + '\'' + ", userLevelID='" + this.userLevelId + '\'' + ", photo='" + this.photo + '\'' + ", password='" + (this.password == null ? null : "****") + '\'' + ", permissionForXlas=" + Arrays.toString(this.permissionForXlas) + '}';
    }
}
