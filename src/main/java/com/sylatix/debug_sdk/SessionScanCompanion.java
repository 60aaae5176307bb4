/*
 * Returns the shared SessionScan serializer instance for use with kotlinx.serialization formats.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.session.SessionScan;

import kotlinx.serialization.KSerializer;

public final class SessionScanCompanion {
    public final KSerializer<SessionScan> serializer() {
        return SessionScanSerializer.instance;
    }
}
