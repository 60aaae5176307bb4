/*
 * Links a saved-state registry to the handles held by a view model. performRestore takes this
 * provider's bundle from the registry once and merges it over any earlier restored state.
 * saveState writes that state and adds each handle's non-empty bundle under its key.
 */
package o

import android.os.Bundle

class SavedStateHandlesController(
    private val savedStateRegistry: StateRegistry,
    viewModelStoreOwner: StoreOwner
) : StateRegistry.StateProvider {
    private val handlesProvider = lazy { HandlesViewModelProvider.getViewModel(viewModelStoreOwner) }
    var restoredState: Bundle? = null
        private set

    private var consumed = false

    override fun saveState(): Bundle {
        val bundle = Bundle()
        restoredState?.let { bundle.putAll(it) }
        handlesProvider.value.handles.forEach { (key, value) ->
            val bundle1 = value.stateProvider.saveState()
            if(bundle1 != Bundle.EMPTY) {
                bundle.putBundle(key, bundle1)
            }
        }
        // Clearing consumed lets the next performRestore read the registry again.
        consumed = false
        return bundle
    }

    fun performRestore() {
        if (!this.consumed) {
            val bundle = savedStateRegistry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider")
            val bundle2 = Bundle()
            restoredState?.apply { bundle2.putAll(this) }
            if(bundle != null) {
                bundle2.putAll(bundle)
            }
            this.restoredState = bundle2
            this.consumed = true
            // Reading value forces the lazy view model to be created.
            handlesProvider.value
        }
    }
}
