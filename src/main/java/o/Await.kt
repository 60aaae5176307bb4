package o

/** The bio token's two parts that share one cipher: its encoder and its parser (AppComponent). */
class Await(
    private val pendingResultListener: PendingResultListener,
    private val releasable: Releasable
)
