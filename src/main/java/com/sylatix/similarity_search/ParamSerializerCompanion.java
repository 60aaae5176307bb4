/*
 * Returns the lazily created IndexRequestBase serializer, which is built on first request and
 * cached afterwards.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class ParamSerializerCompanion {
    public final KSerializer<IndexRequestBase> serializer() {
        return (KSerializer) IndexRequestBase.serializerLazy.getValue();
    }
}
