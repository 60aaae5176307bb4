/*
 * Runs a suspending block and reports exactly one final result to onResult. A failed run is
 * reported at once. A successful run waits a strategy-based delay and runs again until the retry
 * budget is spent, so the block runs at most maxRetries + 1 times. The numberOfRetry counter is
 * never reset here, so later calls on the same instance share the budget that is left.
 */
package o

import com.sylatix.compass.data.utils.RetryStrategy
import com.sylatix.compass.data.utils.RetryStrategy.CONSTANT
import com.sylatix.compass.data.utils.RetryStrategy.CUSTOM_INTERVAL
import com.sylatix.compass.data.utils.RetryStrategy.EXPONENTIAL
import com.sylatix.compass.data.utils.RetryStrategy.LINEAR
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.delay

class RetryOperation<T>(
    retries: Int,
    private val initialInterval: Long,
    private val timeUnit: TimeUnit,
    customInterval: List<Int>,
    private val retryStrategy: RetryStrategy,
) {
    var numberOfRetry: Int = 0
    private var maxRetries: Int = retries
    private var intervalValues: List<Int> = customInterval

    init {
        // The budget becomes one retry per listed interval, which keeps the index in computeDelay
        // within the list.
        if (retryStrategy == CUSTOM_INTERVAL) maxRetries = intervalValues.size
    }

    suspend fun runWithRetry(
        block: suspend RetryOperation<T>.() -> AttemptResult<T>,
        onResult: (AttemptResult<T>) -> Unit,
    ) {
        val result = block()
        if (!result.succeeded) onResult(result)
        else if (shouldRetry()) runWithRetry(block, onResult)
        else onResult(result)
    }

    private suspend fun shouldRetry(): Boolean {
        // The post-increment means computeDelay sees counts 1 through maxRetries, while the log
        // shows the count before the increment.
        return if (numberOfRetry++ < maxRetries) {
            val timeToWaitMs = computeDelay()
            Logger.log(TAG, "Retry Count: ${numberOfRetry - 1} delay:$timeToWaitMs")
            delay(timeToWaitMs)
            true
        } else false
    }

    private fun computeDelay(): Long {
        val multiplier = numberOfRetry
        var delay = initialInterval.let { timeUnit.toMillis(it) }
        when (retryStrategy) {
            CONSTANT -> {
                // fixed amount of wait
            }

            LINEAR -> {
                // linearly increasing wait time
                delay *= multiplier
            }

            EXPONENTIAL -> {
                // increases exponentially
                delay = (2.0.pow(multiplier) * delay).toLong()
            }
            CUSTOM_INTERVAL -> {
                // With intervals [1, 5] in seconds, the first retry waits 1000 ms and the second
                // waits 5000 ms.
                delay = timeUnit.toMillis(intervalValues[multiplier - 1].toLong())
            }
        }
        return delay
    }

    companion object {
        private const val TAG = "RetryOperation"
    }
}
