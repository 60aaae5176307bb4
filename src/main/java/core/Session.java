package core;

/** The logged-in user's session, under the name the password and profile screens use. */
public class Session extends UserSession {
}
