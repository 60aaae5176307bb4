package o

import java.util.concurrent.TimeUnit

/**
 * A DelayPolicy fixed at zero milliseconds, set entirely through the superclass constructor.
 */
class NoDelayPolicy : DelayPolicy(0, TimeUnit.MILLISECONDS) {
}
