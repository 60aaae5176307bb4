/*
 * Error consumer for a one-to-many search that records a metric for the failure. It forwards the
 * captured request id, card BioData, model cache and metric context, together with the Throwable,
 * to SimilaritySearchService.recordOneToManyMetric.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.BioData;
import com.sylatix.utils_data.MetricContext;

import java.util.HashMap;

import o.DeviceProperties;
import o.zzfr;

public final class ScoreFusionErrorHandler implements DeviceProperties {
   public final SimilaritySearchService pipeline;
   public final long requestId;
   public final BioData cardBioData;
   public final HashMap modelCache;
   public final MetricContext metricContext;

   public ScoreFusionErrorHandler(long requestId, SimilaritySearchService pipeline, BioData cardBioData, MetricContext metricContext, HashMap modelCache) {
      this.pipeline = pipeline;
      this.requestId = requestId;
      this.cardBioData = cardBioData;
      this.modelCache = modelCache;
      this.metricContext = metricContext;
   }

   @Override
   public final void accept(Object input) {
      // A null error throws the exception built by zzfr.values before any metric is recorded;
      // otherwise the error is passed on unchanged.
      Throwable error = (Throwable) input;
      if (error == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("it")), zzfr.class.getName());
      }
      this.pipeline.recordOneToManyMetric(this.requestId, this.cardBioData, this.modelCache, this.metricContext, error);
   }
}
