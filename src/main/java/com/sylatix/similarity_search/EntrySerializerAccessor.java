/*
 * Supplies the shared LocalGuidsRequestResultSerializer singleton as the kotlinx serializer for
 * LocalGuidsRequestResult.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class EntrySerializerAccessor {
    public final KSerializer<LocalGuidsRequestResult> serializer() {
        return LocalGuidsRequestResultSerializer.INSTANCE;
    }
}
