/*
 * Runs the report SDK's error manager calls through RxJava chains that do the work on the io
 * scheduler and deliver results on the Android main thread through an SdkCallback. Each public
 * method checks its callback, builds the chain, and applies any installed assembly hook after each
 * operator. It then subscribes and adds the resulting disposable to the integration SDK's shared
 * composite disposable, so disposing that container cancels every pending request together.
 */
package com.sylatix.integration;

import com.sylatix.integration.client.IntegrationSDK;
import com.sylatix.integration.data.manager.error.IntegrationErrorManager;
import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.utils_data.SdkCallback;

import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn;
import io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn;
import runtime.Preconditions;
import runtime.RxPlugins;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import runtime.SubscribeHelper;
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn;
import io.reactivex.rxjava3.internal.operators.completable.CompletableSubscribeOn;

public final class ErrorManagerImpl implements IntegrationErrorManager {
    /**
     * Source of the error manager for both operations; assigned once in the constructor.
     */
    public final ReportSDK reportSDK;

    @Override
    public final void getErrorData(int maxNumberOfErrorsNeeded, SdkCallback callback) {
        // A null callback is rejected before any work is scheduled.
        if (callback == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("callback")), Preconditions.class.getName());
        }
        Single serializedErrorData = this.reportSDK.getErrorManager().getSerializedErrorData(maxNumberOfErrorsNeeded);
        Scheduler ioScheduler = Schedulers.io();
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        // Subscribing on the io scheduler moves the report SDK work off the caller's thread.
        Single subscribed = new SingleSubscribeOn<>(serializedErrorData, ioScheduler);
        Function subscribeHook = RxPlugins.hooks.onSingleTaskAssembly;
        // An installed hook may replace the assembled Single; without one the operator is used as
        // is.
        Single subscribedAssembled = subscribeHook != null ? (Single) RxPlugins.hooks.applyHook(subscribeHook, subscribed) : subscribed;
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(mainScheduler, "scheduler is null");
        // Delivery switches to the main thread, so both callback adapters run on the Android main
        // thread.
        Single observed = new SingleObserveOn<>(subscribedAssembled, mainScheduler);
        Function observeHook = RxPlugins.hooks.onSingleTaskAssembly;
        if (observeHook != null) {
            observed = (Single) RxPlugins.hooks.applyHook(observeHook, observed);
        }
        Preconditions.checkExpressionNotNull(observed, "");
        // Once added to the shared composite disposable, the subscription lives as long as that
        // container: disposing it cancels a pending request, and the callback then receives
        // nothing.
        DisposableKt.addTo(SubscribeHelper.subscribeTask(observed, new ListResultCallback(callback), new ErrorToSdkCallbackF(callback)),
                IntegrationSDK.Companion.getCompositeDisposable$integration_prodRelease());
    }

    @Override
    public final void clearErrorData(SdkCallback callback) {
        if (callback == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("callback")), Preconditions.class.getName());
        }
        Completable cleared = this.reportSDK.getErrorManager().clearStoredErrors();
        Scheduler ioScheduler = Schedulers.io();
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        // clearStoredErrors returns a Completable, so the Completable variants and the
        // onSingleListAssembly hook are used here instead of the Single ones.
        Completable subscribed = new CompletableSubscribeOn(cleared, ioScheduler);
        Function subscribeHook = RxPlugins.hooks.onSingleListAssembly;
        Completable subscribedAssembled = subscribeHook != null ? (Completable) RxPlugins.hooks.applyHook(subscribeHook, subscribed) : subscribed;
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(mainScheduler, "scheduler is null");
        // Completion and errors are observed on the main thread, as in getErrorData.
        Completable observed = new CompletableObserveOn(subscribedAssembled, mainScheduler);
        Function observeHook = RxPlugins.hooks.onSingleListAssembly;
        if (observeHook != null) {
            observed = (Completable) RxPlugins.hooks.applyHook(observeHook, observed);
        }
        Preconditions.checkExpressionNotNull(observed, "");
        DisposableKt.addTo(SubscribeHelper.subscribeList(observed, new UnitSuccessCallbackC(callback), new ErrorToSdkCallbackB(callback)),
                IntegrationSDK.Companion.getCompositeDisposable$integration_prodRelease());
    }

    /**
     * A null ReportSDK is rejected through the runtime precondition helper.
     */
    public ErrorManagerImpl(ReportSDK reportSDK) {
        if (reportSDK == null) {
            Preconditions.throwParameterIsNull("reportSDK");
        }
        this.reportSDK = reportSDK;
    }
}
