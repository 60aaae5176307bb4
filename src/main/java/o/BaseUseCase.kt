package o

/** The base of the card use cases: the card ([cardRepository]) and the kernel's stored data. */
abstract class BaseUseCase(
    protected val cardRepository: CardRepository,
    protected val dataSourceProvider: DataSourceProvider
) {
    /** A step of the use case, in the kernel's log. */
    protected fun log(tag: String, message: String) = Logger.info(tag, message)
}
