/*
 * Hands out the shared ModalityTypeSerializer.INSTANCE rather than creating a serializer per call.
 */
package com.sylatix.metric;

import com.sylatix.metric.data.model.ModalityType;

import kotlinx.serialization.KSerializer;

/**
 * Serializer holder class for [ModalityType]
 */
public final class ModalityTypeSerializerHolder {
    public final KSerializer<ModalityType> serializer() {
        return ModalityTypeSerializer.INSTANCE;
    }
}
