/*
 * Converts a List of FileEntity rows into a new List of SessionFileData in the same order, copying
 * file path, checksum, session id, id and upload retry counter for each. It is an RxJava Function
 * with one shared instance and no state, and it throws on a null list.
 */
package com.sylatix.debug_sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

public final class FileEntityMapper implements Function {
   public static final FileEntityMapper INSTANCE;

   static {
      FileEntityMapper mapper = new FileEntityMapper();
      INSTANCE = mapper;
   }

   @Override
   public final Object apply(Object fileEntities) {
      if (fileEntities == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("fileEntities")), zzfr.class.getName());
      } else {
         Iterable entities = (List)fileEntities;
         // Capacity comes from collectionSizeOrDefault, which uses the list's size and falls back
         // to 10 for a plain Iterable; an empty input gives an empty result list.
         Collection files = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(entities, 10)));
         Iterator iterator = entities.iterator();

         while(iterator.hasNext()) {
            Object next = iterator.next();
            FileEntity entity = (FileEntity)next;
            files.add(new SessionFileData(entity.filePath, entity.checksum, entity.sessionId, entity.id, entity.uploadRetryCounter));
         }

         return (List)files;
      }
   }
}
