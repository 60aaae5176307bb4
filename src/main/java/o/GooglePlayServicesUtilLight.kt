package o

import java.util.concurrent.TimeUnit

/**
 * Passes a zero delay, in milliseconds, to DelayPolicy.
 */
class GooglePlayServicesUtilLight : DelayPolicy(0, TimeUnit.MILLISECONDS) {
}
