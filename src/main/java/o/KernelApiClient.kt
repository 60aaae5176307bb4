package o

/** The kernel service's name for the card screen's intents. */
typealias KernelApiClient = router.CardIntentFactory
