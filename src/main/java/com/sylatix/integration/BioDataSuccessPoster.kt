/*
 * Each call reads holder.bioData at that moment, wraps it in ProcessEvent.Success and then an
 * Event, and posts it to captureLiveData.
 */
package com.sylatix.integration

import com.sylatix.utils_data.ProcessEvent
import com.sylatix.utils_ui.reactive.Event

@Suppress("FunctionName")
class BioDataSuccessPoster(val holder: IntegrationViewModel) : () -> Unit {
    override fun invoke() {
        holder.captureLiveData.value = holder.bioData
            .let { ProcessEvent.Success(it) }
            .let(::Event)
    }
}
