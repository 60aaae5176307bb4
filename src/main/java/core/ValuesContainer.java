package core;

/**
 * The user-management actions that the list and password screens send (their action codes).
 */
public class ValuesContainer {
    public static final String CHANGE_PASSWORD = "CPPU";
    public static final String ALL_USERS = "GAUL";
}
