/*
 * Builds an SKMS job-execution command from an Answer's serviceId and functionId, and sends it
 * over the connection given at construction.
 */
package com.galmevex.sec.samsung

import o.BiConsumer
import io.reactivex.rxjava3.functions.Function
import o.isPhone

/**
 * Connects to the SKMS server sending appropriate parameters for add rule
 */
class AddRuleCommand(private val connection: SkmsConnection) : Function<Answer, BiConsumer<out String>> {
    override fun apply(answer: Answer): BiConsumer<out String> = answer.run {
        // RuleAdditionNoOp is passed to HWType, and its accept ignores every string it receives.
        connection.sendCommand(
                SKMSCommands.JobExecution.value, serviceId, functionId).HWType(
                RuleAdditionNoOp, isPhone.RemoteActionCompatParcelizer(), isPhone.values_3, isPhone.values_3)
    }
}
