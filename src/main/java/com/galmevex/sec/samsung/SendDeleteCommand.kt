package com.galmevex.sec.samsung

import o.BiConsumer
import io.reactivex.rxjava3.functions.Function

/**
 * Connects to the SKMS server sending appropriate parameters for SD deletion
 */
class SendDeleteCommand(private val connection: SkmsConnection) : Function<Answer, BiConsumer<out String>> {
    /**
     * Sends a JobExecution command with this answer's serviceId and functionId and returns the
     * send result unchanged.
     */
    override fun apply(answer: Answer): BiConsumer<out String> = answer.run {
        BiConsumer { observer -> connection.sendCommand(SKMSCommands.JobExecution.value, serviceId, functionId).subscribe(observer) }
    }
}
