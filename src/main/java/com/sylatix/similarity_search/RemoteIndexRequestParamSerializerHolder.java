/*
 * Supplies the single RemoteIndexRequestParamSerializer instance as the KSerializer for
 * RemoteIndexRequestParam.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class RemoteIndexRequestParamSerializerHolder {

   public final KSerializer<RemoteIndexRequestParam> serializer() {
      return RemoteIndexRequestParamSerializer.INSTANCE;
   }
}
