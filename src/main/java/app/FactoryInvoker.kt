package app

// Forwards each call to the wrapped factory.
class FactoryInvoker(private val factory: ValueFactory) : ValueFactory {
    /**
     * Returns the wrapped result unchanged, null included; exceptions propagate.
     */
    override fun invoke(): Any? = factory.invoke()
}
