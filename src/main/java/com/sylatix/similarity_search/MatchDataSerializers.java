/*
 * Hands out the shared RequestMetadataSerializer.INSTANCE as the kotlinx KSerializer for
 * RequestMetadata.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class MatchDataSerializers {
   public final KSerializer<RequestMetadata> serializer() {
      return RequestMetadataSerializer.INSTANCE;
   }
}
