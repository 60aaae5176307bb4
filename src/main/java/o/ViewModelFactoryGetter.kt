package o

/**
 * Reads the owner's default factory on every call rather than caching it.
 */
internal class ViewModelFactoryGetter(
    private val owner: GroupTypeHolder,
) : Function0<ModelProvider.Factory> {
    override fun invoke(): ModelProvider.Factory = owner.defaultViewModelProviderFactory
}
