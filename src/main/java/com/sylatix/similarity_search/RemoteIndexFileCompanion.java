/*
 * Returns the shared RemoteIndexFileDebugMetadataSerializer instance as the KSerializer for
 * FileGroup.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class RemoteIndexFileCompanion {
    public final KSerializer<FileGroup> serializer() {
        return RemoteIndexFileDebugMetadataSerializer.INSTANCE;
    }
}
