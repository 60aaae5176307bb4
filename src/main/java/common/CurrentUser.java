package common;

/** The logged-in user's session, as the user list reads it (see core.UserSession). */
public class CurrentUser extends core.UserSession {
}
