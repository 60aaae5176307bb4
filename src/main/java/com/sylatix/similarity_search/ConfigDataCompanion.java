/*
 * Gives ConfigData's kotlinx serialization serializer by returning the shared ConfigDataSerializer
 * singleton on every call.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.ConfigData;

import kotlinx.serialization.KSerializer;

public final class ConfigDataCompanion {
    public final KSerializer<ConfigData> serializer() {
        return ConfigDataSerializer.INSTANCE;
    }
}
