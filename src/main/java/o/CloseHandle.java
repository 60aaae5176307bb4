package o;

/**
 * Has no members of its own beyond its no-argument constructor.
 */
public class CloseHandle implements setSupportImageTintList {
    public CloseHandle() {
        super();
    }

}
