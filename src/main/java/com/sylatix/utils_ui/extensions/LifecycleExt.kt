/*
 * Shorthands that tie LiveData observation to this owner's lifecycle. The eventObserve variants
 * wrap body in EventObserver for Event-wrapped values.
 */
package com.sylatix.utils_ui.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.sylatix.utils_ui.reactive.Event
import com.sylatix.utils_ui.reactive.EventObserver

fun <T, L : LiveData<T>> LifecycleOwner.observe(liveData: L, body: (T) -> Unit) =
        liveData.observe(this, Observer(body))

fun <T, L : LiveData<Event<out T>>> LifecycleOwner.eventObserve(liveData: L, body: (T) -> Unit) =
        liveData.observe(this, EventObserver(body))

/**
 * Overload for callers that ignore the event's payload.
 */
fun <T, L : LiveData<Event<out T>>> LifecycleOwner.eventObserve(liveData: L, body: () -> Unit) =
        liveData.observe(this, EventObserver { body() })
