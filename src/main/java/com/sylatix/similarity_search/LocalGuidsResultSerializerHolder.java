/*
 * Supplies the single ConfigDataRequestResultSerializer instance as the KSerializer for
 * ConfigDataRequestResult.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class LocalGuidsResultSerializerHolder {

   public final KSerializer<ConfigDataRequestResult> serializer() {
      return ConfigDataRequestResultSerializer.INSTANCE;
   }
}
