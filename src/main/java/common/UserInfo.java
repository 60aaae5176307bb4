package common;

/** A newly created user as the success screen shows it. */
public class UserInfo {
    public String name;
    public String userName;
    public String phone;
    public String userLevel;
    public String reportingTo;
    public String empId;
    public String email;
    public String photo;
}
