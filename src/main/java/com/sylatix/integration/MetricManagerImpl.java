/*
 * Bridges the metric SDK's manager to SdkCallback consumers through RxJava chains. Each public
 * method validates its arguments and builds a Single; it applies any installed assembly hook after
 * each operator and subscribes on the io scheduler. Results are observed on the Android main
 * thread, and the disposable goes into the integration SDK's shared composite disposable.
 * getBatches chains two metric manager calls: batch creation must finish before the batches are
 * read. getMetrics maps containers through a MetricSerializer, and clearMetrics forwards the
 * deletion result directly.
 */
package com.sylatix.integration;

import com.sylatix.integration.client.IntegrationSDK;
import com.sylatix.integration.data.manager.metric.IntegrationMetricManager;
import com.sylatix.metric.client.MetricSDK;
import com.sylatix.utils_data.SdkCallback;

import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.single.SingleDelayWithCompletable;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn;
import runtime.Preconditions;
import runtime.RxPlugins;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Supplier;
import runtime.SubscribeHelper;
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn;

public final class MetricManagerImpl implements IntegrationMetricManager {
    /**
     * Metric SDK whose manager serves every operation; assigned once in the constructor.
     */
    public final MetricSDK metricSDK;

    @Override
    public final void getBatches(int amount, SdkCallback callback) {
        if (callback == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("callback")), Preconditions.class.getName());
        }
        Completable created = this.metricSDK.getMetricManager().createBatches(amount);
        // Deferring the read means getBatches on the metric manager is only called when this
        // Single is subscribed. That happens after the creation Completable finishes, not while
        // the chain is assembled.
        Single batches = Single.defer((Supplier) () -> loadBatches(this));
        Objects.requireNonNull(batches, "next is null");
        // Read the batches only after their creation has completed
        Single delayed = new SingleDelayWithCompletable<>(batches, created);
        // The hook is read again for each stage, so every operator passes through whichever hook
        // is installed at that moment.
        Function assemblyHook = RxPlugins.hooks.onSingleTaskAssembly;
        Single assembled = assemblyHook != null ? (Single) RxPlugins.hooks.applyHook(assemblyHook, delayed) : delayed;
        Scheduler ioScheduler = Schedulers.io();
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        // Subscribing on the io scheduler starts both creation and the deferred read off the
        // caller's thread.
        Single subscribed = new SingleSubscribeOn<>(assembled, ioScheduler);
        Function subscribeHook = RxPlugins.hooks.onSingleTaskAssembly;
        Single subscribedAssembled = subscribeHook != null ? (Single) RxPlugins.hooks.applyHook(subscribeHook, subscribed) : subscribed;
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(mainScheduler, "scheduler is null");
        // Delivery switches to the main thread for the callback adapters.
        Single observed = new SingleObserveOn<>(subscribedAssembled, mainScheduler);
        Function observeHook = RxPlugins.hooks.onSingleTaskAssembly;
        if (observeHook != null) {
            observed = (Single) RxPlugins.hooks.applyHook(observeHook, observed);
        }
        Preconditions.checkExpressionNotNull(observed, "");
        // A disposal of the shared composite disposable cancels the whole chain, including a
        // creation that is still in progress.
        DisposableKt.addTo(SubscribeHelper.subscribeTask(observed, new SuccessListToSdkCallback(callback), new ErrorToSdkCallback(callback)),
                IntegrationSDK.Companion.getCompositeDisposable$integration_prodRelease());
    }

    @Override
    public final void getMetrics(List uuids, SdkCallback callback) {
        if (uuids == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("uuids")), Preconditions.class.getName());
        }
        if (callback == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("callback")), Preconditions.class.getName());
        }
        Single metricContainers = this.metricSDK.getMetricManager().getMetricContainers(uuids);
        // The serializer receives this manager and converts the container result into the value
        // passed to SuccessListToSdkCallbackB.
        MetricSerializer serializer = new MetricSerializer(this);
        Objects.requireNonNull(serializer, "mapper is null");
        // Mapping happens before the hop to the main thread, so serialization stays off the main
        // thread's callback path.
        Single mapped = new SingleMap<>(metricContainers, serializer);
        Function assemblyHook = RxPlugins.hooks.onSingleTaskAssembly;
        Single assembled = assemblyHook != null ? (Single) RxPlugins.hooks.applyHook(assemblyHook, mapped) : mapped;
        Scheduler ioScheduler = Schedulers.io();
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        Single subscribed = new SingleSubscribeOn<>(assembled, ioScheduler);
        Function subscribeHook = RxPlugins.hooks.onSingleTaskAssembly;
        Single subscribedAssembled = subscribeHook != null ? (Single) RxPlugins.hooks.applyHook(subscribeHook, subscribed) : subscribed;
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(mainScheduler, "scheduler is null");
        Single observed = new SingleObserveOn<>(subscribedAssembled, mainScheduler);
        Function observeHook = RxPlugins.hooks.onSingleTaskAssembly;
        if (observeHook != null) {
            observed = (Single) RxPlugins.hooks.applyHook(observeHook, observed);
        }
        Preconditions.checkExpressionNotNull(observed, "");
        // A failure in fetching or in mapping reaches ErrorToSdkCallbackG.
        DisposableKt.addTo(SubscribeHelper.subscribeTask(observed, new SuccessListToSdkCallbackB(callback), new ErrorToSdkCallbackG(callback)),
                IntegrationSDK.Companion.getCompositeDisposable$integration_prodRelease());
    }

    @Override
    public final void clearMetrics(List uuids, SdkCallback callback) {
        if (uuids == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("uuids")), Preconditions.class.getName());
        }
        if (callback == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("callback")), Preconditions.class.getName());
        }
        Single deleted = this.metricSDK.getMetricManager().deleteBatches(uuids);
        Scheduler ioScheduler = Schedulers.io();
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        // No mapping step is applied; the metric manager's result reaches the callback adapter as
        // emitted.
        Single subscribed = new SingleSubscribeOn<>(deleted, ioScheduler);
        Function subscribeHook = RxPlugins.hooks.onSingleTaskAssembly;
        Single subscribedAssembled = subscribeHook != null ? (Single) RxPlugins.hooks.applyHook(subscribeHook, subscribed) : subscribed;
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(mainScheduler, "scheduler is null");
        Single observed = new SingleObserveOn<>(subscribedAssembled, mainScheduler);
        Function observeHook = RxPlugins.hooks.onSingleTaskAssembly;
        if (observeHook != null) {
            observed = (Single) RxPlugins.hooks.applyHook(observeHook, observed);
        }
        Preconditions.checkExpressionNotNull(observed, "");
        DisposableKt.addTo(SubscribeHelper.subscribeTask(observed, new IntegerSuccessCallback(callback), new ErrorToSdkCallbackE(callback)),
                IntegrationSDK.Companion.getCompositeDisposable$integration_prodRelease());
    }

    /**
     * A null MetricSDK is rejected through the runtime precondition helper.
     */
    public MetricManagerImpl(MetricSDK metricSDK) {
        if (metricSDK == null) {
            Preconditions.throwParameterIsNull("metricSDK");
        }
        this.metricSDK = metricSDK;
    }

    // Source of the stored metric batches, read lazily by getBatches
    public static final Single loadBatches(MetricManagerImpl manager) {
        // getBatches always passes this, so the check only fails for a direct call with null.
        if (manager == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("this$0")), Preconditions.class.getName());
        }
        // Runs inside the deferred supplier, so it is evaluated on the io scheduler once creation
        // completes.
        return manager.metricSDK.getMetricManager().getBatches();
    }
}
