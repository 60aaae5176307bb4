package o

import com.sylatix.compass.kernel.core.qrCrypto.InvalidBioTokenException
import java.util.concurrent.atomic.AtomicReference

interface AgentRunner {

    /**
     * Runs the agent with the given name.
     *
     * @param agentName The name of agent to run.
     * @param shouldRefreshCache Should refresh the cache for this call.
     */
    @Throws(InvalidBioTokenException::class)
    fun runAgent(agentName: String, shouldRefreshCache: Boolean): AgentResponse

    /**
     * Runs the agent with the given name, passing it the given data.
     *
     * @param agentName The Agent name.
     * @param agentData The data to pass to the agent
     * @param shouldRefreshCache Should refresh the cache for this call.
     */
    @Throws(InvalidBioTokenException::class)
    fun runAgentWithData(agentName: String, agentData: ByteArray, shouldRefreshCache: Boolean): AgentResponse

    /**
     * Reports a cancellation as a status event to the sink held in the reference.
     */
    class StatusPost(
        val onTransactionCancellation: TransactionCancellation,
        val shouldAbortBeforeTransaction: AtomicReference<*>
    ) : Runnable {

        override fun run() {
            val name = this.onTransactionCancellation
            // The reference is read when run() executes, so the sink set last before that receives
            // the event. An empty reference, or one holding something other than an EventSink,
            // throws.
            val type = shouldAbortBeforeTransaction.get() as EventSink
            // Status code 0 carries the cancellation.
            type.emit(StatusEvent(0, name))
        }
    }
}
