/*
 * Returns the shared LocalIndexRequestResultSerializer instance as LocalIndexRequestResult's
 * serializer on each call.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class TupleModelCompanion {
    public final KSerializer<LocalIndexRequestResult> serializer() {
        return LocalIndexRequestResultSerializer.INSTANCE;
    }
}
