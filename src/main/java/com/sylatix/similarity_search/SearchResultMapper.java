/*
 * RxJava Function that turns a Map into a Single list, one GroupResultMapper result per map entry,
 * with GroupResultMapper built from the ResultGrouper, modality and vendor given at construction.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import java.util.Map;
import java.util.Objects;

import io.reactivex.rxjava3.internal.operators.observable.ObservableToListSingle;
import common.CallHooks;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapSingle;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.functions.ObjectHelper;

public final class SearchResultMapper implements Function {

   public final ResultGrouper source;
   public final Modality modality;
   public final Vendor vendor;

   public SearchResultMapper(
      ResultGrouper source,
      Modality modality,
      Vendor vendor
   ) {
      this.source = source;
      this.modality = modality;
      this.vendor = vendor;
   }

   // Maps every entry of the map and gathers the results into a single, passing both through the assembly hooks.
   @Override
   public final Object apply(Object entries) {
      Observable entryStream = Observable.fromIterable(((Map)entries).entrySet());
      GroupResultMapper groupMapper = new GroupResultMapper(this.source, this.modality, this.vendor);
      Objects.requireNonNull(groupMapper, "mapper is null");
      // delayErrors is false, so the first failing entry ends the whole stream with its error;
      // results arrive in the order their Singles finish, not map order.
      Observable mappedStream = new ObservableFlatMapSingle<>(entryStream, groupMapper, false);
      // A null hook leaves the stream as built; otherwise the hook's return value replaces it.
      Function streamHook = CallHooks.current.onStreamAssembly;
      Observable hookedStream = streamHook != null
         ? (Observable)CallHooks.current.apply(streamHook, mappedStream)
         : mappedStream;
      // 16 is only the starting capacity of the collecting list, not a limit; an empty map yields
      // an empty list.
      ObjectHelper.verifyPositive(16, "capacityHint");
      Single collected = new ObservableToListSingle<>(hookedStream, 16);
      Function singleHook = CallHooks.current.onSingleAssembly;
      return singleHook != null
         ? (Single)CallHooks
.current.apply(singleHook, collected)
         : collected;
   }
}
