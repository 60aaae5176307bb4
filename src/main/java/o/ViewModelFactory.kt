package o

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel

/**
 * Factory that returns the given [viewModel] regardless of the requested class.
 *
 * @param viewModel the fully constructed [ViewModel] to return as-is.
 */
class ViewModelFactory<T : ViewModel>(private val viewModel: T) : ViewModelProvider.Factory {

    override fun <V : ViewModel> create(modelClass: Class<V>): V {

        // The unchecked cast returns the same instance for every requested class. A type mismatch
        // surfaces only where the result is used.
        @Suppress("UNCHECKED_CAST")
        return viewModel as V

    }

}
