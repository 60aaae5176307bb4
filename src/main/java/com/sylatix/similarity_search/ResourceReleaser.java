/*
 * RxJava Consumer that, given a Disposable, starts the PerformanceTimeCollector of the
 * ScoreFusionSearchManager passed to its constructor.
 */
package com.sylatix.similarity_search;

import common.Preconditions;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class ResourceReleaser implements Consumer {

   public final ScoreFusionSearchManager result;

   public ResourceReleaser(ScoreFusionSearchManager result) {
      this.result = result;
   }

   /**
    * A null Disposable ends in a NullPointerException; otherwise the manager's timeCollector is
    * cast to PerformanceTimeCollector, failing with ClassCastException for any other type.
    */
   @Override
   public final void accept(Object value) {
      Disposable signal = (Disposable)value;
      if (signal == null) {
         throw Preconditions.rethrow(
            new NullPointerException(Preconditions.nullMessage("it")),
            Preconditions.class.getName()
         );
      } else {
         ((PerformanceTimeCollector)this.result.timeCollector).start();
      }
   }
}
