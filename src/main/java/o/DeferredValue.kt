package o

/**
 * A [Deferred] whose [Content] comes from a [Provider] made by a [ProviderFactory];
 * a nested [Deferred] is resolved to its content.
 */
class DeferredValue(
    factory: ProviderFactory,
    getScope: () -> Content
) : Deferred() {

    /**
     * A nested Deferred is resolved inside the provider, so compute returns its content.
     */
    private val provider: Provider<Content> = factory.createProvider {
        val value = getScope()
        if (value is Deferred) value.resolve() else value
    }

    /**
     * Uses ProviderFactories.DEFAULT.
     */
    constructor(getScope: () -> Content) : this(ProviderFactories.DEFAULT, getScope)

    override fun compute(): Content = provider.invoke()
}
