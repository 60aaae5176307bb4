/*
 * Callback-based facade over RxSimilaritySearchManager. Each public method validates its
 * arguments, takes a Completable or Single from the rx manager, subscribes it on a background
 * scheduler and passes it through ReactiveExtKt.observeOnMainThread. It then subscribes with an
 * error callback and a result callback, both wrapping the caller's SdkCallback. Every subscription
 * is added to the SDK-wide composite disposable from SimilaritySearchSDK.Companion, so disposing
 * that container cancels pending work started here. The methods return before the work completes;
 * results and errors reach the caller only through the callback.
 */
package com.sylatix.similarity_search;

import com.sylatix.core.extensions.ReactiveExtKt;
import com.sylatix.similarity_search.client.SimilaritySearchSDK;
import com.sylatix.similarity_search.data.manager.rx_search.RxSimilaritySearchManager;
import com.sylatix.similarity_search.data.manager.search.SimilaritySearchManager;
import com.sylatix.utils_data.BioData;
import com.sylatix.utils_data.MetricContext;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.SdkCallback;
import com.sylatix.utils_data.UserDataIdHolder;
import com.sylatix.utils_data.Vendor;

import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn;
import io.reactivex.rxjava3.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import o.values;
import o.zzfr;

public final class SimilaritySearchManagerImpl implements SimilaritySearchManager {
   /**
    * The only state; every method delegates its actual work to it.
    */
   public final RxSimilaritySearchManager rxManager;

   /**
    * A null manager is reported to zzfr.RemoteActionCompatParcelizer under the name
    * rxSimilaritySearchManager before the field is set.
    */
   public SimilaritySearchManagerImpl(RxSimilaritySearchManager rxManager) {
      if (rxManager == null) {
         zzfr.RemoteActionCompatParcelizer("rxSimilaritySearchManager");
      }
      this.rxManager = rxManager;
   }

