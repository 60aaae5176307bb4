/*
 * Supplies LocalGuidsRequestParamSerializer's shared instance as the serializer for
 * LocalGuidsRequestParam.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class ThresholdCompanion {
    public final KSerializer<LocalGuidsRequestParam> serializer() {
        return LocalGuidsRequestParamSerializer.INSTANCE;
    }
}
