package common;

/** One XLA a user profile may open (UserProfile.permissionForXlas). */
public class XlaPermission {
}
