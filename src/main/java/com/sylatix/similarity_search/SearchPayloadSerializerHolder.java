/*
 * Returns the shared ConfigDataRequestParamSerializer instance as the ConfigDataRequestParam
 * serializer.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class SearchPayloadSerializerHolder {
    public final KSerializer<ConfigDataRequestParam> serializer() {
        return ConfigDataRequestParamSerializer.INSTANCE;
    }
}
