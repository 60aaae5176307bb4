package o

import java.util.concurrent.TimeUnit

/**
 * Convenience class for a timeout of 0 [TimeUnit.MILLISECONDS].
 */
public class ZeroTimeout : Timeout(0, TimeUnit.MILLISECONDS)
