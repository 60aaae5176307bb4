package o

/** The card use cases of the integrated SDK screen, on the card its scanner reaches; the bridge's calls run on them. */
object CardUseCaseFactoryHolder {
    lateinit var instance: CardUseCaseFactory
}
