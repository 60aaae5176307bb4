/*
 * Passes each received strict-mode event unchanged to the wrapped delegate's
 * RemoteActionCompatParcelizer method.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode

private class StrictModeDelegate(private val delegate: FragmentStrictMode.RemoteActionCompatParcelizer) : StrictModeListener {
    
	override fun onEvent(state: StrictModeEvent) {
        delegate.RemoteActionCompatParcelizer(state)
    }
}
