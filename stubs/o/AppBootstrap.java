/*
 * Stand-in for the protection runtime's AppBootstrap (not in the tree, served by no registry), which o.BaseApplication
 * installs when its base context is attached. The runtime is not here, so there is nothing to set up: install does
 * nothing, and decodes nothing.
 */
package o;

import android.content.Context;

public final class AppBootstrap {

    private AppBootstrap() {
    }

    public static void install(Context context) {
    }
}
