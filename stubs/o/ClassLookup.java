/*
 * Stand-in for the protection runtime's ClassLookup (not in the tree, served by no registry): lookup(...) gives the
 * class that o.DeviceDescription.isSupported then calls reflectively. It decodes nothing and holds no names: for
 * any arguments it gives RuntimeChecks, the stand-in for the runtime's checks.
 */
package o;

public final class ClassLookup {

    private ClassLookup() {
    }

    public static Object lookup(int a, char b, int c) {
        return RuntimeChecks.class;
    }
}
