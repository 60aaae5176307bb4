package o

/**
 * Factory that returns the given [viewModel] regardless of the requested class.
 *
 * @param viewModel the fully constructed [BaseViewModel] to return as-is.
 */
class ViewModelFactory<T : BaseViewModel>(private val viewModel: T) : ModelProvider.Factory {

    override fun <V : BaseViewModel> create(modelClass: Class<V>): V {

        // The unchecked cast returns the same instance for every requested class. A type mismatch
        // surfaces only where the result is used.
        @Suppress("UNCHECKED_CAST")
        return viewModel as V

    }

}