   @Override
   public final void addBioDataToLocalIndex(BioData bioData, UserDataIdHolder idHolder, SdkCallback callback) {
      // All three arguments are checked before any stream is built, so a null input throws
      // synchronously instead of reaching the callback.
      if (bioData == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("bioData")), zzfr.class.getName());
      }
      if (idHolder == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("idHolder")), zzfr.class.getName());
      }
      if (callback == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("callback")), zzfr.class.getName());
      }
      // Insertion yields a Completable rather than a Single. It therefore uses its own wrapper,
      // hook field and subscribe call, different from the other three methods.
      Completable insertion = this.rxManager.insertBioDataToLocalIndex(bioData, idHolder);
      Scheduler scheduler = Schedulers.io();
      Objects.requireNonNull(scheduler, "scheduler is null");
      // subscribeOn moves the subscription, and with it the insertion work, onto the io scheduler.
      Completable scheduled = new CompletableSubscribeOn(insertion, scheduler);
      // If this Completable hook field is set, the stream is passed through values.valueOf.values
      // with it and replaced by the result.
      Function hook = values.valueOf.ActivityViewModelLazyKt$viewModels$1;
      if (hook != null) {
         scheduled = (Completable) values.valueOf.values(hook, scheduled);
      }
      zzfr.valueOf(scheduled, "");
      // The insertion has no value, so UnitSuccessCallback reports completion and
      // ErrorResultCallback any failure. The returned Disposable goes into the SDK composite, so
      // it can be cancelled together with the rest.
      DisposableKt.addTo(SubscribersKt.subscribeBy(ReactiveExtKt.observeOnMainThread(scheduled), new ErrorResultCallback(callback),
            new UnitSuccessCallback(callback)),
            SimilaritySearchSDK.Companion.getCompositeDisposable$similarity_search_prodRelease());
   }

   @Override
   public final void invalidateIdsInLocalIndex(Vendor vendor, List ids, Modality modality, SdkCallback callback) {
      if (vendor == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("vendor")), zzfr.class.getName());
      }
      if (ids == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("ids")), zzfr.class.getName());
      }
      if (modality == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("modality")), zzfr.class.getName());
      }
      if (callback == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("callback")), zzfr.class.getName());
      }
      // The emitted value is handed to IntegerResultCallback, and any error to SdkErrorNotifier.
      Single invalidation = this.rxManager.invalidateLocalIndexEntries(vendor, ids, modality);
      Scheduler scheduler = Schedulers.io();
      Objects.requireNonNull(scheduler, "scheduler is null");
      // The invalidation is subscribed on the io scheduler; the three Single methods share the
      // _init_$lambda$3 hook field.
      Single scheduled = new SingleSubscribeOn<>(invalidation, scheduler);
      Function hook = values.valueOf._init_$lambda$3;
      if (hook != null) {
         scheduled = (Single) values.valueOf.values(hook, scheduled);
      }
      zzfr.valueOf(scheduled, "");
      DisposableKt.addTo(SubscribersKt.subscribeBy(ReactiveExtKt.observeOnMainThread(scheduled),
            new SdkErrorNotifier(callback), new IntegerResultCallback(callback)),
            SimilaritySearchSDK.Companion.getCompositeDisposable$similarity_search_prodRelease());
   }

   @Override
   public final void oneToManyScoreFusionDeduplication(BioData card, MetricContext metricContext, SdkCallback callback) {
      if (card == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("bioData")), zzfr.class.getName());
      }
      if (metricContext == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("metricContext")), zzfr.class.getName());
      }
      if (callback == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("callback")), zzfr.class.getName());
      }
      // metricContext is only passed on to the rx manager; this class does not read it.
      Single deduplication = this.rxManager.oneToManyScoreFusionDeduplication(card, metricContext);
      Scheduler scheduler = Schedulers.io();
      Objects.requireNonNull(scheduler, "scheduler is null");
      Single scheduled = new SingleSubscribeOn<>(deduplication, scheduler);
      Function hook = values.valueOf._init_$lambda$3;
      if (hook != null) {
         scheduled = (Single) values.valueOf.values(hook, scheduled);
      }
      zzfr.valueOf(scheduled, "");
      // SdkErrorForwarder receives any failure and ScoreFusionResultCallback the emitted result;
      // these callbacks differ from those used by the one-to-one method.
      DisposableKt.addTo(SubscribersKt.subscribeBy(ReactiveExtKt.observeOnMainThread(scheduled),
            new SdkErrorForwarder(callback), new ScoreFusionResultCallback(callback)),
            SimilaritySearchSDK.Companion.getCompositeDisposable$similarity_search_prodRelease());
   }

   @Override
   public final void oneToOneScoreFusionComparison(BioData scanned, BioData card, SdkCallback callback) {
      if (scanned == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("bioData")), zzfr.class.getName());
      }
      if (card == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("bioDataToCompare")), zzfr.class.getName());
      }
      if (callback == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("callback")), zzfr.class.getName());
      }
      // Arguments go to the rx manager in the same order, scanned first and card second.
      Single comparison = this.rxManager.oneToOneScoreFusionComparison(scanned, card);
      // Unlike the other three methods, this one takes its scheduler from Schedulers.computation()
      // instead of Schedulers.io().
      Scheduler scheduler = Schedulers.computation();
      Objects.requireNonNull(scheduler, "scheduler is null");
      Single scheduled = new SingleSubscribeOn<>(comparison, scheduler);
      Function hook = values.valueOf._init_$lambda$3;
      if (hook != null) {
         scheduled = (Single) values.valueOf.values(hook, scheduled);
      }
      zzfr.valueOf(scheduled, "");
      // SdkErrorReporter and ScoreFusionSuccessCallback wrap the same SdkCallback, and a Single
      // emits either a value or an error, so at most one of them is invoked.
      DisposableKt.addTo(SubscribersKt.subscribeBy(ReactiveExtKt.observeOnMainThread(scheduled),
            new SdkErrorReporter(callback), new ScoreFusionSuccessCallback(callback)),
            SimilaritySearchSDK.Companion.getCompositeDisposable$similarity_search_prodRelease());
   }
}
