/*
 * Stand-in for the protection runtime's ClassDecoder (not in the tree, served by no registry): load(...) gives the
 * class that o.KernelApplication.shouldSkipStartup then calls reflectively. The runtime's classes and its encoded
 * names are not here; this decodes nothing and holds no names: for any arguments it gives RuntimeChecks, the
 * stand-in for the runtime's checks, whose answer lets start-up go on.
 */
package o;

public final class ClassDecoder {

    private ClassDecoder() {
    }

    public static Object load(int a, char b, int c) {
        return RuntimeChecks.class;
    }
}
