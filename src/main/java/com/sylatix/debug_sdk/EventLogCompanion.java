/*
 * Returns the shared EventLog serializer singleton for kotlinx.serialization.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.EventLog;

import kotlinx.serialization.KSerializer;

public final class EventLogCompanion {
    public final KSerializer<EventLog> serializer() {
        return EventLogSerializer.INSTANCE;
    }
}
