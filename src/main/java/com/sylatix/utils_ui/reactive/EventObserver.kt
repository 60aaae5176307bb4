package com.sylatix.utils_ui.reactive

import androidx.lifecycle.Observer

/**
 * An [Observer] for [Event]s, which simplifies the pattern of checking if the [Event]'s content has
 * already been handled.
 *
 * [onEventUnhandledContent] is *only* called if the [Event]s contents has not been handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {

    override fun onChanged(value: Event<T>) {
        // A null result skips the callback. This covers an event already handled and also content
        // that is itself null.
        value.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
