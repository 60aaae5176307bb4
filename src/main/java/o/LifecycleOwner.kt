package o

import androidx.lifecycle.Lifecycle

/**
 * Provides access to a [Lifecycle].
 */
interface LifecycleOwner {
    /**
     * Returns the Lifecycle of the provider.
     *
     * @return The lifecycle of the provider.
     */
    val lifecycle: Lifecycle
}
