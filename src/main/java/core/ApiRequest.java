package core;

/**
 * Body of the profile screens' requests, as UserProfileBase builds it from the form (the typed
 * user name goes in userName, which the create and edit screens and the server read).
 */
public class ApiRequest extends common.UserData {
}
