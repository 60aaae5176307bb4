/*
 * Returns the shared OperationsSerializer.instance, so every caller gets the same serializer
 * object.
 */
package com.sylatix.metric;

import com.sylatix.metric.data.model.Operations;

import kotlinx.serialization.KSerializer;

/**
 * Serializer holder class for [Operations]
 */
public final class OperationsSerializerHolder {
    public final KSerializer<Operations> serializer() {
        return OperationsSerializer.instance;
    }
}
