/*
 * Sends the JobExecution command with the answer's serviceId and functionId over the
 * SkmsConnection. It then maps the reply with CreateSdResponseMapper, which pairs it with the
 * stored CPLC and the answer's requestId.
 */
package com.galmevex.sec.samsung

import java.util.Objects
import o.BiConsumer
import io.reactivex.rxjava3.functions.Function
import o.decodeUrlSafe
import o.getApplicationLabelAndIcon
import o.values

internal class CreateSdMapper(
        private val connection: SkmsConnection,
        private val cplc: String
) : Function<Answer, BiConsumer<out SdCreationAnswer>> {
    override fun apply(answer: Answer): BiConsumer<out SdCreationAnswer> {
        val response = connection.sendCommand(SKMSCommands.JobExecution.value, answer.serviceId, answer.functionId)
        val mapper: Function<String, SdCreationAnswer> = CreateSdResponseMapper(cplc, answer)
        // Throws a NullPointerException with "mapper is null" if the mapper is missing; the mapper
        // is built on the line above, so it is never null here.
        Objects.requireNonNull(mapper, "mapper is null")
        val mapped: decodeUrlSafe<SdCreationAnswer> = getApplicationLabelAndIcon(response, mapper)
        // Pass the mapped result through the installed hook, if any
        val hook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        return if (hook != null) values.valueOf.values(hook, mapped) as decodeUrlSafe<SdCreationAnswer> else mapped
    }
}
