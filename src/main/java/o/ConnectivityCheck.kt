/*
 * Answers NetworkMonitor's availability query by fetching the system ConnectivityManager and
 * checking the capabilities of the currently active network.
 */
package o

import android.content.Context
import android.net.ConnectivityManager

class ConnectivityCheck(private val context: Context) : NetworkMonitor {

    override fun isNetworkAvailable(): Boolean {
        val connectivityService = context.getSystemService("connectivity") as ConnectivityManager
        // With no active network getNetworkCapabilities yields null, and the null check below then
        // reports false instead of throwing.
        val networkCapabilities = connectivityService.getNetworkCapabilities(connectivityService.getActiveNetwork())
        // 12: internet capability, 16: validated
        return networkCapabilities != null && networkCapabilities.hasCapability(12) && networkCapabilities.hasCapability(16)
    }
}
