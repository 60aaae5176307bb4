package com.sylatix.similarity_search;

import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import java.util.Map;
import java.util.Objects;

import common.BufferedObjectStream;
import common.CallHooks;
import common.MapFunction;
import common.MappedStream;
import common.ObjectStream;
import o.SingleBase;
import common.Validation;

/**
 * Maps each entry of a result map through GroupResultMapper, using the given source, modality and
 * vendor, and collects the results into one buffered single.
 */
public final class SearchResultMapper implements MapFunction {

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
      ObjectStream entryStream = ObjectStream.of(((Map)entries).entrySet());
      GroupResultMapper groupMapper = new GroupResultMapper(this.source, this.modality, this.vendor);
      Objects.requireNonNull(groupMapper, "mapper is null");
      ObjectStream mappedStream = new MappedStream<>(entryStream, groupMapper, false);
      // If a stream-assembly hook is installed, the rest of the pipeline uses the stream it
      // returns instead of the one built here.
      MapFunction streamHook = CallHooks.current.onStreamAssembly;
      ObjectStream hookedStream = streamHook != null
         ? (ObjectStream)CallHooks.current.apply(streamHook, mappedStream)
         : mappedStream;
      // The capacity hint must be positive, and 16 always is.
      Validation.verifyPositive(16, "capacityHint");
      SingleBase collected = new BufferedObjectStream<>(hookedStream, 16);
      // The single-assembly hook, if installed, can likewise replace the collected result.
      MapFunction singleHook = CallHooks.current.onSingleAssembly;
      return singleHook != null
         ? (SingleBase)CallHooks.current.apply(singleHook, collected)
         : collected;
   }
}
