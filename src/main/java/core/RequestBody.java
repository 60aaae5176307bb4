package core;

/** Body of the login screen's requests: login (MLWP), forced password change (CPPU), levels (GUL). */
public class RequestBody extends UserRequest {
    public String sessionUserName;
    public String sessionPassword;
}
