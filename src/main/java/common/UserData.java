package common;

/** Body of the edit screen's requests (update, delete, reset), under the name that screen uses. */
public class UserData extends core.UserRequest {
}
