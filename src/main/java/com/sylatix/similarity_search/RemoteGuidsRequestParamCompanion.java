/*
 * Returns the shared RemoteGuidsRequestParamSerializer instance as the KSerializer for
 * RemoteGuidsRequestParam.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class RemoteGuidsRequestParamCompanion {
    public final KSerializer<RemoteGuidsRequestParam> serializer() {
        return RemoteGuidsRequestParamSerializer.INSTANCE;
    }
}
