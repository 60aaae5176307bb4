package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class ParamSerializerCompanion {
    public final KSerializer<RequestParam> serializer() {
        // The serializer is created lazily on first use and shared after that.
        return (KSerializer) RequestParam.serializerLazy.getValue();
    }
}
