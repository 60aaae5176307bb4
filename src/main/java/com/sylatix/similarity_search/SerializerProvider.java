/*
 * Returns the shared `RemoteGuidsRequestResultSerializer` instance as the serializer for
 * `RemoteGuidsRequestResult`.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider {
    public final KSerializer<RemoteGuidsRequestResult> serializer() {
        return RemoteGuidsRequestResultSerializer.INSTANCE;
    }
}
