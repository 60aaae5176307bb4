/*
 * Reports whether the currently active network is metered by asking ConnectivityManager.
 */
package o;

import android.net.ConnectivityManager;

public final class NetworkMeteredChecker {
    public static boolean isMetered(ConnectivityManager connectivityManager) {
        return connectivityManager.isActiveNetworkMetered();
    }
}
