package com.sylatix.integration;

import com.sylatix.integration.client.IntegrationSDK;
import com.sylatix.integration.data.manager.metric.IntegrationMetricManager;
import com.sylatix.metric.client.MetricSDK;
import com.sylatix.utils_data.SdkCallback;

import java.util.List;
import java.util.Objects;

import runtime.AndroidSchedulers;
import runtime.Concat;
import runtime.Disposables;
import runtime.HookFunction;
import runtime.MapOperator;
import runtime.ObserveOn;
import runtime.Preconditions;
import runtime.RxPlugins;
import runtime.Scheduler;
import runtime.Schedulers;
import runtime.SingleList;
import runtime.SingleTask;
import runtime.SourceCallable;
import runtime.SubscribeHelper;
import runtime.SubscribeOn;

public final class MetricManagerImpl implements IntegrationMetricManager {
    public final MetricSDK metricSDK;

    /**
     * Creates the requested number of batches, then reads the stored batches. Work runs on the io
     * scheduler and the callback runs on the Android main thread.
     */
    @Override
    public final void getBatches(int amount, SdkCallback callback) {
        if (callback == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("callback")), Preconditions.class.getName());
        }
        SingleList created = this.metricSDK.getMetricManager().createBatches(amount);
        // Deferred so the batch source is looked up at subscription time rather than now.
        SingleTask batches = SingleTask.defer((SourceCallable<SingleTask>) () -> loadBatches(this));
        Objects.requireNonNull(batches, "next is null");
        // Read the batches only after their creation has completed
        SingleTask delayed = new Concat<>(batches, created);
        HookFunction assemblyHook = RxPlugins.hooks.onSingleTaskAssembly;
        // When an assembly hook is registered it may replace the stage. Without a hook the stage
        // is used as is. The same pattern repeats after each operator below.
        SingleTask assembled = assemblyHook != null ? (SingleTask) RxPlugins.hooks.applyHook(assemblyHook, delayed) : delayed;
        Scheduler ioScheduler = Schedulers.io();
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        // Storage access happens on the io scheduler, off the caller's thread.
        SingleTask subscribed = new SubscribeOn<>(assembled, ioScheduler);
        HookFunction subscribeHook = RxPlugins.hooks.onSingleTaskAssembly;
        SingleTask subscribedAssembled = subscribeHook != null ? (SingleTask) RxPlugins.hooks.applyHook(subscribeHook, subscribed) : subscribed;
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(mainScheduler, "scheduler is null");
        // Results are delivered on the main thread, so SdkCallback implementations can touch UI.
        SingleTask observed = new ObserveOn<>(subscribedAssembled, mainScheduler);
        HookFunction observeHook = RxPlugins.hooks.onSingleTaskAssembly;
        if (observeHook != null) {
            observed = (SingleTask) RxPlugins.hooks.applyHook(observeHook, observed);
        }
        Preconditions.checkExpressionNotNull(observed, "");
        // The subscription is added to the SDK-wide composite disposable so it can be disposed
        // together with the others.
        Disposables.add(SubscribeHelper.subscribeTask(observed, new SuccessListToSdkCallback(callback), new ErrorToSdkCallback(callback)),
                IntegrationSDK.Companion.getCompositeDisposable$integration_prodRelease());
    }

    /**
     * Looks up metric containers for the given uuids and serializes them before handing the list
     * to the callback. Null uuids or callback throws before any work starts.
     */
    @Override
    public final void getMetrics(List uuids, SdkCallback callback) {
        if (uuids == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("uuids")), Preconditions.class.getName());
        }
        if (callback == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("callback")), Preconditions.class.getName());
        }
        SingleTask metricContainers = this.metricSDK.getMetricManager().getMetricContainers(uuids);
        // MetricSerializer maps each emitted container set to the value passed on success.
        MetricSerializer serializer = new MetricSerializer(this);
        Objects.requireNonNull(serializer, "mapper is null");
        SingleTask mapped = new MapOperator<>(metricContainers, serializer);
        HookFunction assemblyHook = RxPlugins.hooks.onSingleTaskAssembly;
        SingleTask assembled = assemblyHook != null ? (SingleTask) RxPlugins.hooks.applyHook(assemblyHook, mapped) : mapped;
        Scheduler ioScheduler = Schedulers.io();
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        SingleTask subscribed = new SubscribeOn<>(assembled, ioScheduler);
        HookFunction subscribeHook = RxPlugins.hooks.onSingleTaskAssembly;
        SingleTask subscribedAssembled = subscribeHook != null ? (SingleTask) RxPlugins.hooks.applyHook(subscribeHook, subscribed) : subscribed;
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(mainScheduler, "scheduler is null");
        SingleTask observed = new ObserveOn<>(subscribedAssembled, mainScheduler);
        HookFunction observeHook = RxPlugins.hooks.onSingleTaskAssembly;
        if (observeHook != null) {
            observed = (SingleTask) RxPlugins.hooks.applyHook(observeHook, observed);
        }
        Preconditions.checkExpressionNotNull(observed, "");
        Disposables.add(SubscribeHelper.subscribeTask(observed, new SuccessListToSdkCallbackB(callback), new ErrorToSdkCallbackG(callback)),
                IntegrationSDK.Companion.getCompositeDisposable$integration_prodRelease());
    }

    /**
     * Deletes the batches with the given uuids. The callback gets the Integer result on success,
     * or the error.
     */
    @Override
    public final void clearMetrics(List uuids, SdkCallback callback) {
        if (uuids == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("uuids")), Preconditions.class.getName());
        }
        if (callback == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("callback")), Preconditions.class.getName());
        }
        SingleTask deleted = this.metricSDK.getMetricManager().deleteBatches(uuids);
        Scheduler ioScheduler = Schedulers.io();
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        SingleTask subscribed = new SubscribeOn<>(deleted, ioScheduler);
        HookFunction subscribeHook = RxPlugins.hooks.onSingleTaskAssembly;
        SingleTask subscribedAssembled = subscribeHook != null ? (SingleTask) RxPlugins.hooks.applyHook(subscribeHook, subscribed) : subscribed;
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(mainScheduler, "scheduler is null");
        SingleTask observed = new ObserveOn<>(subscribedAssembled, mainScheduler);
        HookFunction observeHook = RxPlugins.hooks.onSingleTaskAssembly;
        if (observeHook != null) {
            observed = (SingleTask) RxPlugins.hooks.applyHook(observeHook, observed);
        }
        Preconditions.checkExpressionNotNull(observed, "");
        Disposables.add(SubscribeHelper.subscribeTask(observed, new IntegerSuccessCallback(callback), new ErrorToSdkCallbackE(callback)),
                IntegrationSDK.Companion.getCompositeDisposable$integration_prodRelease());
    }

    /**
     * A null MetricSDK is rejected here, so every method can call metricSDK without a check.
     */
    public MetricManagerImpl(MetricSDK metricSDK) {
        if (metricSDK == null) {
            Preconditions.throwParameterIsNull("metricSDK");
        }
        this.metricSDK = metricSDK;
    }

    // Source of the stored metric batches, read lazily by getBatches
    public static final SingleTask loadBatches(MetricManagerImpl manager) {
        if (manager == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("this$0")), Preconditions.class.getName());
        }
        return manager.metricSDK.getMetricManager().getBatches();
    }
}
