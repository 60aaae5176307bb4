/*
 * Turns off the platform's automatic force-dark rendering for the one view it is given.
 */
package common

import android.view.View

internal object ForceDarkHelper {
    fun disallowForceDark(view: View) {
        view.setForceDarkAllowed(false)
    }

}
