/*
 * Immutable major and minor pair; the shared ZERO has major 0, and every instance has minor 1.
 */
package o;

public final class Revision {
    public static final Revision ZERO = new Revision(0);
    public final int major;
    public final int minor;

    private Revision(int i) {
        this.major = i;
        this.minor = 1;
    }

    static {
        new Revision(1);
    }
}
