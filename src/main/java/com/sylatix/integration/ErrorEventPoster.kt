/*
 * Any Throwable is wrapped in ProcessEvent.Error inside an Event and replaces the current value of
 * holder.captureLiveData.
 */
package com.sylatix.integration

import com.sylatix.utils_data.ProcessEvent
import com.sylatix.utils_ui.reactive.Event

@Suppress("FunctionName")
class ErrorEventPoster(val holder: IntegrationViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        holder.captureLiveData.value = Event(ProcessEvent.Error(e))
    }
}
