package core;

/** Body of the profile screens' requests, as UserProfileBase builds it from the form. */
public class ApiRequest extends common.UserData {
}
