package core;

/** Body of the profile screens' requests, as UserProfileBase builds it from the form. */
public class ApiRequest extends common.UserData {
    /** The user name typed on the create screen, checked for availability (UNCHECK). */
    public String userNameInput;
}
